/*
 * Covers catalogue and customer jobs end to end, each test starting from empty tables. Every
 * bottle change goes through /api/bottle/set, where the action field picks what happens, and
 * results are read back both through /api/bottle/details and from barcodes. The customer tests
 * chain upserts, home-point credits and redeems so that each balance can be traced by hand. The
 * usage and listing tests seed rows through the JdbcTemplates before querying the report
 * endpoints.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** Bottle catalogue, customers, usage reports and machine records. */
class RvmJobsTest extends ApiTest {

    @BeforeEach
    void setUp() {
        clearTables();
    }

    /**
     * Returns the whole entity so tests can check both the body text and the status code.
     */
    private ResponseEntity<String> setBottle(Map<String, String> request) {
        return rest.postForEntity("/api/bottle/set", request, String.class);
    }

    /**
     * Builds a full, mutable add or edit request. Weight and image are put separately because
     * Map.of takes at most ten pairs, and all ten are used.
     */
    private Map<String, String> bottle(String code, String brand, String points) {
        Map<String, String> bottle = new HashMap<>(Map.of("bottle_code", code, "bottle_name", "Water 500", "brand_name", brand,
                "manufacturer_name", "Maker", "points", points, "volume", "0.5", "price", "100", "plastic_type", "PET",
                "bottle_type", "bottle", "sku", "SKU1"));
        bottle.put("weight", "20");
        bottle.put("image", "img.png");
        return bottle;
    }

    @Test
    void bottleCatalogueActions() {
        Map<String, String> add = bottle("B1", "Aqua", "2");
        add.put("action", "add");
        assertEquals("RVM added successfully", setBottle(add).getBody());
        // Adding the same code twice is refused. The barcodes count of 1 shows the first add also
        // wrote one row there, and the repeated add wrote none.
        assertEquals("Bottle Already Exist", setBottle(add).getBody());
        assertEquals(1, jdbcTemplate3.queryForObject("SELECT COUNT(*) FROM barcodes WHERE barcode='B1'", Integer.class));

        Map<String, String> edit = bottle("B1", "Aqua", "4");
        edit.put("action", "edit");
        assertEquals("Bottle edited successfully", setBottle(edit).getBody());
        // The edit to 4 points must reach barcodes too, where value reads back as the string "4".
        assertEquals("4", jdbcTemplate3.queryForObject("SELECT value FROM barcodes WHERE barcode='B1'", String.class));

        // With filterType 0 the filter value is a brand, so Aqua bottles get 7 points. With
        // filterType 2 it is a plastic type, and HDPE is not present. An unknown filterType gives
        // HTTP 400.
        assertEquals("Points edited successfully",
                setBottle(Map.of("action", "addPoints", "filterType", "0", "filterValue", "Aqua", "pointsModify", "7")).getBody());
        List<?> bottles = rest.getForObject("/api/bottle/details", List.class);
        // points was sent as the string "7" and comes back as the integer 7.
        assertEquals(7, ((Map<?, ?>) bottles.get(0)).get("points"));
        assertEquals("Filtered plastic_type not available",
                setBottle(Map.of("action", "addPoints", "filterType", "2", "filterValue", "HDPE", "pointsModify", "1")).getBody());
        ResponseEntity<String> badFilter = setBottle(Map.of("action", "addPoints", "filterType", "9", "filterValue", "x", "pointsModify", "1"));
        assertEquals(400, badFilter.getStatusCodeValue());
        assertEquals("Invalid filter type", badFilter.getBody());

        assertEquals("Bottle deleted successfully", setBottle(Map.of("action", "delete", "bottle_codeDel", "B1")).getBody());
        assertEquals(0, rest.getForObject("/api/bottle/details", List.class).size());
        // The bottle is added again so that deleteAll has something to remove.
        setBottle(add);
        assertEquals("All Bottles deleted successfully", setBottle(Map.of("action", "deleteAll")).getBody());
        assertEquals(0, rest.getForObject("/api/bottle/details", List.class).size());
        assertEquals("Invalid action", setBottle(Map.of("action", "rename")).getBody());
    }

