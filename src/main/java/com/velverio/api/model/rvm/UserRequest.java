package com.velverio.api.model.rvm;

/**
 * The mobile number that a customer entered at a machine, and the sign over the request.
 */
public class UserRequest {
    private String mid;
    private String user;
    private String sign;

    // Getters and Setters
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }

    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }

    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
