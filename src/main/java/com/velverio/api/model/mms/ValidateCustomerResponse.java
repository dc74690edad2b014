/*
 * Jackson maps the hyphenated JSON keys onto these fields through @JsonProperty, so renaming a
 * Java field leaves the wire format unchanged.
 */
package com.velverio.api.model.mms;

import com.fasterxml.jackson.annotation.JsonProperty;

/** mCash's answer to a customer validation: the reference that goes with the customer's OTP. */
public class ValidateCustomerResponse {

    /**
     * Held as text, so whatever code the service sends is kept exactly as received.
     */
    @JsonProperty("status-code")
    private String statusCode;

    @JsonProperty("status-message")
    private String statusMessage;

    @JsonProperty("reference")
    private String reference;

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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
