/*
 * Holds the inputs of a bank deposit request: merchant credentials, utility details, amount and
 * customer identity, with a getter and setter per field and no logic. Unlike the nested mms
 * request classes it has no JsonProperty names, so any JSON mapping uses the camelCase bean names
 * such as merchantTransactionId and customerNICNumber.
 */
package com.velverio.api.model.mms;

/**
 * Every field starts as null, or 0.0 for the amount, until its setter runs; nothing checks that
 * required fields were set.
 */
public class BankDepositTransactionRequest {
    private String pinCode;
    private String merchantTransactionId;
    private String merchantId;
    /**
     * mobileNumber and customerMobileNumber are separate fields; setting one leaves the other
     * unchanged.
     */
    private String mobileNumber;
    private String note;
    private String utilityCode;
    private String utilityAccountNumber;
    /**
     * A double, so amounts like 0.1 are stored inexactly in binary and an unset amount reads 0.0.
     */
    private double transactionAmount;
    private String customerMobileNumber;
    private String customerNICNumber;
    /**
     * bankCode and purposeCode are free strings; no list of allowed codes is checked here.
     */
    private String bankCode;
    private String purposeCode;
    private String merchantOutletCode;

    // Getters
    public String getPinCode() {
        return pinCode;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNote() {
        return note;
    }

    public String getUtilityCode() {
        return utilityCode;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public String getCustomerMobileNumber() {
        return customerMobileNumber;
    }

    /**
     * The getter name keeps NIC upper case, so the bean property is customerNICNumber.
     */
    public String getCustomerNICNumber() {
        return customerNICNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getPurposeCode() {
        return purposeCode;
    }

    public String getMerchantOutletCode() {
        return merchantOutletCode;
    }

    // Setters
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUtilityCode(String utilityCode) {
        this.utilityCode = utilityCode;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setCustomerMobileNumber(String customerMobileNumber) {
        this.customerMobileNumber = customerMobileNumber;
    }

    public void setCustomerNICNumber(String customerNICNumber) {
        this.customerNICNumber = customerNICNumber;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public void setMerchantOutletCode(String merchantOutletCode) {
        this.merchantOutletCode = merchantOutletCode;
    }
}
