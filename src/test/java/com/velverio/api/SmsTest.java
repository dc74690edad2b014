/*
 * Checks SMS sending through the DialogSmsStub bean. Its messages list records each text sent as a
 * number and body pair, and it is cleared along with the tables before each test. The OTP and
 * notification endpoints must send to the number in 94 form and send nothing for refused numbers.
 * The machine-session test seeds points and records, calls /smsSender/sendSmsToCustomer twice and
 * traces the credit. The failure test checks that a failed credit neither writes a customer nor
 * sends a text.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dialog.DialogSmsStub;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

/** SMS through the Dialog eSMS stand-in. */
class SmsTest extends ApiTest {

    @Autowired
    private DialogSmsStub dialog;

    @BeforeEach
    void setUp() {
        clearTables();
        dialog.messages.clear();
    }

    @Test
    void otpAndNotificationReachTheGatewayIn94Form() {
        Map<?, ?> answer = rest.getForObject("/sendOTP?mobileNo=0771234567&otp=4321", Map.class);
        assertEquals("success", answer.get("status"));
        rest.getForObject("/sendNotif?mobileNo=094771234568&title=Hello&body=World", Map.class);
        // 0771234567 loses its leading 0 and gains 94, and 094771234568 loses its leading 0. A
        // notification's title and body are joined by a newline.
        assertArrayEquals(new String[] {"94771234567", "Your Velverio OTP is 4321"}, dialog.messages.get(0));
        assertArrayEquals(new String[] {"94771234568", "Hello\nWorld"}, dialog.messages.get(1));
    }

    @Test
    void rejectedNumberGetsNoSms() {
        Map<?, ?> answer = rest.getForObject("/sendOTP?mobileNo=12345&otp=4321", Map.class);
        assertEquals("failed", answer.get("status"));
        // A nine-digit number with no 0 or 94 in front is refused as well, like 12345.
        assertEquals("failed", rest.getForObject("/sendOTP?mobileNo=771234567&otp=4321", Map.class).get("status"));
        assertTrue(dialog.messages.isEmpty());
    }

    @Test
    void dialogTokenIsAcceptedByTheGateway() {
        // The token from /api/mms/getDialog must pass the gateway bean's isToken check.
        assertTrue(dialog.isToken(rest.getForObject("/api/mms/getDialog", String.class)));
    }

    @Test
    void machineSessionIsCreditedAndTexted() {
        jdbcTemplate2.update("INSERT INTO bottles (bottle_code, points) VALUES ('B1', 3)");
        jdbcTemplate2.update("INSERT INTO customers (phone_no, balance) VALUES ('94771234567', 10)");
        // Of the four records for T1, the expected credit of 7 is 3 + 3 for the two recognised B1
        // bottles plus 1 for B2. B3, with status 0, adds nothing. That makes three bottles and a
        // balance of 10 + 7 = 17.
        jdbcTemplate3.update("INSERT INTO user_transaction (mid, transactionid, barcode, recognitionstatus, bottlevalue) VALUES "
                + "('M1', 'T1', 'B1', 1, 5), ('M1', 'T1', 'B1', 1, 5), ('M1', 'T1', 'B2', 1, 1), ('M1', 'T1', 'B3', 0, 0)");

        String url = "/smsSender/sendSmsToCustomer?transactionID=T1&phoneNo=94771234567";
        ResponseEntity<String> answer = rest.getForEntity(url, String.class);
        assertEquals(200, answer.getStatusCodeValue());
        assertTrue(answer.getBody().startsWith("Success"));
        // The second call with the same transaction must return the same text. Since the balance
        // is still 17 afterwards, nothing is credited twice.
        assertEquals(answer.getBody(), rest.getForObject(url, String.class));
        assertEquals(17.0, jdbcTemplate2.queryForObject("SELECT balance FROM customers WHERE phone_no='94771234567'", Double.class));
        // queryForMap needs exactly one row, so the repeated call must not create a second M1
        // session.
        assertEquals(Map.of("session_credit", 7, "totalCount", 3),
                jdbcTemplate2.queryForMap("SELECT session_credit, totalCount FROM rvm_sessions WHERE rvmID='M1'"));
        assertEquals(3, jdbcTemplate2.queryForObject("SELECT SUM(no_of_item) FROM input_transactions", Integer.class));
        assertEquals("94771234567", dialog.messages.get(0)[0]);
        assertTrue(dialog.messages.get(0)[1].contains("3 bottles") && dialog.messages.get(0)[1].contains("7 points")
                && dialog.messages.get(0)[1].contains("total is 17 points"));
    }

    @Test
    void failedCreditWritesNothingAndTextsNothing() {
        // A 60-character mid is seeded for T100. The credit is expected to fail with HTTP 500 and
        // leave customers empty, so no part of it is kept.
        jdbcTemplate3.update("INSERT INTO user_transaction (mid, transactionid, barcode, recognitionstatus, bottlevalue) VALUES (?, 'T100', 'B1', 1, 5)",
                "M".repeat(60));
        assertEquals(500, rest.getForEntity("/smsSender/sendSmsToCustomer?transactionID=T100&phoneNo=94771234567", String.class).getStatusCodeValue());
        assertEquals(0, jdbcTemplate2.queryForObject("SELECT COUNT(*) FROM customers", Integer.class));
        // T9 has no records at all and must also give HTTP 500.
        assertEquals(500, rest.getForEntity("/smsSender/sendSmsToCustomer?transactionID=T9&phoneNo=94771234567", String.class).getStatusCodeValue());
        // Neither failure reaches the SMS gateway, because crediting comes before sending.
        assertTrue(dialog.messages.isEmpty());
    }
}
