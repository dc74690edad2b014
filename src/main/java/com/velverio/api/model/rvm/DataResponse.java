/*
 * Reply to a machine's data push from DataService: status is success or failed, and message says
 * why a push was refused or that it was stored.
 */
package com.velverio.api.model.rvm;

public class DataResponse {
    private String status;
    private String message;

    public DataResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    // Getters and Setters
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
