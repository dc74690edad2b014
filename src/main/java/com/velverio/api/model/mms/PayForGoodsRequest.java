/*
 * Models a pay-for-goods request as three nested JSON blocks, merchant-data, transaction-data and
 * otp-data, each bound to its own static nested class. Jackson maps the hyphenated keys onto Java
 * fields through JsonProperty, so the body takes the shape {"merchant-data": {...},
 * "transaction-data": {...}, "otp-data": {...}} in both directions. The classes only carry values;
 * the caller fills or reads each block.
 */
package com.velverio.api.model.mms;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayForGoodsRequest {

    /**
     * Annotating the field renames the whole property, so the getter and setter below also use the
     * key merchant-data; a body without this block leaves the field null.
     */
    @JsonProperty("merchant-data")
    private MerchantData merchantData;

    @JsonProperty("transaction-data")
    private TransactionData transactionData;

    @JsonProperty("otp-data")
    private OtpData otpData;

    // Getters and Setters
    public MerchantData getMerchantData() {
        return merchantData;
    }

    public void setMerchantData(MerchantData merchantData) {
        this.merchantData = merchantData;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    public void setTransactionData(TransactionData transactionData) {
        this.transactionData = transactionData;
    }

    public OtpData getOtpData() {
        return otpData;
    }

    public void setOtpData(OtpData otpData) {
        this.otpData = otpData;
    }

    // Inner class for Merchant Data
    public static class MerchantData {

        /**
         * MerchantData is static so Jackson can build it with its default constructor and no outer
         * instance, and it is its own type, not interchangeable with the same-named classes in the
         * other mms requests even where fields match.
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

    // Inner class for Transaction Data
    public static class TransactionData {

        @JsonProperty("note")
        private String note;

        /**
         * A primitive double, so a missing or null transaction-amount reads as 0.0 under Jackson
         * defaults rather than failing, and a value like 10.10 is held inexactly.
         */
        @JsonProperty("transaction-amount")
        private double transactionAmount;

        /**
         * customer-mobile-number sits here, separate from mobile-number in merchant-data; the two
         * are never compared or copied.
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

    // Inner class for OTP Data
    public static class OtpData {

        /**
         * The OTP and its reference travel as strings, so leading zeros are kept; nothing here
         * checks that both are present.
         */
        @JsonProperty("customer-otp")
        private String customerOtp;

        @JsonProperty("reference")
        private String reference;

        // Getters and Setters
        public String getCustomerOtp() {
            return customerOtp;
        }

        public void setCustomerOtp(String customerOtp) {
            this.customerOtp = customerOtp;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }
    }
}
