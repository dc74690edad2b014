/*
 * Read-only HTTP endpoints under api/rvm-report that pass report queries to the transaction and
 * redeem services and return their rows or maps as JSON. Endpoints with a required dateRange first
 * turn it into a start and end LocalDateTime that both lie within the given days, while
 * detailed-log passes its optional filters and the raw dateRange string straight through, leaving
 * their parsing to the service. Cross-origin browser calls are allowed from one configured origin.
 */
package com.velverio.api.controller.rvm;

import com.velverio.api.service.dataOfRvm.RedeemListService;
import com.velverio.api.service.dataOfRvm.TransactionService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/rvm-report")
@CrossOrigin(origins = "http://localhost:3000")
public class RvmReportController {
    @Autowired
    private TransactionService transactionService;

    @Autowired
    private RedeemListService redeemListService;

    @GetMapping("/transactions")
    public List<Map<String, Object>> getAllTransactions() {
        return transactionService.getAllTransactions();
    }

    @GetMapping("/transactions-by-date")
    public List<Map<String, Object>> getTransactionsByDateRange(@RequestParam String dateRange) {
        // A missing dateRange is refused by Spring with a 400 before this method runs; a malformed
        // one throws inside parseDateRange instead.
        LocalDateTime[] dates = parseDateRange(dateRange);
        return transactionService.getTransactionsByDateRange(dates[0], dates[1]);
    }

    @GetMapping("/detailed-log")
    public List<Map<String, Object>> getRvmDetailedLog(
        @RequestParam(required = false) String location,
        @RequestParam(required = false) String plasticType,
        @RequestParam(required = false) String dateRange) {
        // Any of the three filters may arrive as null here.
        return transactionService.getRvmDetailedLog(location, plasticType, dateRange);
    }

    @GetMapping("/redeem-log")
    public Map<String, Object> getRedeemLog(@RequestParam String dateRange) {
        LocalDateTime[] dates = parseDateRange(dateRange);
        return redeemListService.getRedeemLog(dates[0], dates[1]);
    }

    @GetMapping("/overall-redeems")
    public Map<String, Object> getOverallRedeems(@RequestParam String dateRange) {
        LocalDateTime[] dates = parseDateRange(dateRange);
        return redeemListService.getOverallRedeems(dates[0], dates[1]);
    }

    // dateRange as "yyyy-MM-dd - yyyy-MM-dd", both days in full
    private LocalDateTime[] parseDateRange(String dateRange) {
        // Splits on space, hyphen, space exactly; a string without that separator yields one part,
        // so dates[1] throws ArrayIndexOutOfBoundsException.
        String[] dates = dateRange.split(" - ");
        // The start gets midnight and the end 23:59:59, so a range whose two days are the same
        // covers that whole day to its last full second; a day not in yyyy-MM-dd makes
        // LocalDateTime.parse throw.
        return new LocalDateTime[] {LocalDateTime.parse(dates[0] + "T00:00:00"), LocalDateTime.parse(dates[1] + "T23:59:59")};
    }
}
