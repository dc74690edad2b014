/*
 * Sends an SMS for a transaction and looks up transactions by id, each through an injected
 * service. The SMS reply text decides the HTTP status: a reply starting with Success gives 200,
 * anything else 500, with the text as body either way.
 */
package com.velverio.api.controller.sendSms;

import com.velverio.api.dto.UserTransaction;
import com.velverio.api.service.bottleTransaction.UserTransactionService;
import com.velverio.api.service.sendSMS.SendSMSService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/smsSender")
public class SendSMSController {

    @Autowired
    SendSMSService smsService;

    @Autowired
    private UserTransactionService userTransactionService;

    @GetMapping("/sendSmsToCustomer")
    public ResponseEntity<String> sendSmsToCustomer(
            @RequestParam String transactionID,
            @RequestParam String phoneNo) {

        String responseMessage = smsService.sendSMS(phoneNo, transactionID);

        // The prefix check is case-sensitive, so a reply of "success" lands in the 500 branch; a
        // null reply would throw here.
        if (responseMessage.startsWith("Success")) {
            return ResponseEntity.ok(responseMessage);
        } else {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(responseMessage);
        }

    }

    /**
     * Returns whatever list the service gives with status 200, including when it is empty.
     */
    @GetMapping("/transaction-id/{transactionId}")
    public List<UserTransaction> getTransactionByTransactionId(@PathVariable String transactionId) {
        return userTransactionService.getTransactionByTransactionId(transactionId);
    }

}
