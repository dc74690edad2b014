/*
 * Reply that carries a status, a message, the user it answers for and a balance, all set through
 * the single constructor.
 */
package com.velverio.api.model.rvm;

public class UserResponse {
    private String status;
    private String message;
    private String user;
    /**
     * A double, so a fractional balance survives; callers should check status before trusting the
     * value.
     */
    private double balance;

    public UserResponse(String status, String message, String user, double balance) {
        this.status = status;
        this.message = message;
        this.user = user;
        this.balance = balance;
    }

    // Getters and Setters
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }

    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
}
