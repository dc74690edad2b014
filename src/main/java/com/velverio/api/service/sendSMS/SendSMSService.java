/*
 * Credits a machine transaction to a phone number through UserTransactionService. It then builds a
 * thank-you text from the bottle count, session credits and total credits that the credit returns,
 * and sends it through SMSService. The result comes back as a readable string rather than a status
 * object.
 */
package com.velverio.api.service.sendSMS;

import com.velverio.api.dto.TransactionResponse;
import com.velverio.api.model.dialog.SMSResponse;
import com.velverio.api.service.bottleTransaction.UserTransactionService;
import com.velverio.api.service.dialog.SMSService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Credits a machine session to the customer and texts the customer its figures.
 */
@Service
public class SendSMSService {

    @Autowired
    private UserTransactionService userTransactionService;

    @Autowired
    private SMSService smsService;

    public String sendSMS(String phoneNo, String transactionID) {
        // Crediting comes before sending, so a failed SMS still leaves the credit in place. An
        // exception here stops the method before any text is sent, which SmsTest sees as HTTP 500.
        TransactionResponse transaction = userTransactionService.updateRVMTransaction(transactionID, phoneNo);
        String message = "Thank you for recycling " + transaction.getBottleCount() + " bottles. You earned "
                + transaction.getSessionCredits() + " points. Your total is " + transaction.getTotalCredits() + " points.";
        SMSResponse response = smsService.sendSMS(phoneNo, message);
        // Only the exact status "success" counts; any other status returns the gateway's comment
        // instead of the message.
        if ("success".equals(response.getStatus())) {
            return "Success: " + message;
        }
        return "SMS not sent: " + response.getComment();
    }
}
