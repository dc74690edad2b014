/*
 * Models a direct utility payment as two JSON blocks, merchant-data and utility-data, bound
 * through JsonProperty to static nested classes, so the body reads {"merchant-data": {...},
 * "utility-data": {...}}. The merchant block adds payer-nic-number to the four merchant fields
 * seen in the other mms requests, and the utility block carries the outlet, note, utility code and
 * account, amount and customer mobile. Only the merchant block overrides toString.
 */
package com.velverio.api.model.mms;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayUtilitiesDirectRequest {

    /**
     * An absent merchant-data or utility-data key leaves that field null, so callers reading
     * nested values must check the block first.
     */
    @JsonProperty("merchant-data")
    private MerchantData merchantData;

    @JsonProperty("utility-data")
    private UtilityData utilityData;

    // Getters and Setters
    public MerchantData getMerchantData() {
        return merchantData;
    }

    public void setMerchantData(MerchantData merchantData) {
        this.merchantData = merchantData;
    }

    public UtilityData getUtilityData() {
        return utilityData;
    }

    public void setUtilityData(UtilityData utilityData) {
        this.utilityData = utilityData;
    }

    // Inner class for Merchant Data
    public static class MerchantData {
        /**
         * The nested class is static so Jackson can build it through its default constructor; it
         * is distinct from the MerchantData types in PayForGoodsRequest and
         * ValidateCustomerRequest.
         */
        @JsonProperty("pin-code")
        private String pinCode;

        @JsonProperty("merchant-transaction-id")
        private String merchantTransactionId;

        @JsonProperty("merchant-id")
        private String merchantId;

        @JsonProperty("mobile-number")
        private String mobileNumber;

        /**
         * Only this MerchantData has a payer NIC field, so code copying between the mms merchant
         * blocks has to handle it separately.
         */
        @JsonProperty("payer-nic-number")
        private String payerNicNumber;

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

        public String getPayerNicNumber() {
            return payerNicNumber;
        }

        public void setPayerNicNumber(String payerNicNumber) {
            this.payerNicNumber = payerNicNumber;
        }

        /**
         * Builds the text by concatenation in field order, printing null for unset fields, for
         * example MerchantData{pinCode=null, merchantTransactionId=null, ...} on a fresh instance;
         * every field, the pin code included, appears in the output.
         */
        @Override
        public String toString() {
            return "MerchantData{" +
                    "pinCode=" + pinCode +
                    ", merchantTransactionId=" + merchantTransactionId +
                    ", merchantId=" + merchantId +
                    ", mobileNumber=" + mobileNumber +
                    ", payerNicNumber=" + payerNicNumber +
                    "}";
        }
    }

    // Inner class for Utility Data
    public static class UtilityData {

        @JsonProperty("merchant-outlet-code")
        private String merchantOutletCode;

        @JsonProperty("note")
        private String note;

        /**
         * utility-code and utility-account-number are free strings with no check of format or
         * allowed codes here.
         */
        @JsonProperty("utility-code")
        private String utilityCode;

        @JsonProperty("utility-account-number")
        private String utilityAccountNumber;

        /**
         * Primitive double: a missing transaction-amount stays 0.0, and the amount is stored in
         * binary floating point, not exact decimals.
         */
        @JsonProperty("transaction-amount")
        private double transactionAmount;

        @JsonProperty("customer-mobile-number")
        private String customerMobileNumber;

        // Getters and Setters
        public String getMerchantOutletCode() {
            return merchantOutletCode;
        }

        public void setMerchantOutletCode(String merchantOutletCode) {
            this.merchantOutletCode = merchantOutletCode;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUtilityCode() {
            return utilityCode;
        }

        public void setUtilityCode(String utilityCode) {
            this.utilityCode = utilityCode;
        }

        public String getUtilityAccountNumber() {
            return utilityAccountNumber;
        }

        public void setUtilityAccountNumber(String utilityAccountNumber) {
            this.utilityAccountNumber = utilityAccountNumber;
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
    }
}
