/*
 * Reply of BalanceService.getBalance: success or failed, a message, the mobile number echoed as
 * the caller sent it, and the balance.
 */
package com.velverio.api.model.keells;

public class BalanceResponse {
    private String status;
    private String message;
    private String mobileNo;
    /**
     * A double, so any Number from the customer lookup fits; a failed reply carries 0, so callers
     * must read status rather than take 0 as an empty balance.
     */
    private double balance;

    public BalanceResponse(String status, String message, String mobileNo, double balance) {
        this.status = status;
        this.message = message;
        this.mobileNo = mobileNo;
        this.balance = balance;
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

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
