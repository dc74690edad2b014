/*
 * Models a customer validation request as three JSON blocks, merchant-data, customer-data and
 * validate-data, each a static nested class bound by JsonProperty to its hyphenated key. Its
 * customer-data block holds the same four keys as transaction-data in PayForGoodsRequest, and its
 * merchant block the same four as that class's merchant-data, yet all are separate types.
 * validate-data adds one free-text field.
 */
package com.velverio.api.model.mms;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidateCustomerRequest {

    /**
     * A block missing from the body leaves its field null; nothing here requires all three to be
     * present.
     */
    @JsonProperty("merchant-data")
    private MerchantData merchantData;

    @JsonProperty("customer-data")
    private CustomerData customerData;

    @JsonProperty("validate-data")
    private ValidateData validateData;

    // Getters and Setters
    public MerchantData getMerchantData() {
        return merchantData;
    }

    public void setMerchantData(MerchantData merchantData) {
        this.merchantData = merchantData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public void setCustomerData(CustomerData customerData) {
        this.customerData = customerData;
    }

    public ValidateData getValidateData() {
        return validateData;
    }

    public void setValidateData(ValidateData validateData) {
        this.validateData = validateData;
    }

    // Inner class for Merchant Data
    public static class MerchantData {

        /**
         * Same key set as the merchant block of PayForGoodsRequest, but a copy between them has to
         * go field by field since the types differ.
         */
        @JsonProperty("pin-code")
        private String pinCode;

        @JsonProperty("merchant-transaction-id")
        private String merchantTransactionId;

        @JsonProperty("merchant-id")
        private String merchantId;

        @JsonProperty("mobile-number")
        private String mobileNumber;

        // Getters and Setters
        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public String getMerchantTransactionId() {
            return merchantTransactionId;
        }

        public void setMerchantTransactionId(String merchantTransactionId) {
            this.merchantTransactionId = merchantTransactionId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

    // Inner class for Customer Data
    public static class CustomerData {

        /**
         * The note is free text and stays null when omitted.
         */
        @JsonProperty("note")
        private String note;

        /**
         * Primitive double, so an absent or null transaction-amount becomes 0.0 under Jackson
         * defaults instead of being flagged as missing.
         */
        @JsonProperty("transaction-amount")
        private double transactionAmount;

        /**
         * customer-mobile-number is independent of mobile-number in merchant-data; no link between
         * them is kept.
         */
        @JsonProperty("customer-mobile-number")
        private String customerMobileNumber;

        @JsonProperty("merchant-outlet-code")
        private String merchantOutletCode;

        // Getters and Setters
        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public double getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(double transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public String getCustomerMobileNumber() {
            return customerMobileNumber;
        }

        public void setCustomerMobileNumber(String customerMobileNumber) {
            this.customerMobileNumber = customerMobileNumber;
        }

        public String getMerchantOutletCode() {
            return merchantOutletCode;
        }

        public void setMerchantOutletCode(String merchantOutletCode) {
            this.merchantOutletCode = merchantOutletCode;
        }
    }

    // Inner class for Validate Data
    public static class ValidateData {

        /**
         * Any string binds here; no set of allowed values is checked, so an unknown or misspelt
         * target passes through unchanged.
         */
        @JsonProperty("validate-for")
        private String validateFor;

        // Getters and Setters
        public String getValidateFor() {
            return validateFor;
        }

        public void setValidateFor(String validateFor) {
            this.validateFor = validateFor;
        }
    }
}
