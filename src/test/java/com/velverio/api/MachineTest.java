/*
 * Runs the signed machine endpoints end to end. A push posted to /data must be stored and readable
 * through /smsSender/transaction-id, and a request to /user must come back with the number in 94
 * form and the customer's balance. Signatures are built in the test with SignatureUtil and KEY, so
 * any difference in field order or key makes the server refuse.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverio.api.util.SignatureUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Machine data push (/data) and user request (/user), signed with the key of the settings. */
class MachineTest extends ApiTest {

    /**
     * This is the key the server is expected to hold, since signatures made with it are accepted
     * while those made with "other" are refused.
     */
    private static final String KEY = "velverio-rvm-key";

    @BeforeEach
    void setUp() {
        clearTables();
    }

    private Map<String, String> push(String sign) {
        // A HashMap copy is needed because Map.of is immutable and the sign is put in afterwards.
        Map<String, String> push = new HashMap<>(Map.of("mid", "M1", "transactionid", "T100", "user", "94771234567",
                "barcode", "B1", "recognitionstatus", "1", "bottlevalue", "5", "brand", ""));
        push.put("sign", sign);
        return push;
    }

    @Test
    void signedPushIsStoredAndListed() {
        // The signed string lists the other fields in alphabetical order and leaves out both
        // brand, which is empty, and sign itself.
        String sign = SignatureUtil.generateSignature("barcode=B1&bottlevalue=5&mid=M1&recognitionstatus=1&transactionid=T100&user=94771234567", KEY);
        assertEquals("success", rest.postForObject("/data", push(sign), Map.class).get("status"));
        List<?> records = rest.getForObject("/smsSender/transaction-id/T100", List.class);
        assertEquals(1, records.size());
        assertEquals("B1", ((Map<?, ?>) records.get(0)).get("barcode"));
        // recognitionstatus is posted as the string "1" but read back as the number 1.
        assertEquals(1, ((Map<?, ?>) records.get(0)).get("recognitionstatus"));
    }

    @Test
    void pushWithWrongSignIsRefused() {
        // These are the same fields signed with a different key, so the signature differs and
        // nothing may be stored for T100.
        String sign = SignatureUtil.generateSignature("barcode=B1&bottlevalue=5&mid=M1&recognitionstatus=1&transactionid=T100&user=94771234567", "other");
        assertEquals("failed", rest.postForObject("/data", push(sign), Map.class).get("status"));
        assertTrue(rest.getForObject("/smsSender/transaction-id/T100", List.class).isEmpty());
    }

    @Test
    void userRequestIsAnsweredWithTheBalance() {
        // The customer is stored in 94 form while the request sends 0771234567, so a match shows
        // the lookup uses the converted number.
        jdbcTemplate2.update("INSERT INTO customers (phone_no, balance) VALUES ('94771234567', 25)");
        Map<String, String> request = Map.of("mid", "M1", "user", "0771234567",
                "sign", SignatureUtil.generateSignature("mid=M1&user=0771234567", KEY));
        Map<?, ?> answer = rest.postForObject("/user", request, Map.class);
        assertEquals("success", answer.get("status"));
        assertEquals("94771234567", answer.get("user"));
        assertEquals(25.0, answer.get("balance"));

        // A valid number with no customer row gets balance 0.0 rather than an error.
        Map<String, String> newcomer = Map.of("mid", "M1", "user", "0770000000",
                "sign", SignatureUtil.generateSignature("mid=M1&user=0770000000", KEY));
        assertEquals(0.0, rest.postForObject("/user", newcomer, Map.class).get("balance"));
    }

    @Test
    void userRequestWithBadNumberOrSignIsRefused() {
        Map<String, String> badNumber = Map.of("mid", "M1", "user", "12345", "sign", SignatureUtil.generateSignature("mid=M1&user=12345", KEY));
        assertEquals("Invalid mobile number", rest.postForObject("/user", badNumber, Map.class).get("message"));
        // The number here is valid, so only the sign check can produce this message.
        Map<String, String> badSign = Map.of("mid", "M1", "user", "0771234567", "sign", "0000");
        assertEquals("Invalid sign", rest.postForObject("/user", badSign, Map.class).get("message"));
    }
}
