/*
 * Maintains the bottle catalogue in two stores: the bottles table through jdbcTemplate2 and a
 * mirrored barcodes table through jdbcTemplate3. One entry point dispatches on the request's
 * action key to edit, delete, add, truncate or bulk-set points. Every field is read from the same
 * string map, and the answer is a ResponseEntity with a plain message. Edit, delete and add touch
 * both stores, using the bottle code as the shared key. Truncate and the points update touch only
 * bottles.
 */
package com.velverio.api.service.bottleTransaction;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class BottleService
{
	@Autowired
	@Qualifier("jdbcTemplate3")
    private JdbcTemplate jdbcTemplate3;
	
	@Autowired
	@Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;
	
	/**
	 * Returns every row of bottles as a column-name map, with no filter and no ordering.
	 */
	public List<Map<String, Object>> getAllBottles() {
        String sql = "SELECT * FROM bottles";
        return jdbcTemplate2.queryForList(sql);
    }
	
	public ResponseEntity<String> setBottleDatabase(Map<String, String> request) {
	    String action = request.get("action");
	    // A request without an action key makes this switch throw NullPointerException instead of
	    // reaching the default branch.
	    switch (action) {
	        case "edit":
	            // Construct the SQL UPDATE query
	            String editSql = "UPDATE bottles SET bottle_name=?, brand_name=?, manufacturer_name=?, points=?, volume=?, price=?, plastic_type=?, bottle_type=?, sku=?, weight=?, image=? WHERE bottle_code=?";
	            // All numeric fields are parsed while the arguments are built. A missing or
	            // non-numeric points, volume, price or weight therefore throws
	            // NumberFormatException before either table is changed.
	            jdbcTemplate2.update(editSql, request.get("bottle_name"), request.get("brand_name"), request.get("manufacturer_name"), Integer.parseInt(request.get("points")), Double.parseDouble(request.get("volume")), Double.parseDouble(request.get("price")), request.get("plastic_type"), request.get("bottle_type"), request.get("sku"), Double.parseDouble(request.get("weight")), request.get("image"), request.get("bottle_code"));
	            String sql = "UPDATE barcodes SET productname=?, companybrand=?, capacity=?, material_type=?, weight=?, barcode=?, value=? WHERE barcode=?";
	            // The barcodes copy takes the same values as raw strings and stores points in
	            // value. It sets barcode to the key it matches on, so the key never changes.
	            jdbcTemplate3.update(sql, request.get("bottle_name"), request.get("brand_name"), request.get("volume"), request.get("plastic_type"), request.get("weight"), request.get("bottle_code"), request.get("points"), request.get("bottle_code"));
	            return ResponseEntity.ok("Bottle edited successfully");
	        case "delete":
	            // Construct the SQL DELETE query
	            String deleteSql = "DELETE FROM bottles WHERE bottle_code=?";
	            // Delete reads its key from bottle_codeDel, not bottle_code, and removes the
	            // matching row from both stores.
	            jdbcTemplate2.update(deleteSql, request.get("bottle_codeDel"));
	            jdbcTemplate3.update("DELETE FROM barcodes WHERE barcode=?", request.get("bottle_codeDel"));
	            return ResponseEntity.ok("Bottle deleted successfully");
	            
	        case "add":
	        	String checkSql = "SELECT COUNT(*) FROM bottles WHERE bottle_code=?";
	            // The duplicate check looks only at bottles. A match answers 400 before either
	            // insert runs.
	            Integer count = jdbcTemplate2.queryForObject(checkSql, Integer.class, request.get("bottle_code"));
	            if (count != null && count > 0)
	            {
	            	return ResponseEntity.badRequest().body("Bottle Already Exist");
	            }
	            // Construct the SQL INSERT query
	            String insertSql = "INSERT INTO bottles (bottle_code, bottle_name, brand_name, manufacturer_name, points, volume, price, plastic_type, bottle_type, sku, weight, image) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	            jdbcTemplate2.update(insertSql, request.get("bottle_code"), request.get("bottle_name"), request.get("brand_name"), request.get("manufacturer_name"), Integer.parseInt(request.get("points")), Double.parseDouble(request.get("volume")), Double.parseDouble(request.get("price")), request.get("plastic_type"), request.get("bottle_type"), request.get("sku"), Double.parseDouble(request.get("weight")), request.get("image"));
	            
	            String sqladd = "INSERT INTO barcodes (productname, companybrand, capacity, material_type, weight, barcode, value) VALUES (?, ?, ?, ?, ?, ?, ?)";
	            jdbcTemplate3.update(sqladd, request.get("bottle_name"), request.get("brand_name"), request.get("volume"), request.get("plastic_type"), request.get("weight"), request.get("bottle_code"), request.get("points"));
	            return ResponseEntity.ok("RVM added successfully");
	        case "deleteAll":
	            // Construct the SQL DELETE ALL query
	            String deleteAllSql = "TRUNCATE TABLE bottles";
	            jdbcTemplate2.update(deleteAllSql);
	            return ResponseEntity.ok("All Bottles deleted successfully");
	            
	        case "addPoints":
                String filterType = request.get("filterType");
                String filterValue = request.get("filterValue");
                int points = Integer.parseInt(request.get("pointsModify"));

                // Determine the SQL clause for filtering
                String column = switch (filterType) {
                    case "0" -> "brand_name";
                    case "1" -> "manufacturer_name";
                    case "2" -> "plastic_type";
                    default -> null;
                };

                if (column == null)
                {
                    return ResponseEntity.badRequest().body("Invalid filter type");
                }

                String existCheck = "SELECT COUNT(*) FROM bottles WHERE " + column + " = ?";
                Integer exists = jdbcTemplate2.queryForObject(existCheck, Integer.class, filterValue);
                // When no bottle matches, this returns 400 naming the column, so a valid filter
                // that hits nothing is reported instead of updating zero rows.
                if (exists == null || exists == 0)
                {
                    return ResponseEntity.badRequest().body("Filtered " + column +" not available");
                }

                String updatePointsSql = "UPDATE bottles SET points=? WHERE " + column + " = ?";
                jdbcTemplate2.update(updatePointsSql, points, filterValue);
                return ResponseEntity.ok("Points edited successfully");
	        default:
	            // Handle invalid action
	            return ResponseEntity.badRequest().body("Invalid action");
	    }
	}
}