    @Test
    void customerBalanceChanges() throws Exception {
        // Upsert adds to an existing balance: 40 and then 15 give 55, and the 5 home points below
        // bring it to 60, the figure checked afterwards.
        rest.postForEntity("/rvmcustomers/upsert?phoneNo=94771234567&balance=40", null, String.class);
        rest.postForEntity("/rvmcustomers/upsert?phoneNo=94771234567&balance=15", null, String.class);
        assertEquals("Home points manual transaction added successfully",
                rest.postForEntity("/rvmcustomers/updatehomepoint?phoneNo=94771234567&amount=5", null, String.class).getBody());
        // This credit goes to another number and must not change the first customer's figures or
        // its manual_transactions count.
        rest.postForEntity("/rvmcustomers/updatehomepoint?phoneNo=94770000001&amount=3", null, String.class);

        Map<?, ?> info = rest.getForObject("/rvmcustomers/customerInfo?number=94771234567", Map.class);
        assertEquals(60.0, info.get("balance"));
        assertEquals(5, ((Number) info.get("homePoints")).intValue());
        assertEquals(1, jdbcTemplate2.queryForObject("SELECT COUNT(*) FROM manual_transactions WHERE phone_no='94771234567'", Integer.class));
        // An unknown number comes back with balance 0 as an integer, not 0.0.
        assertEquals(0, rest.getForObject("/rvmcustomers/customerInfo?number=94779999999", Map.class).get("balance"));

        // isredemable allows an amount equal to the balance of 60 but not one above. A redeem of
        // 10 leaves 50, so 51 is then refused.
        assertEquals(false, rest.getForObject("/rvmcustomers/isredemable?phoneNo=94771234567&amount=61", Boolean.class));
        assertEquals(true, rest.getForObject("/rvmcustomers/isredemable?phoneNo=94771234567&amount=60", Boolean.class));
        assertEquals(true, rest.getForObject("/rvmcustomers/redeem?phoneNo=94771234567&amount=10", Boolean.class));
        assertEquals(false, rest.getForObject("/rvmcustomers/redeem?phoneNo=94771234567&amount=51", Boolean.class));
        assertEquals(50.0, rest.getForObject("/rvmcustomers/customerInfo?number=94771234567", Map.class).get("balance"));

        // Ten parallel redeems of 10 run against a balance of 50. Exactly five must succeed and
        // the balance must end at 0, so the test fails if two requests both pass the balance check
        // before either one debits.
        Callable<Boolean> redeem = () -> rest.getForObject("/rvmcustomers/redeem?phoneNo=94771234567&amount=10", Boolean.class);
        long redeemed = 0;
        for (Future<Boolean> done : Executors.newFixedThreadPool(10).invokeAll(Collections.nCopies(10, redeem))) {
            redeemed += done.get() ? 1 : 0;
        }
        assertEquals(5, redeemed);
        assertEquals(0.0, rest.getForObject("/rvmcustomers/customerInfo?number=94771234567", Map.class).get("balance"));
    }

    @Test
    void customerListings() {
        // Seeds one machine location. Then 94771234567 gets 5 home points and a redeem of 2, and
        // an upsert creates a second customer, 94770000001.
        jdbcTemplate2.update("INSERT INTO merchant_rvm_maps (merchant_id, rvmID, location) VALUES (1, 'RVM1', 'Colombo')");
        rest.postForEntity("/rvmcustomers/updatehomepoint?phoneNo=94771234567&amount=5", null, String.class);
        rest.postForEntity("/rvmcustomers/upsert?phoneNo=94770000001&balance=3", null, String.class);
        rest.getForObject("/rvmcustomers/redeem?phoneNo=94771234567&amount=2", Boolean.class);

        assertEquals(2, rest.getForObject("/rvmcustomers/allCustomers", List.class).size());
        assertEquals("Colombo", ((Map<?, ?>) rest.getForObject("/rvmcustomers/rvmLocations", List.class).get(0)).get("location"));
        // Only 94771234567 contains 1234, so the search returns one customer, with credit 5 and
        // redeems of 2.0.
        List<?> found = rest.getForObject("/rvmcustomers/allCustomersByNumber?number=1234", List.class);
        assertEquals(1, found.size());
        assertEquals(5, ((Number) ((Map<?, ?>) found.get(0)).get("total_credit")).intValue());
        assertEquals(2.0, ((Map<?, ?>) found.get(0)).get("total_redeems"));
        // Home-point credits are listed with rvmID HP.
        assertEquals("HP", ((Map<?, ?>) rest.getForObject("/rvmcustomers/getCreditsByNumber?number=1234", List.class).get(0)).get("rvmID"));
        assertEquals(1, rest.getForObject("/rvmcustomers/getRedeemsByNumber?number=1234", List.class).size());
    }

