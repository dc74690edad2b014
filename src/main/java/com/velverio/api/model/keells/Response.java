package com.velverio.api.model.keells;

/**
 * The answer to a merchant's till: "success" or "failed", a message, and after a login its respToken.
 */
public class Response {
    private String status;
    private String message;
    private String respToken;

    public Response(String status, String message, String respToken) {
        this.status = status;
        this.message = message;
        this.respToken = respToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRespToken() {
        return respToken;
    }

    public void setRespToken(String respToken) {
        this.respToken = respToken;
    }
}
