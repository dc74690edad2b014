/*
 * Offers two GET endpoints that hand a mobile number and message parts to SMSService and return
 * its SMSResponse as JSON. The service is supplied through the constructor, so the controller
 * cannot be built without it.
 */
package com.velverio.api.controller.dialog;

import com.velverio.api.model.dialog.SMSResponse;
import com.velverio.api.service.dialog.SMSService;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@CrossOrigin
@Tag(name="Send OTP", description="Endpoints for sending otps via dialog sms")
public class SMSController {

    private SMSService smsService;

    @Autowired
    public SMSController(SMSService smsService) {
        this.smsService = smsService;
    }

    /**
     * The OTP value is chosen by the caller and passed straight through; this controller neither
     * generates nor checks it.
     */
    @GetMapping("/sendOTP")
    public SMSResponse sendOTP(@RequestParam String mobileNo, @RequestParam String otp) {
        return smsService.sendOTP(mobileNo, otp);
    }

    @GetMapping("/sendNotif")
    public SMSResponse sendNotif(@RequestParam String mobileNo, @RequestParam String title , @RequestParam String body) {
        return smsService.sendNotif(mobileNo, title, body);
    }
}
