/*
 * Reads redemption records from redeem_transactions over a date window. One method returns the
 * individual rows, each with its merchant's location, plus a row count. The other returns the
 * summed amount and the number of distinct redeeming phones.
 */
package com.velverio.api.service.dataOfRvm;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedeemListService {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    /**
     * Rows come newest first. The inner JOIN drops any redemption whose merchant_id has no
     * merchants row, so those are missing from both data and count.
     */
    public Map<String, Object> getRedeemLog(LocalDateTime startDate, LocalDateTime endDate) {
        String sql = "    SELECT rt.redeem_mobile_no, rt.redeem_amount, rt.created_at, m.location\n" +
                "    FROM redeem_transactions rt\n" +
                "    JOIN merchants m ON rt.merchant_id = m.merchant_id\n" +
                "    WHERE rt.created_at BETWEEN ? AND ?\n" +
                "    ORDER BY rt.created_at DESC\n";

        // Converts the LocalDateTime bounds to java.sql.Timestamp before binding. Each row is
        // copied into a map with camelCase keys, and getDouble turns a NULL amount into 0.0.
        List<Map<String, Object>> results = jdbcTemplate2.query(sql, (rs, rowNum) -> {
            Map<String, Object> row = new HashMap<>();
            row.put("redeemMobileNo", rs.getString("redeem_mobile_no"));
            row.put("redeemAmount", rs.getDouble("redeem_amount"));
            row.put("createdAt", rs.getTimestamp("created_at"));
            row.put("location", rs.getString("location"));
            return row;
        }, Timestamp.valueOf(startDate), Timestamp.valueOf(endDate));

        // Prepare the response with the results and count
        Map<String, Object> response = new HashMap<>();
        response.put("data", results);
        response.put("count", results.size());

        return response;
    }

    public Map<String, Object> getOverallRedeems(LocalDateTime startDate, LocalDateTime endDate) {
        Map<String, Object> result = new HashMap<>();

        // Query the redeem amounts and sum them
        String totalRedeemsQuery = "SELECT redeem_amount FROM redeem_transactions WHERE created_at BETWEEN ? AND ?";
        // Amounts are summed in Java rather than in SQL. With no rows in range, the stream sum is
        // 0.0.
        List<Double> amounts = jdbcTemplate2.query(totalRedeemsQuery, (rs, rowNum) -> rs.getDouble("redeem_amount"), startDate, endDate);
        double totalRedeems = amounts.stream().mapToDouble(Double::doubleValue).sum();
        totalRedeems = Math.round(totalRedeems * 100.0) / 100.0; // round to 2 decimal places
        result.put("totalRedeems", totalRedeems);

        // Query to get the count of distinct customers (redeem_mobile_no)
        String customerCountQuery = "SELECT COUNT(DISTINCT redeem_mobile_no) FROM redeem_transactions WHERE created_at BETWEEN ? AND ?";
        // Counts each redeem_mobile_no once, however many redemptions it made in the range.
        Integer customerCount = jdbcTemplate2.queryForObject(customerCountQuery, Integer.class, startDate, endDate);
        result.put("customerCount", customerCount != null ? customerCount : 0);

        return result;
    }

}
