package com.velverio.api.model.mms;

import com.velverio.api.service.mms.Response;

/** mCash's answer to a bank deposit: SUCCESS or FAILED with its reason, and mCash's transaction id. */
public class BankDepositTransactionResponse extends Response {
}
