/*
 * Stores machine pushes in the jdbcTemplate3 database: each record's sign is checked against one
 * computed with the configured key, and on a match the record becomes one row of user_transaction.
 * A mismatch is logged with the transaction id and answered with a failed reply, and nothing is
 * written.
 */
package com.velverio.api.service.rvm;

import com.velverio.api.model.rvm.DataRequest;
import com.velverio.api.model.rvm.DataResponse;
import com.velverio.api.util.SignatureUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stores the records that the machines push into user_transaction, once their sign matches.
 */
@Service
public class DataService {

    @Autowired
    @Qualifier("jdbcTemplate3")
    private JdbcTemplate jdbcTemplate3;

    /**
     * Passed into every sign computation, so a machine's sign matches only if it was made the same
     * way with the same key.
     */
    @Value("${rvm.sign-key}")
    private String signKey;

    public DataResponse handleDataRequest(DataRequest request) {
        // The computed sign is on the left, so a request without a sign compares as unequal
        // instead of throwing.
        if (!SignatureUtil.signRequest(request, signKey).equals(request.getSign())) {
            System.out.println("Data push refused, sign does not match: " + request.getTransactionid());
            return new DataResponse("failed", "Invalid sign");
        }
        // Each column must keep the same position in the column list, the placeholders and the
        // arguments below, or values land in the wrong columns.
        String sql = "INSERT INTO user_transaction (dateline, mid, transactionid, errorcode, statecode, user, barcode, brand, "
                + "bottleinfo, weight, diam, bors, recognitionstatus, rebateordonate, payplatform, bottlevalue, storage, "
                + "charityname, charityid, totalvalue, octreceipt, octdevice, transactiondone, isbreak) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Each value is bound as a String, and any conversion to the column's type is left to the
        // driver and the database.
        jdbcTemplate3.update(sql, request.getDateline(), request.getMid(), request.getTransactionid(), request.getErrorcode(),
                request.getStatecode(), request.getUser(), request.getBarcode(), request.getBrand(), request.getBottleinfo(),
                request.getWeight(), request.getDiam(), request.getBors(), request.getRecognitionstatus(),
                request.getRebateordonate(), request.getPayplatform(), request.getBottlevalue(), request.getStorage(),
                request.getCharityname(), request.getCharityid(), request.getTotalvalue(), request.getOctreceipt(),
                request.getOctdevice(), request.getTransactiondone(), request.getIsbreak());
        // Reached only after the insert succeeds; a database error propagates as an exception
        // rather than a failed reply.
        return new DataResponse("success", "Data stored");
    }
}
