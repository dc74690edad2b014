/*
 * Credits a customer for an RVM session by reading the machine's per-item records through
 * jdbcTemplate3 and writing session, item and balance rows through jdbcTemplate2.
 * updateRVMTransaction polls getTransactionByTransactionId until records appear and groups them by
 * barcode with groupByBarcode. If the session id was already stored, it returns the stored result.
 * Otherwise, inside one transactionManager2 transaction, it creates the customer if missing,
 * inserts the session and one input row per barcode, then writes the session totals and the
 * balance increase. It returns the bottle count, the session credits and the new balance.
 */
package com.velverio.api.service.bottleTransaction;

import com.velverio.api.dto.TransactionResponse;
import com.velverio.api.dto.UserTransaction;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@Service
public class UserTransactionService
{
	@Autowired
	@Qualifier("jdbcTemplate3")
    private JdbcTemplate jdbcTemplate3;
	
	@Autowired
	@Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

	/**
	 * Drives the programmatic transaction around the writes in updateRVMTransaction.
	 */
	@Autowired
	@Qualifier("transactionManager2")
    private PlatformTransactionManager transactionManager2;

    public List<UserTransaction> getTransactionByTransactionId(String transactionId) {
        // Query the user transaction using the transaction ID
        String sql = "SELECT * FROM user_transaction WHERE transactionid=?";
        // Maps each user_transaction row column by column. Integer columns are read with getInt,
        // so a SQL NULL in one of them becomes 0.
        RowMapper<UserTransaction> rowMapper = (rs, rowNum) -> {
            UserTransaction userTransaction = new UserTransaction();
            userTransaction.setId(rs.getInt("id"));
            userTransaction.setDateline(rs.getString("dateline"));
            userTransaction.setInsertdateline(rs.getString("insertdateline"));
            userTransaction.setMid(rs.getString("mid"));
            userTransaction.setTransactionid(rs.getString("transactionid"));
            userTransaction.setErrorcode(rs.getString("errorcode"));
            userTransaction.setStatecode(rs.getString("statecode"));
            userTransaction.setUser(rs.getString("user"));
            userTransaction.setBarcode(rs.getString("barcode"));
            userTransaction.setBrand(rs.getString("brand"));
            userTransaction.setBottleinfo(rs.getString("bottleinfo"));
            userTransaction.setWeight(rs.getInt("weight"));
            userTransaction.setDiam(rs.getInt("diam"));
            userTransaction.setBors(rs.getString("bors"));
            userTransaction.setRecognitionstatus(rs.getInt("recognitionstatus"));
            userTransaction.setRebateordonate(rs.getInt("rebateordonate"));
            userTransaction.setPayplatform(rs.getString("payplatform"));
            userTransaction.setBottlevalue(rs.getInt("bottlevalue"));
            userTransaction.setStorage(rs.getInt("storage"));
            userTransaction.setCharityname(rs.getString("charityname"));
            userTransaction.setCharityid(rs.getString("charityid"));
            userTransaction.setTotalvalue(rs.getInt("totalvalue"));
            userTransaction.setOctreceipt(rs.getString("octreceipt"));
            userTransaction.setOctdevice(rs.getString("octdevice"));
            userTransaction.setTransactiondone(rs.getInt("transactiondone"));
            userTransaction.setIsbreak(rs.getInt("isbreak"));

            return userTransaction;
        };

        return jdbcTemplate3.query(sql, rowMapper, transactionId);
    }

    /**
     * Each distinct barcode becomes one key, and its list keeps the records in query order.
     */
    public static Map<String, List<UserTransaction>> groupByBarcode(List<UserTransaction> userTransactions) {
        return userTransactions.stream()
                .collect(Collectors.groupingBy(UserTransaction::getBarcode));
    }

