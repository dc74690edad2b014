/*
 * Handles customer lookups and point balances through jdbcTemplate2. It lists whole tables,
 * searches by partial phone number, and summarises one customer's credits and redemptions. Points
 * enter through upsertCustomer or updateHomePoint, which writes a session with rvmID 'HP' and
 * matching input and manual transaction rows under one generated id. Points leave through redeem,
 * which lowers customers.balance and then logs a redeem_transactions row. isRedemable performs the
 * same balance read and comparison as redeem without writing anything.
 */
package com.velverio.api.service.dataOfRvm;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RvmCutomers {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    /**
     * Returns every row and column unfiltered, with each row as a map keyed by column name.
     */
    public List<Map<String, Object>> getCustomers() {
        String sql = "SELECT * FROM customers";
        return jdbcTemplate2.queryForList(sql);
    }

    public List<Map<String, Object>> getLocations() {
        String sql = "SELECT * FROM merchant_rvm_maps";
        return jdbcTemplate2.queryForList(sql);
    }

    /**
     * Because of the substring match, several customers can come back, newest first. Redemption
     * totals and last-activity times are pre-aggregated in subqueries, so the one-to-many join to
     * rvm_sessions does not multiply them. Only session_credit is summed across the joined rows.
     * last_active is the later of the newest session time and the newest redemption time.
     */
    public List<Map<String, Object>> getCustomerByNumber(String mobileNum) {
    String sql = """
        SELECT
            c.phone_no,
            c.balance,
            c.customer_status,
            c.created_at AS customer_created_at,

            -- Total Credit
            COALESCE(SUM(rs.session_credit), 0) AS total_credit,

            -- Total Redeems
            COALESCE(rt.total_redeems, 0) AS total_redeems,

            -- Last Active Time
            GREATEST(
                COALESCE(last_credit.last_credit_time, '1970-01-01'),
                COALESCE(last_redeem.last_redeem_time, '1970-01-01')
            ) AS last_active

        FROM customers c

        LEFT JOIN rvm_sessions rs
            ON rs.phone_no = c.phone_no

        LEFT JOIN (
            SELECT redeem_mobile_no, SUM(redeem_amount) AS total_redeems
            FROM redeem_transactions
            GROUP BY redeem_mobile_no
        ) rt ON rt.redeem_mobile_no = c.phone_no

        LEFT JOIN (
            SELECT phone_no, MAX(created_at) AS last_credit_time
            FROM rvm_sessions
            GROUP BY phone_no
        ) last_credit ON last_credit.phone_no = c.phone_no

        LEFT JOIN (
            SELECT redeem_mobile_no, MAX(created_at) AS last_redeem_time
            FROM redeem_transactions
            GROUP BY redeem_mobile_no
        ) last_redeem ON last_redeem.redeem_mobile_no = c.phone_no

        WHERE c.phone_no LIKE ?

        GROUP BY
            c.phone_no,
            c.balance,
            c.customer_status,
            c.created_at,
            rt.total_redeems,
            last_credit.last_credit_time,
            last_redeem.last_redeem_time

        ORDER BY c.created_at DESC;

    """;

    // mobileNum is wrapped in % on both ends, and any % or _ it contains also acts as a LIKE
    // wildcard.
    return jdbcTemplate2.queryForList(sql, "%" + mobileNum + "%");
}

    /**
     * Uses the same substring match as getCustomerByNumber, so a short fragment can return
     * sessions belonging to several phones.
     */
    public List<Map<String, Object>> getUserCredits(String mobileNum) {
        String sql = "SELECT * FROM rvm_sessions WHERE phone_no LIKE ?";
        return jdbcTemplate2.queryForList(sql, "%" + mobileNum + "%");
    }

    public List<Map<String, Object>> getUserRedeems(String mobileNum) {
        String sql = "SELECT * FROM redeem_transactions WHERE redeem_mobile_no LIKE ?";
        return jdbcTemplate2.queryForList(sql, "%" + mobileNum + "%");
    }

    /**
     * Inserts a new customer with the given balance. If the insert collides with a unique key
     * (MySQL ON DUPLICATE KEY), it instead adds balance to the stored value, cast to unsigned
     * first, for example stored 40 plus 10 gives 50. It also sets customer_status and is_send_sms
     * to 1 and refreshes updated_at.
     */
    public void upsertCustomer(String phoneNo, int balance) {
        String sql = "INSERT INTO customers (phone_no, balance, customer_status, is_send_sms, created_at, updated_at) "
                + "VALUES (?, ?, ?, ?, NOW(), NOW()) "
                + "ON DUPLICATE KEY UPDATE balance = CAST(balance AS UNSIGNED) + VALUES(balance), "
                + "customer_status = VALUES(customer_status), is_send_sms = VALUES(is_send_sms), updated_at = NOW()";
        jdbcTemplate2.update(sql, phoneNo, balance, 1, 1);
    }

    /**
     * The total_credit and total_redeems CTEs aggregate without GROUP BY, so each always yields
     * one row. customer_balance yields no row when the phone has no customers row. The 1=1 joins
     * then return nothing, which queryForMap reports as EmptyResultDataAccessException. homePoints
     * sums credit from sessions with rvmID 'HP', and machinePoints sums credit from sessions with
     * any other non-null rvmID.
     */
    public Map<String, Object> getCustomerInfo(String mobileNo) {
        String sql = """
   WITH total_credit AS (
    SELECT
        COALESCE(SUM(session_credit), 0) AS totalCredit,
        COALESCE(SUM(totalCount), 0) AS totalCount,
        COUNT(*) AS totalCreditCount,
        COALESCE(SUM(CASE WHEN rvmID = 'HP' THEN session_credit ELSE 0 END), 0) AS homePoints,
        COALESCE(SUM(CASE WHEN rvmID != 'HP' THEN session_credit ELSE 0 END), 0) AS machinePoints
    FROM rvm_sessions
    WHERE phone_no = ?
),
total_redeems AS (
    SELECT
        COALESCE(SUM(redeem_amount), 0) AS totalRedeems,
        COUNT(*) AS totalRedeemsCount
    FROM redeem_transactions
    WHERE redeem_mobile_no = ?
),
customer_balance AS (
    SELECT
        COALESCE(balance, 0) AS balance
    FROM customers
    WHERE phone_no = ?
)
SELECT
    tc.totalCredit,
    tc.totalCount,
    tc.totalCreditCount,
    tc.homePoints,
    tc.machinePoints,
    tr.totalRedeems,
    tr.totalRedeemsCount,
    cb.balance
FROM total_credit tc
JOIN total_redeems tr ON 1=1
JOIN customer_balance cb ON 1=1;

""";

        try {
            // mobileNo is bound three times, once for each CTE placeholder, in order.
            return jdbcTemplate2.queryForMap(sql, mobileNo, mobileNo, mobileNo);
        } catch (EmptyResultDataAccessException e) {
            // Return default values when no data found
            Map<String, Object> defaultMap = new HashMap<>();
            // The fallback map holds integer zeros and has no homePoints or machinePoints keys,
            // whereas the query path returns the database's numeric types.
            defaultMap.put("totalCredit", 0);
            defaultMap.put("totalCount", 0);
            defaultMap.put("totalCreditCount", 0);
            defaultMap.put("totalRedeems", 0);
            defaultMap.put("totalRedeemsCount", 0);
            defaultMap.put("balance", 0);
            return defaultMap;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the phone has no customers row. The balance is parsed
     * as a double and truncated, so 12.9 becomes 12. The method takes amount off the stored balance
     * only while that still covers it, then records the redemption with merchant_id 1. It returns
     * false if the balance is short or either write fails.
     */
    public boolean redeem(String phoneNo, int amount) {
        String getBalanceSql = "SELECT * FROM customers WHERE phone_no = ?";
        List<Map<String, Object>> maps = jdbcTemplate2.queryForList(getBalanceSql, phoneNo);
        System.out.println(maps.get(0).get("balance").toString() + " this is the availble balance");

        int points = (int) Double.parseDouble(maps.get(0).get("balance").toString());

        // This pre-check compares against the truncated balance. The UPDATE's WHERE clause checks
        // again against the stored value, and both must pass before anything is written.
        if (points >= amount) {
            try {
                String updatebalaceString = "UPDATE customers SET balance = balance - ?, customer_status = ?, is_send_sms = ?, updated_at = NOW() "
                        + "WHERE phone_no = ? AND balance >= ?";
                // The stored balance is changed in place, so a redemption or award running at the
                // same time is neither lost nor overspent.
                if (jdbcTemplate2.update(updatebalaceString, amount, 1, 1, phoneNo, amount) == 0) {
                    return false;
                }
                // Reached only after the guarded update has changed a row, so a redemption is
                // logged only after its deduction.
                String sql = "INSERT INTO redeem_transactions (redeem_amount, redeem_mobile_no, merchant_id) VALUES (?, ?, ?)";
                jdbcTemplate2.update(sql, amount, phoneNo, 1);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {

            return false;
        }

    }
    /**
     * Uses the same read and truncation as redeem, with no write. A phone with no customers row
     * throws IndexOutOfBoundsException from maps.get(0). For example, a stored 12.9 truncates to
     * 12, so an amount of 13 returns false.
     */
    public boolean isRedemable(String phoneNo, int amount) {
        String getBalanceSql = "SELECT * FROM customers WHERE phone_no = ?";
        List<Map<String, Object>> maps = jdbcTemplate2.queryForList(getBalanceSql, phoneNo);
        System.out.println(maps.get(0).get("balance").toString() + " this is the availble balance");

        int points = (int) Double.parseDouble(maps.get(0).get("balance").toString());


        if (points >= amount) {
            return true;
        } else {

            return false;
        }

    }

    /**
     * Credits amount to phoneNo as a manual top-up, creating the customer with balance 0 first if
     * absent. Any failure is rethrown wrapped in a RuntimeException.
     */
    public void updateHomePoint(String phoneNo, int amount) {
        try {

            String checkCustomerQuery = "SELECT COUNT(*) FROM customers WHERE phone_no = ?";
            // COUNT(*) returns one row even when nothing matches, so queryForObject does not throw
            // here for an unknown phone.
            Integer customerExists = jdbcTemplate2.queryForObject(checkCustomerQuery, Integer.class, phoneNo);

            // If the customer doesn't exist, create a new customer with default status.
            if (customerExists == null || customerExists == 0) {
                System.out.println("Customer not found. Creating a new customer...");
                String insertCustomerQuery = "INSERT INTO customers (phone_no, balance, customer_status, is_send_sms) VALUES (?, 0, 1, 1)";
                jdbcTemplate2.update(insertCustomerQuery, phoneNo);
            }

            // This id is "HP_" followed by epoch milliseconds. It is reused as the session_id and
            // as the manual_transactions transaction_id, tying the rows of one top-up together.
            String sessionId = "HP_" + Instant.now().toEpochMilli();

            // Insert into rvm_sessions.
            String insertRvmSessionQuery = "INSERT INTO rvm_sessions (session_id, phone_no, rvmID, timestamp, session_credit, totalCount) VALUES (?, ?, ?, NOW(), ?, ?)";
            // rvmID 'HP' is what getCustomerInfo counts as homePoints. totalCount is fixed at 1
            // for each top-up.
            jdbcTemplate2.update(insertRvmSessionQuery, sessionId, phoneNo, "HP", amount, 1);

            // Insert into input_transactions.
            String insertInputTransactionQuery = "INSERT INTO input_transactions (session_id, input_item_id, no_of_item) VALUES (?, ?, ?)";
            // Records one item under the fixed input_item_id, so RVMUsageService's unfiltered item
            // count includes home-point top-ups.
            jdbcTemplate2.update(insertInputTransactionQuery, sessionId, "000000000", 1);

            // Update the customer's balance.
            String updateBalanceQuery = "UPDATE customers SET balance = balance + ? WHERE phone_no = ?";
            jdbcTemplate2.update(updateBalanceQuery, amount, phoneNo);

            // Insert into manual_transactions.
            String insertManualTransactionQuery = "INSERT INTO manual_transactions (transaction_id, phone_no, amount, reason) VALUES (?, ?, ?, ?)";
            jdbcTemplate2.update(insertManualTransactionQuery, sessionId, phoneNo, amount, "Home_Point_Update");

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

}
