package com.velverio.api.model.mms;

import com.velverio.api.service.mms.Response;

/** mCash's answer to a payment for goods: SUCCESS or FAILED with its reason, and mCash's transaction id. */
public class PayForGoodsResponse extends Response {
}
