/*
 * Builds and runs a filtered report through jdbcTemplate2 over the RVM logging tables. Each result
 * row is one input transaction joined to its session, its machine map location, its bottle's
 * plastic type and the customer's balance. Each optional filter adds one condition and its bound
 * values together, so the placeholders and the parameters stay in the same order. With no filters
 * there is no WHERE clause and every joined row comes back, newest session first.
 */
package com.velverio.api.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RvmRepository {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    public List<Map<String, Object>> getRvmDetailedLog(String location, String plasticType, String dateRange) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT it.*, rs.*, mrm.location, c.balance, b.plastic_type ")
           .append("FROM input_transactions it ")
           .append("JOIN rvm_sessions rs ON it.session_id = rs.session_id ")
           .append("JOIN merchant_rvm_maps mrm ON rs.rvmID = mrm.rvmID ")
           .append("JOIN bottles b ON it.input_item_id = b.bottle_code ")
           .append("JOIN customers c ON rs.phone_no = c.phone_no ");

        List<Object> params = new ArrayList<>();
        List<String> conditions = new ArrayList<>();

        // Add location condition
        if (location != null && !location.trim().isEmpty()) {
            // The blank test trims the value, but the string is bound as given and compared with
            // mrm.rvmID.
            conditions.add("mrm.rvmID = ?");
            params.add(location);
        }

        // Add plastic type condition
        if (plasticType != null && !plasticType.trim().isEmpty()) {
            conditions.add("b.plastic_type = ?");
            params.add(plasticType);
        }

        // Add date range condition from rvm_sessions table
        if (dateRange != null && dateRange.contains(" - ")) {
            // Expects "start - end". The start gets 00:00:00 and the end gets 23:59:59, so the
            // inclusive BETWEEN covers both end days in full.
            String[] dates = dateRange.split(" - ");
            String startDate = dates[0].trim() + " 00:00:00";
            String endDate = dates[1].trim() + " 23:59:59";

            conditions.add("rs.created_at BETWEEN ? AND ?");
            params.add(startDate);
            params.add(endDate);
        }

        // Append conditions to SQL
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ")
               .append(String.join(" AND ", conditions));
        }

        // Newest sessions first
        sql.append(" ORDER BY rs.created_at DESC");

        // Log the final SQL for debugging
        System.out.println("Generated SQL: " + sql.toString());
        System.out.println("Parameters: " + params);

        try {
            return jdbcTemplate2.queryForList(sql.toString(), params.toArray());
        } catch (Exception e) {
            // Log any SQL errors
            e.printStackTrace();
            // The stack trace is printed, and the same exception then reaches the caller
            // unchanged.
            throw e;
        }
    }
}
