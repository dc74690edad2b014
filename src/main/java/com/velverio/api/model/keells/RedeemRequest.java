package com.velverio.api.model.keells;

public class RedeemRequest {
    private String mobileNo;
    private String redeemAmount;
    private String respToken;

    // Getter for mobileNo
    public String getMobileNo() {
        return mobileNo;
    }

    // Setter for mobileNo
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    // Getter for redeemAmount
    public String getRedeemAmount() {
        return redeemAmount;
    }

    // Setter for redeemAmount
    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    // Getter for respToken
    public String getRespToken() {
        return respToken;
    }

    // Setter for respToken
    public void setRespToken(String respToken) {
        this.respToken = respToken;
    }
}
