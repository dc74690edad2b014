/*
 * Computes usage totals for a date window by running one-row SQL aggregates over rvm_sessions,
 * input_transactions and bottles. Each method builds a fresh HashMap and runs its queries one
 * after another. A NULL aggregate, which SUM gives when no rows match, is turned into zero, so
 * callers always receive every key. The detailed method picks one of four query pairs, depending
 * on which of the location and plastic-type filters are null.
 */
package com.velverio.api.service.dataOfRvm;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RVMUsageService {

    /**
     * Bound to the bean named jdbcTemplate2 rather than the default JdbcTemplate, so every query
     * in this class goes to that bean's data source.
     */
    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    /**
     * Both bounds are inclusive, because SQL BETWEEN also matches a created_at equal to either
     * end. totalCredit and itemCount come back as doubles rounded to two decimals, and
     * customerCount comes back as an integer.
     */
    public Map<String, Object> getOverallRVMUsage(LocalDateTime startDate, LocalDateTime endDate) {
        Map<String, Object> data = new HashMap<>();

        // Total credit and item count
        String sql = "SELECT SUM(session_credit) AS totalCredit, SUM(totalCount) AS itemCount " +
                "FROM rvm_sessions WHERE created_at BETWEEN ? AND ?";
        // queryForMap needs exactly one row. An aggregate query without GROUP BY always yields
        // one, with NULL sums when no session falls in the range.
        Map<String, Object> result = jdbcTemplate2.queryForMap(sql, startDate, endDate);
        // Rounds half up to two decimals by scaling by 100. For example, 3.456 becomes 345.6,
        // Math.round gives 346, and dividing gives 3.46. A NULL sum becomes 0.0.
        data.put("totalCredit", result.get("totalCredit") != null ? Math.round(((Number) result.get("totalCredit")).doubleValue() * 100) / 100.0 : 0.0);
        // Goes through the same rounding, so even a whole-number total comes back as a double, for
        // example 42 becomes 42.0.
        data.put("itemCount", result.get("itemCount") != null ? Math.round(((Number) result.get("itemCount")).doubleValue() * 100) / 100.0 : 0.0);

        // Distinct customers
        String customerCountSql = "SELECT COUNT(DISTINCT phone_no) AS customerCount FROM rvm_sessions WHERE created_at BETWEEN ? AND ?";
        // COUNT(DISTINCT) counts each phone_no once, however many sessions it has in the range,
        // and ignores NULL phone numbers.
        Integer customerCount = jdbcTemplate2.queryForObject(customerCountSql, Integer.class, startDate, endDate);
        data.put("customerCount", customerCount != null ? customerCount : 0);

        return data;
    }

    /**
     * dateRange must be two yyyy-MM-dd dates joined by " - ". A null location or plasticType means
     * no filter on that dimension. location is compared with rvmID, and plasticType is compared
     * with bottles.plastic_type.
     */
    public Map<String, Object> getOverallRVMDetailedUsage(String dateRange, String location, String plasticType) {
        Map<String, Object> data = new HashMap<>();

        // Parse the dateRange into startDate and endDate
        String[] dates = dateRange.split(" - ");
        // A string without " - " leaves dates with a single element, so the next line throws
        // ArrayIndexOutOfBoundsException. A malformed date throws DateTimeParseException.
        LocalDateTime startDate = LocalDate.parse(dates[0]).atStartOfDay();
        // Extending the end to LocalTime.MAX makes BETWEEN include the whole of the last day, not
        // just its midnight.
        LocalDateTime endDate = LocalDate.parse(dates[1]).atTime(LocalTime.MAX);

        // Each of the four branches puts the same two keys, itemCount and customerCount.
        if (location == null) {
            if (plasticType == null) {
                // Get itemCount and customerCount for all locations and plastic types
                String itemCountQuery = "SELECT SUM(no_of_item) FROM input_transactions WHERE created_at BETWEEN ? AND ?";
                // Items are filtered by input_transactions.created_at, while the customer count
                // below is filtered by rvm_sessions.created_at.
                Integer itemCount = jdbcTemplate2.queryForObject(itemCountQuery, Integer.class, startDate, endDate);
                data.put("itemCount", itemCount != null ? itemCount : 0);

                String customerCountQuery = "SELECT COUNT(DISTINCT phone_no) FROM rvm_sessions WHERE created_at BETWEEN ? AND ?";
                Integer customerCount = jdbcTemplate2.queryForObject(customerCountQuery, Integer.class, startDate, endDate);
                data.put("customerCount", customerCount != null ? customerCount : 0);
            } else {
                // Get itemCount and customerCount for all locations with a specific plastic type
                String itemCountQuery = "    SELECT SUM(it.no_of_item)\n" +
                        "    FROM input_transactions it\n" +
                        "    JOIN bottles b ON it.input_item_id = b.bottle_code\n" +
                        "    WHERE b.plastic_type = ? AND it.created_at BETWEEN ? AND ?\n";
                // Arguments follow placeholder order: plastic type, then start, then end.
                Integer itemCount = jdbcTemplate2.queryForObject(itemCountQuery, Integer.class, plasticType, startDate, endDate);
                data.put("itemCount", itemCount != null ? itemCount : 0);

                // The joins keep only sessions holding at least one bottle of this type. DISTINCT
                // stops a session with several matching items from counting its phone more than
                // once.
                String customerCountQuery = "    SELECT COUNT(DISTINCT rs.phone_no)\n" +
                        "    FROM rvm_sessions rs\n" +
                        "    JOIN input_transactions it ON rs.session_id = it.session_id\n" +
                        "    JOIN bottles b ON it.input_item_id = b.bottle_code\n" +
                        "    WHERE b.plastic_type = ? AND rs.created_at BETWEEN ? AND ?\n";
                Integer customerCount = jdbcTemplate2.queryForObject(customerCountQuery, Integer.class, plasticType, startDate, endDate);
                data.put("customerCount", customerCount != null ? customerCount : 0);
            }
        } else {
            if (plasticType == null) {
                // Get itemCount and customerCount for a specific location and all plastic types
                String itemCountQuery = "    SELECT SUM(it.no_of_item)\n" +
                        "    FROM input_transactions it\n" +
                        "    JOIN rvm_sessions rs ON it.session_id = rs.session_id\n" +
                        "    WHERE rs.rvmID = ? AND rs.created_at BETWEEN ? AND ?\n";
                // In this branch items are dated by the session's created_at rather than the
                // transaction's, because the rvmID filter already requires the session join.
                Integer itemCount = jdbcTemplate2.queryForObject(itemCountQuery, Integer.class, location, startDate, endDate);
                data.put("itemCount", itemCount != null ? itemCount : 0);

                String customerCountQuery = "    SELECT COUNT(DISTINCT phone_no)\n" +
                        "    FROM rvm_sessions\n" +
                        "    WHERE rvmID = ? AND created_at BETWEEN ? AND ?\n";
                Integer customerCount = jdbcTemplate2.queryForObject(customerCountQuery, Integer.class, location, startDate, endDate);
                data.put("customerCount", customerCount != null ? customerCount : 0);
            } else {
                // Get itemCount and customerCount for a specific location and plastic type
                String itemCountQuery = "    SELECT SUM(it.no_of_item)\n" +
                        "    FROM input_transactions it\n" +
                        "    JOIN bottles b ON it.input_item_id = b.bottle_code\n" +
                        "    JOIN rvm_sessions rs ON it.session_id = rs.session_id\n" +
                        "    WHERE b.plastic_type = ? AND rs.rvmID = ? AND it.created_at BETWEEN ? AND ?\n";
                // Arguments follow placeholder order: plastic type, location, start, end.
                Integer itemCount = jdbcTemplate2.queryForObject(itemCountQuery, Integer.class, plasticType, location, startDate, endDate);
                data.put("itemCount", itemCount != null ? itemCount : 0);

                String customerCountQuery = "    SELECT COUNT(DISTINCT rs.phone_no)\n" +
                        "    FROM rvm_sessions rs\n" +
                        "    JOIN input_transactions it ON rs.session_id = it.session_id\n" +
                        "    JOIN bottles b ON it.input_item_id = b.bottle_code\n" +
                        "    WHERE b.plastic_type = ? AND rs.rvmID = ? AND rs.created_at BETWEEN ? AND ?\n";
                // The same order as the item query, with the dates here applied to rs.created_at.
                Integer customerCount = jdbcTemplate2.queryForObject(customerCountQuery, Integer.class, plasticType, location, startDate, endDate);
                data.put("customerCount", customerCount != null ? customerCount : 0);
            }
        }

        return data;
    }



}
