/*
 * Drives the /api/mms endpoints against the MCashStub bean, reading its customerWallets,
 * merchantWallets and pendingOtps maps directly to learn OTPs and compare balances before and
 * after. Paying for goods takes two calls in order: validateCustomer returns a reference and
 * leaves an OTP pending, then payForGoods must quote that reference, the OTP and the merchant pin.
 * Utility payment and bank deposit are single calls that debit only the merchant wallet.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import mcash.MCashStub;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Mobile money through /api/mms, against the stand-in of Mobitel mCash. */
class MobitelMmsTest extends ApiTest {

    /**
     * The merchant id and pin the gateway bean accepts. The customer number is in local 07 form.
     */
    private static final String MERCHANT = "VEL001", PIN = "1234", CUSTOMER = "0711234567";

    @Autowired
    private MCashStub mcash;

    @Test
    void utilityCodes() {
        List<?> codes = rest.getForObject("/api/mms/getUtilityCodes", List.class);
        assertTrue(codes.contains(Map.of("utility-code", "CEB", "utility-name", "Ceylon Electricity Board")));
    }

    @Test
    void validateThenPayForGoods() {
        String reference = validate();
        // Wallets are read before paying so the checks can test an exact move of 250 rather than
        // absolute balances.
        double customer = mcash.customerWallets.get(CUSTOMER), merchant = mcash.merchantWallets.get(MERCHANT);
        Map<?, ?> answer = payForGoods(PIN, reference, mcash.pendingOtps.get(reference));
        assertEquals("SUCCESS", answer.get("status-code"));
        assertNotNull(answer.get("transaction-id"));
        // A tolerance of 0.001 absorbs rounding in the double balances.
        assertEquals(customer - 250, mcash.customerWallets.get(CUSTOMER), 0.001);
        assertEquals(merchant + 250, mcash.merchantWallets.get(MERCHANT), 0.001);
    }

    @Test
    void wrongOtpAndWrongPinRefused() {
        String reference = validate();
        double customer = mcash.customerWallets.get(CUSTOMER);
        // A wrong OTP is sent with the right pin, then a wrong pin with the right OTP, so each
        // message matches one check. The second attempt reuses the reference after a failure, and
        // the customer wallet must be unchanged after both.
        Map<?, ?> answer = payForGoods(PIN, reference, "123");
        assertEquals("FAILED", answer.get("status-code"));
        assertEquals("Wrong OTP", answer.get("status-message"));
        answer = payForGoods("9999", reference, mcash.pendingOtps.get(reference));
        assertEquals("Wrong merchant id or pin code", answer.get("status-message"));
        assertEquals(customer, mcash.customerWallets.get(CUSTOMER), 0.001);
    }

    @Test
    void payUtilitiesDirect() {
        double merchant = mcash.merchantWallets.get(MERCHANT);
        // user, domain and type go as query parameters while the payment details go in a nested
        // body; only the merchant is debited, by 1200.
        Map<?, ?> answer = post("payUtilitiesDirect?user=7&domain=utilities&type=electricity", Map.of(
                "merchant-data", merchantData(PIN), "utility-data", Map.of("utility-code", "CEB",
                        "utility-account-number", "0123456789", "transaction-amount", 1200)));
        assertEquals("SUCCESS", answer.get("status-code"));
        assertEquals(merchant - 1200, mcash.merchantWallets.get(MERCHANT), 0.001);
    }

    @Test
    void bankDeposit() {
        double merchant = mcash.merchantWallets.get(MERCHANT);
        // Unlike the other calls, this body uses flat camelCase keys instead of nested hyphenated
        // ones.
        Map<?, ?> answer = post("bankDepositTransaction?user=7", Map.of("merchantId", MERCHANT, "pinCode", PIN,
                "merchantTransactionId", "VT2", "bankCode", "7010", "utilityAccountNumber", "8001234567",
                "transactionAmount", 3000));
        assertEquals("SUCCESS", answer.get("status-code"));
        assertEquals(merchant - 3000, mcash.merchantWallets.get(MERCHANT), 0.001);
    }

    /**
     * Validates a payment of 250 for payForGoods and returns the reference that the payment call
     * needs.
     */
    private String validate() {
        Map<?, ?> answer = post("validateCustomer?user=7", Map.of("merchant-data", merchantData(PIN),
                "customer-data", Map.of("customer-mobile-number", CUSTOMER, "transaction-amount", 250),
                "validate-data", Map.of("validate-for", "payForGoods")));
        assertEquals("SUCCESS", answer.get("status-code"));
        return (String) answer.get("reference");
    }

    private Map<?, ?> payForGoods(String pin, String reference, String otp) {
        return post("payForGoods?user=7", Map.of("merchant-data", merchantData(pin),
                "transaction-data", Map.of("customer-mobile-number", CUSTOMER, "transaction-amount", 250),
                "otp-data", Map.of("customer-otp", otp, "reference", reference)));
    }

    private Map<String, Object> merchantData(String pin) {
        // Every request built here carries merchant-transaction-id VT1.
        return Map.of("merchant-id", MERCHANT, "pin-code", pin, "merchant-transaction-id", "VT1");
    }

    private Map<?, ?> post(String path, Object body) {
        return rest.postForObject("/api/mms/" + path, body, Map.class);
    }
}