    @Test
    void usageReports() {
        // S1 holds 3 PET items for 6 credits at RVM1, and S2 holds one HDPE item for 1 credit at
        // RVM2.
        jdbcTemplate2.update("INSERT INTO bottles (bottle_code, plastic_type, points) VALUES ('B1', 'PET', 2), ('B2', 'HDPE', 1)");
        jdbcTemplate2.update("INSERT INTO rvm_sessions (session_id, phone_no, rvmID, session_credit, totalCount) VALUES "
                + "('S1', '94771234567', 'RVM1', 6, 3), ('S2', '94770000001', 'RVM2', 1, 1)");
        jdbcTemplate2.update("INSERT INTO input_transactions (session_id, input_item_id, no_of_item) VALUES ('S1', 'B1', 3), ('S2', 'B2', 1)");
        // The range is two ISO dates joined by " - ", here today to today. The rows seeded just
        // above are expected to fall inside it.
        String today = LocalDate.now() + " - " + LocalDate.now();

        Map<?, ?> overall = rest.getForObject("/api/rvm-usage/overall?dateRange={d}", Map.class, today);
        // Credits are 6 + 1 = 7, items 3 + 1 = 4, across two phone numbers.
        assertEquals(7.0, overall.get("totalCredit"));
        assertEquals(4.0, overall.get("itemCount"));
        assertEquals(2, overall.get("customerCount"));
        // A past month holds none of the seeded rows, so the credit total is 0.0.
        assertEquals(0.0, rest.getForObject("/api/rvm-usage/overall?dateRange={d}", Map.class, "2020-01-01 - 2020-01-31").get("totalCredit"));

        String url = "/api/rvm-usage/detailed-overall?dateRange={d}";
        // location filters on rvmID, so RVM2 keeps only S2's one item. plasticType filters on the
        // bottle's plastic, so PET keeps S1's three. Together they match nothing, because S1 ran
        // on RVM1.
        assertEquals(Map.of("itemCount", 4, "customerCount", 2), rest.getForObject(url, Map.class, today));
        assertEquals(Map.of("itemCount", 1, "customerCount", 1), rest.getForObject(url + "&location=RVM2", Map.class, today));
        assertEquals(Map.of("itemCount", 3, "customerCount", 1), rest.getForObject(url + "&plasticType=PET", Map.class, today));
        assertEquals(Map.of("itemCount", 0, "customerCount", 0), rest.getForObject(url + "&location=RVM2&plasticType=PET", Map.class, today));
    }

    @Test
    void machineRecordsOfOneTransaction() {
        // T1 has two records and T2 one. The T1 listing must leave out T2 and return its records
        // in the order they were inserted, with B2 second.
        jdbcTemplate3.update("INSERT INTO user_transaction (mid, transactionid, barcode, recognitionstatus, bottlevalue) VALUES "
                + "('M1', 'T1', 'B1', 1, 5), ('M1', 'T1', 'B2', 0, 0), ('M1', 'T2', 'B1', 1, 5)");
        List<?> records = rest.getForObject("/smsSender/transaction-id/T1", List.class);
        assertEquals(2, records.size());
        assertEquals("B2", ((Map<?, ?>) records.get(1)).get("barcode"));
        assertTrue(rest.getForObject("/smsSender/transaction-id/T9", List.class).isEmpty());
    }

    @Test
    void apiDocumentationListsTaggedEndpoints() {
        // /swagger-ui.html must answer with a redirect to the index page. The OpenAPI document
        // must hold a tag and paths from several controllers.
        assertEquals("/swagger-ui/index.html", rest.getForEntity("/swagger-ui.html", String.class).getHeaders().getLocation().toString());
        assertTrue(rest.getForObject("/swagger-ui/index.html", String.class).contains("<title>Swagger UI</title>"));
        String docs = rest.getForObject("/v3/api-docs", String.class);
        assertTrue(docs.contains("\"Merchant Login\"") && docs.contains("/api/mms/payForGoods") && docs.contains("/rvmcustomers/redeem"));
    }
}
