/*
 * Queries the /api/rvm-report endpoints over a fixture built in setUp. It has one merchant in
 * Colombo, machines RVM1 in Colombo and RVM2 in Kandy, and one customer with balance 20. That
 * customer has two sessions: S1 at RVM1 with two PET items and S2 at RVM2 with one HDPE item. The
 * tests check row counts under different optional filters, and the last redeems through
 * /rvmcustomers to see the result in the redeem reports.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Transaction and redeem reports. */
class RvmReportTest extends ApiTest {

    /**
     * JUnit builds a new instance for each test, so this is always the current day, and rows
     * seeded by setUp are expected to fall inside it.
     */
    private final String today = LocalDate.now() + " - " + LocalDate.now();

    @BeforeEach
    void setUp() {
        clearTables();
        jdbcTemplate2.update("INSERT INTO merchants (merchant_id, location) VALUES (1, 'Colombo')");
        jdbcTemplate2.update("INSERT INTO merchant_rvm_maps (merchant_id, rvmID, location) VALUES (1, 'RVM1', 'Colombo'), (1, 'RVM2', 'Kandy')");
        jdbcTemplate2.update("INSERT INTO bottles (bottle_code, plastic_type) VALUES ('B1', 'PET'), ('B2', 'HDPE')");
        jdbcTemplate2.update("INSERT INTO customers (phone_no, balance) VALUES ('94771234567', 20)");
        jdbcTemplate2.update("INSERT INTO rvm_sessions (session_id, phone_no, rvmID, session_credit, totalCount) VALUES "
                + "('S1', '94771234567', 'RVM1', 4, 2), ('S2', '94771234567', 'RVM2', 1, 1)");
        jdbcTemplate2.update("INSERT INTO input_transactions (session_id, input_item_id, no_of_item) VALUES ('S1', 'B1', 2), ('S2', 'B2', 1)");
    }

    /**
     * params fill the {d} placeholders of url in order.
     */
    private List<?> list(String url, Object... params) {
        return rest.getForObject(url, List.class, params);
    }

    @Test
    void allTransactions() {
        List<?> rows = list("/api/rvm-report/transactions");
        assertEquals(2, rows.size());
        // Each row reports the customer balance of 20 seeded in setUp.
        assertEquals(20.0, ((Map<?, ?>) rows.get(0)).get("balance"));
    }

    @Test
    void transactionsInADateRange() {
        assertEquals(2, list("/api/rvm-report/transactions-by-date?dateRange={d}", today).size());
        // A past range leaves out both sessions.
        assertEquals(0, list("/api/rvm-report/transactions-by-date?dateRange={d}", "2020-01-01 - 2020-12-31").size());
    }

    @Test
    void detailedLogWithOptionalFilters() {
        assertEquals(2, list("/api/rvm-report/detailed-log").size());
        // location is matched against rvmID, while the row shows the place name Kandy.
        List<?> kandy = list("/api/rvm-report/detailed-log?location=RVM2");
        assertEquals(1, kandy.size());
        assertEquals("Kandy", ((Map<?, ?>) kandy.get(0)).get("location"));
        assertEquals("PET", ((Map<?, ?>) list("/api/rvm-report/detailed-log?plasticType=PET&dateRange={d}", today).get(0)).get("plastic_type"));
        // PET occurs only in S1, which ran at RVM1, so adding the RVM2 filter leaves nothing.
        assertEquals(0, list("/api/rvm-report/detailed-log?location=RVM2&plasticType=PET").size());
        assertEquals(0, list("/api/rvm-report/detailed-log?dateRange={d}", "2020-01-01 - 2020-12-31").size());
    }

    @Test
    void redemptionAppearsInRedeemLogAndOverallRedeems() {
        // A redeem of 8 against the balance of 20 succeeds and then appears once in the redeem log
        // for today.
        assertEquals(true, rest.getForObject("/rvmcustomers/redeem?phoneNo=94771234567&amount=8", Boolean.class));
        Map<?, ?> log = rest.getForObject("/api/rvm-report/redeem-log?dateRange={d}", Map.class, today);
        assertEquals(1, log.get("count"));
        Map<?, ?> row = (Map<?, ?>) ((List<?>) log.get("data")).get(0);
        // Only three fields are picked out of the row and compared, so any other columns in the
        // log do not matter.
        assertEquals(Map.of("redeemMobileNo", "94771234567", "redeemAmount", 8.0, "location", "Colombo"),
                Map.of("redeemMobileNo", row.get("redeemMobileNo"), "redeemAmount", row.get("redeemAmount"), "location", row.get("location")));
        // The overall figures sum the redeemed amounts to 8.0 and count one customer.
        assertEquals(Map.of("totalRedeems", 8.0, "customerCount", 1),
                rest.getForObject("/api/rvm-report/overall-redeems?dateRange={d}", Map.class, today));
    }
}
