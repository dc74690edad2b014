/*
 * Boots the whole application for integration tests on a fixed port, 18081 unless test.port is
 * set. Its two database URLs point at MariaDB test schemas, which are created if missing, and the
 * stubs profile is active. Subclasses call endpoints through rest and seed or inspect tables
 * directly through the two JdbcTemplates. Most of them call clearTables in their setup so that
 * each test starts from empty tables.
 */
package com.velverio.api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/** The running application with the stand-ins of stubs/, on test databases of MariaDB. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=${test.port:18081}",
        "db.scheme.url=jdbc:mariadb://localhost:3306/velverio_test?createDatabaseIfNotExist=true",
        "db.rvm.url=jdbc:mariadb://localhost:3306/velverio_rvm_test?createDatabaseIfNotExist=true"})
@ActiveProfiles("stubs")
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;

    // The tests use jdbcTemplate2 for customers, sessions, bottles and merchants, and
    // jdbcTemplate3 for machine records in user_transaction and for barcodes.
    @Autowired
    @Qualifier("jdbcTemplate2")
    protected JdbcTemplate jdbcTemplate2;

    @Autowired
    @Qualifier("jdbcTemplate3")
    protected JdbcTemplate jdbcTemplate3;

    protected void clearTables() {
        // Table names come only from this fixed array, so the concatenated DELETE statements can
        // name nothing else.
        for (String table : new String[] {"customers", "rvm_sessions", "input_transactions", "bottles", "merchants",
                "merchant_rvm_maps", "redeem_transactions", "manual_transactions"}) {
            // Every row of each listed table is removed, one table at a time. The two
            // jdbcTemplate3 tables are emptied after these.
            jdbcTemplate2.update("DELETE FROM " + table);
        }
        jdbcTemplate3.update("DELETE FROM user_transaction");
        jdbcTemplate3.update("DELETE FROM barcodes");
    }
}
