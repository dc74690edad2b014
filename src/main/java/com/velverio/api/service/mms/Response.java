package com.velverio.api.service.mms;

import com.fasterxml.jackson.annotation.JsonProperty;

/** mCash's answer to a payment: SUCCESS or FAILED with its reason, and mCash's transaction id. */
public class Response {

    @JsonProperty("status-code")
    private String statusCode;

    @JsonProperty("status-message")
    private String statusMessage;

    @JsonProperty("transaction-id")
    private String transactionId;

    // Getters and Setters
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
