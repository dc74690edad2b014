/*
 * Sends text messages: sendOTP and sendNotif only shape the text, and sendSMS turns the number
 * into the +94 form, fetches an access token, and posts one message to the gateway's /sms
 * endpoint. No token is cached, so each send logs in to the gateway again before posting.
 */
package com.velverio.api.service.dialog;

import com.velverio.api.model.dialog.SMSResponse;
import com.velverio.api.service.mms.MobitelMmsService;
import com.velverio.api.util.MobileNumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Sends SMS through the Dialog eSMS gateway, logged in through MobitelMmsService.getDialogAccesToken.
 */
@Service
public class SMSService {

    /**
     * One client reused by every send; a RestTemplate can serve concurrent calls once built.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private MobitelMmsService mobitelMmsService;

    @Value("${dialog.url}")
    private String dialogUrl;

    @Value("${dialog.source-address}")
    private String sourceAddress;

    public SMSResponse sendOTP(String mobileNo, String otp) {
        return sendSMS(mobileNo, "Your Velverio OTP is " + otp);
    }

    public SMSResponse sendNotif(String mobileNo, String title, String body) {
        // Title and body go on separate lines of one message.
        return sendSMS(mobileNo, title + "\n" + body);
    }

    public SMSResponse sendSMS(String mobileNo, String message) {
        String number = MobileNumberUtil.convertTo94PlusFormat(mobileNo);
        // A number that cannot be converted ends the call here with a failed answer, before any
        // login or HTTP traffic.
        if (number == null) {
            return new SMSResponse("failed", "Invalid mobile number: " + mobileNo);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(mobitelMmsService.getDialogAccesToken());
        Map<String, Object> sms = new HashMap<>();
        // msisdn is a list of maps with a mobile key, even for a single recipient.
        sms.put("msisdn", List.of(Map.of("mobile", number)));
        sms.put("sourceAddress", sourceAddress);
        sms.put("message", message);
        // The current time in milliseconds serves as transaction_id, so two sends in the same
        // millisecond carry the same id.
        sms.put("transaction_id", System.currentTimeMillis());
        SMSResponse response = restTemplate.postForObject(dialogUrl + "/sms", new HttpEntity<>(sms, headers), SMSResponse.class);
        System.out.println("SMS to " + number + ": " + response.getStatus() + " " + response.getComment());
        return response;
    }
}
