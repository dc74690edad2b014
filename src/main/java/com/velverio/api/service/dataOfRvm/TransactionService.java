/*
 * Lists input transactions joined with their session, the location from merchant_rvm_maps and the
 * customer's balance. It returns either all of them or only those whose session created_at falls
 * in an inclusive range, newest first. The detailed log is passed straight to RvmRepository.
 */
package com.velverio.api.service.dataOfRvm;

import com.velverio.api.repository.RvmRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TransactionService {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;
    
    /**
     * Used only by getRvmDetailedLog.
     */
    @Autowired
    private RvmRepository rvmRepository;

    // Fetch all transactions
    public List<Map<String, Object>> getAllTransactions() {
        // Inner joins drop any transaction whose session has no merchant_rvm_maps row or no
        // customers row. Because both input_transactions.* and rvm_sessions.* are selected, shared
        // labels such as session_id occur twice, and each row map holds one value per label.
        String sql = "SELECT input_transactions.*, rvm_sessions.*, merchant_rvm_maps.location, customers.balance " +
                     "FROM input_transactions " +
                     "JOIN rvm_sessions ON input_transactions.session_id = rvm_sessions.session_id " +
                     "JOIN merchant_rvm_maps ON rvm_sessions.rvmID = merchant_rvm_maps.rvmID " +
                     "JOIN customers ON rvm_sessions.phone_no = customers.phone_no " +
                     "ORDER BY rvm_sessions.created_at DESC";
        return jdbcTemplate2.queryForList(sql);
    }
    // Fetch transactions between start and end dates
    public List<Map<String, Object>> getTransactionsByDateRange(LocalDateTime startDate, LocalDateTime endDate) {
        // Uses the same joins as getAllTransactions, filtered on the session's created_at, with
        // both bounds included by BETWEEN.
        String sql = "SELECT input_transactions.*, rvm_sessions.*, merchant_rvm_maps.location, customers.balance " +
                     "FROM input_transactions " +
                     "JOIN rvm_sessions ON input_transactions.session_id = rvm_sessions.session_id " +
                     "JOIN merchant_rvm_maps ON rvm_sessions.rvmID = merchant_rvm_maps.rvmID " +
                     "JOIN customers ON rvm_sessions.phone_no = customers.phone_no " +
                     "WHERE rvm_sessions.created_at BETWEEN ? AND ? " +
                     "ORDER BY rvm_sessions.created_at DESC";
    
        // Ensuring both parameters are passed as separate arguments
        return jdbcTemplate2.queryForList(sql, startDate, endDate);
    }

    /**
     * Passes the three filters through in the same order. Their parsing and null handling belong
     * to RvmRepository.
     */
    public List<Map<String, Object>> getRvmDetailedLog(String location, String plasticType, String dateRange) {
        return rvmRepository.getRvmDetailedLog(location,plasticType,dateRange);
    }
}
