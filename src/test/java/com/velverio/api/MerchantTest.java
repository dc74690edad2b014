/*
 * Tests the merchant flow. /MerchantLogin exchanges a username and password for a token that is
 * also stored in the merchants row, and that token must go with every call to /GetCustomerBalance
 * and /Redeem. setUp seeds one merchant and one customer with balance 30. The redeem test traces
 * 30 − 12 = 18 and then refuses 19, which exceeds what is left.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A merchant's till: login, customer balance and redeem. */
class MerchantTest extends ApiTest {

    @BeforeEach
    void setUp() {
        clearTables();
        jdbcTemplate2.update("INSERT INTO merchants (merchant_id, location, username, password) VALUES (1, 'Colombo', 'till1', 'secret')");
        jdbcTemplate2.update("INSERT INTO customers (phone_no, balance) VALUES ('94771234567', 30)");
    }

    private String login(String password) {
        // Returns respToken from the login answer; with a wrong password it is null, as
        // loginRightAndWrong checks.
        return (String) rest.postForObject("/MerchantLogin", Map.of("username", "till1", "password", password), Map.class).get("respToken");
    }

    @Test
    void loginRightAndWrong() {
        String token = login("secret");
        // The returned token must be the one saved for merchant 1.
        assertEquals(token, jdbcTemplate2.queryForObject("SELECT resp_token FROM merchants WHERE merchant_id = 1", String.class));
        Map<?, ?> wrong = rest.postForObject("/MerchantLogin", Map.of("username", "till1", "password", "guess"), Map.class);
        assertEquals("failed", wrong.get("status"));
        assertNull(wrong.get("respToken"));
    }

    @Test
    void balanceNeedsAValidToken() {
        String token = login("secret");
        Map<?, ?> balance = rest.getForObject("/GetCustomerBalance?mobileNo=94771234567&respToken=" + token, Map.class);
        assertEquals(30.0, balance.get("balance"));
        // A forged token gets status failed and balance 0.0 instead of the real 30.
        Map<?, ?> refused = rest.getForObject("/GetCustomerBalance?mobileNo=94771234567&respToken=forged", Map.class);
        assertEquals("failed", refused.get("status"));
        assertEquals(0.0, refused.get("balance"));
    }

    @Test
    void redeemWithinAndBeyondTheBalance() {
        String token = login("secret");
        Map<String, String> redeem = Map.of("mobileNo", "94771234567", "redeemAmount", "12", "respToken", token);
        assertEquals("success", rest.postForObject("/Redeem", redeem, Map.class).get("status"));
        assertEquals(18.0, jdbcTemplate2.queryForObject("SELECT balance FROM customers WHERE phone_no='94771234567'", Double.class));
        // A successful redeem writes one redeem_transactions row holding the amount.
        assertEquals(12.0, jdbcTemplate2.queryForObject("SELECT redeem_amount FROM redeem_transactions WHERE redeem_mobile_no='94771234567'", Double.class));

        Map<String, String> tooMuch = Map.of("mobileNo", "94771234567", "redeemAmount", "19", "respToken", token);
        // 19 exceeds the 18 left after the first redeem.
        assertEquals("failed", rest.postForObject("/Redeem", tooMuch, Map.class).get("status"));
        Map<String, String> forged = Map.of("mobileNo", "94771234567", "redeemAmount", "1", "respToken", "forged");
        assertEquals("Invalid token", rest.postForObject("/Redeem", forged, Map.class).get("message"));
        // Only the first redeem left a row; neither the overdraft nor the forged-token attempt
        // added one.
        assertEquals(1, jdbcTemplate2.queryForObject("SELECT COUNT(*) FROM redeem_transactions", Integer.class));
    }
}
