/*
 * Plain bean that RestTemplate fills from the gateway's JSON reply through the no-argument
 * constructor and setters, while the two-argument constructor lets SMSService build a failed
 * answer itself without calling the gateway.
 */
package com.velverio.api.model.dialog;

import java.util.Map;

/**
 * The Dialog eSMS gateway's answer to one SMS: "success" or "failed", its comment, and its data.
 */
public class SMSResponse {
    private String status;
    private String comment;
    /**
     * Stays null on an answer built with the two-argument constructor.
     */
    private Map<String, Object> data;

    public SMSResponse() {
    }

    public SMSResponse(String status, String comment) {
        this.status = status;
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