    public TransactionResponse updateRVMTransaction(String transactionId, String phoneNo) {
        int maxRetries = 3;
        int retryCount = 0;
        List<UserTransaction> userTransactions = null;

        // There are up to three reads with a 10-second pause between them, so the caller waits
        // about 20 seconds at most before an empty result counts as failure.
        while (retryCount < maxRetries) {
            userTransactions = getTransactionByTransactionId(transactionId);

            if (userTransactions != null && !userTransactions.isEmpty()) {
                break; // Exit the loop if transactions are found
            }

            System.out.println("Retrying (" + (retryCount + 1) + "/" + maxRetries + ") - userTransaction is empty for phoneNo: " + phoneNo + ", TID: " + transactionId);
            retryCount++;

            if (retryCount < maxRetries) {
                try {
                    Thread.sleep(10000); // Sleep for 10 seconds before retrying
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and answers all zeros instead of retrying or
                    // throwing.
                    Thread.currentThread().interrupt();
                    return new TransactionResponse(0, 0, 0);
                }
            }
        }

        if (userTransactions == null || userTransactions.isEmpty()) {
            System.out.println("Final attempt failed - No transactions found for phoneNo: " + phoneNo + ", TID: " + transactionId);
            // Reached after all three reads come back empty, in which case no customer or session
            // row is written.
            throw new IllegalStateException("No machine records for transaction " + transactionId);
        }

        Map<String, List<UserTransaction>> groupedTransactions = groupByBarcode(userTransactions);

        System.out.println("inside db " + phoneNo);

        int bottleCount = 0;
        int sessionCredits = 0;
        String machineId = userTransactions.get(0).getMid();
        // The session id joins the first record's machine id and the transaction id; for example,
        // machine M1 and transaction 42 give M1_42. It is the key for the repeat check and for
        // every row written below.
        String sessionId = machineId + "_" + transactionId;

        // A transaction is credited once: a repeated call answers the figures of its session again.
        List<Map<String, Object>> credited = jdbcTemplate2.queryForList("SELECT rs.totalCount, rs.session_credit, c.balance FROM rvm_sessions rs "
                + "JOIN customers c ON c.phone_no = rs.phone_no WHERE rs.session_id = ?", sessionId);
        // A repeated call returns the stored totalCount, the stored session_credit and the
        // customer's current balance, and writes nothing.
        if (!credited.isEmpty()) {
            Map<String, Object> session = credited.get(0);
            return new TransactionResponse(((Number) session.get("totalCount")).intValue(), ((Number) session.get("session_credit")).intValue(),
                    ((Number) session.get("balance")).intValue());
        }

        // The writes below are kept together or not at all.
        TransactionStatus transaction = transactionManager2.getTransaction(TransactionDefinition.withDefaults());
        try {
            // Check if the customer exists
            String checkCustomerQuery = "SELECT COUNT(*) FROM customers WHERE phone_no = ?";
            // A missing customer is inserted with a zero balance, so the later balance update has
            // a row to add to.
            Integer customerExists = jdbcTemplate2.queryForObject(checkCustomerQuery, Integer.class, phoneNo);

            if (customerExists == null || customerExists == 0) {
                // If the customer does not exist, create a new one
                System.out.println("Customer not found. Creating a new customer...");
                String insertCustomerQuery = "INSERT INTO customers (phone_no, balance, customer_status, is_send_sms) VALUES (?, 0, 1, 1)";
                jdbcTemplate2.update(insertCustomerQuery, phoneNo);
            }

            System.out.println("Inserting into rvm_sessions...");
            String insertRvmSession = "INSERT INTO rvm_sessions (session_id, phone_no, rvmID, timestamp, session_credit, totalCount) VALUES (?, ?, ?, NOW(), ?, ?)";
            // The session row starts with zero credit and count and is filled in with the totals
            // once the loop has summed them.
            jdbcTemplate2.update(insertRvmSession, sessionId, phoneNo, machineId, 0, 0);

            for (Map.Entry<String, List<UserTransaction>> entry : groupedTransactions.entrySet()) {
                String barcode = entry.getKey();
                List<UserTransaction> list = entry.getValue();

                System.out.println("Printing the full list");
                for (UserTransaction userTransaction : list) {
                    System.out.println("List item - " + userTransaction.getRecognitionstatus() + " - " + userTransaction.getBarcode());
                }

                // A record is kept if its recognition status is 1 or its bottle value is 5. For
                // example, status 0 with value 3 is dropped and status 0 with value 5 stays;
                // dropped records count towards nothing.
                list.removeIf(ut -> ut.getRecognitionstatus() != 1 && ut.getBottlevalue() != 5);

                System.out.println("Barcode: " + barcode);

                System.out.println("Printing the removed list after");
                for (UserTransaction userTransaction : list) {
                    System.out.println("List item - " + userTransaction.getRecognitionstatus() + " - " + userTransaction.getBarcode());
                }

                // A barcode that is not in bottles is worth 1 point per item.
                String sql = "SELECT COALESCE((SELECT points FROM bottles WHERE bottle_code = ? LIMIT 1), 1)";
                Integer points = jdbcTemplate2.queryForObject(sql, Integer.class, barcode);

                bottleCount += list.size();
                // For example, three kept items of a barcode worth 2 points add 3 to the count and
                // 6 to the credits.
                sessionCredits += (points * list.size());

                System.out.println("Updating input transactions...");
                String insertInputTransaction = "INSERT INTO input_transactions (session_id, input_item_id, no_of_item) VALUES (?, ?, ?)";
                // One row is written per barcode, even when filtering left its list empty, in
                // which case no_of_item is 0.
                jdbcTemplate2.update(insertInputTransaction, sessionId, barcode, list.size());
            }

            System.out.println("Updating rvm_sessions...");
            String updateRvmSession = "UPDATE rvm_sessions SET session_credit = ?, totalCount = ? WHERE session_id = ?";
            jdbcTemplate2.update(updateRvmSession, sessionCredits, bottleCount, sessionId);

            System.out.println("Updating customer balance...");
            String updateBalance = "UPDATE customers SET balance = balance + ? WHERE phone_no = ?";
            jdbcTemplate2.update(updateBalance, sessionCredits, phoneNo);

            // Fetch the total credits (balance) for the customer
            String getTotalCreditsQuery = "SELECT balance FROM customers WHERE phone_no = ?";
            Integer totalCredits = jdbcTemplate2.queryForObject(getTotalCreditsQuery, Integer.class, phoneNo);

            // The commit comes only after the balance is read back inside the same transaction, so
            // the returned total includes this session's credit.
            transactionManager2.commit(transaction);
            // Return the response with bottleCount, sessionCredits, and totalCredits
            return new TransactionResponse(bottleCount, sessionCredits, totalCredits);
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            // Any failure rolls back the uncommitted writes and is rethrown wrapped in a
            // RuntimeException. The isCompleted check skips the rollback if the commit already
            // completed the transaction.
            if (!transaction.isCompleted()) {
                transactionManager2.rollback(transaction);
            }
            throw new RuntimeException(e);
        }
    }


}
