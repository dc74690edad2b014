/*
 * Exposes wallet operations under /api/mms, each delegating to the injected MMS service. The
 * transaction endpoints take the acting user's id from the query parameter user plus a JSON
 * request body, and wrap the service result in a 200 response, so any other status arises only
 * from an exception the service throws. Two GET endpoints return service data directly: the
 * utility code list and a token string.
 */
package com.velverio.api.controller.mms;

import com.velverio.api.model.mms.BankDepositTransactionRequest;
import com.velverio.api.model.mms.BankDepositTransactionResponse;
import com.velverio.api.model.mms.PayForGoodsRequest;
import com.velverio.api.model.mms.PayForGoodsResponse;
import com.velverio.api.model.mms.PayUtilitiesDirectRequest;
import com.velverio.api.model.mms.ValidateCustomerRequest;
import com.velverio.api.model.mms.ValidateCustomerResponse;
import com.velverio.api.service.mms.MobitelMmsService;
import com.velverio.api.service.mms.Response;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/mms")
@Tag(name = "MobitelMMS", description = "Endpoints for Mobitel MMS operations")
public class MobitelMmsController {

    @Autowired
    private MobitelMmsService mobitelMmsService;

    /**
     * Returns the service's list of maps as it stands, serialized as a JSON array of objects.
     */
    @GetMapping("/getUtilityCodes")
@Operation(summary = "Utility Codes", description = "Utility Codes")
public List<Map<String, Object>> getUtilityCodes() {
    return mobitelMmsService.getUtilityCodes();
}
    /**
     * Takes no parameters and passes the service's token string straight back as the response
     * body.
     */
    @GetMapping("/getDialog")
    public String getDialog() {
        return mobitelMmsService.getDialogAccesToken();
    }   

    /**
     * user must parse as a Long; a non-numeric value makes Spring reject the request with a 400
     * before the service runs, and the same holds for the other POST endpoints here.
     */
    @PostMapping("/validateCustomer")
    @Operation(summary = "Validate Customer", description = "Validates a customer before cashOut, payForGoods, or payUtilitiesByCustomerWallet operations")
    public ResponseEntity<ValidateCustomerResponse> validateCustomer(@RequestParam("user") Long userId, @RequestBody ValidateCustomerRequest request) {
        return ResponseEntity.ok(mobitelMmsService.validateCustomer(userId, request));
    }

    /**
     * ResponseEntity.ok sets status 200 whenever the service returns normally, whatever the
     * returned object contains.
     */
    @PostMapping("/payForGoods")
    @Operation(summary = "Pay for Goods", description = "Handles payments for goods and services")
    public ResponseEntity<PayForGoodsResponse> payForGoods(@RequestParam("user") Long userId, @RequestBody PayForGoodsRequest request) {
        return ResponseEntity.ok(mobitelMmsService.payForGoods(userId, request));
    }

    /**
     * Besides the body, domain and type are required query parameters passed to the service with
     * the user id; Response here is the type from the service package, not a model class.
     */
    @PostMapping("/payUtilitiesDirect")
    @Operation(summary = "Pay Utilities Direct", description = "Handles direct payments for utilities and institutions")
    public ResponseEntity<Response> payUtilitiesDirect(@RequestParam("user") Long userId, @RequestBody PayUtilitiesDirectRequest request, @RequestParam String domain, @RequestParam String type) {
        return ResponseEntity.ok(mobitelMmsService.payUtilitiesDirect(userId, request, domain, type));
    }

    /**
     * Same pattern: user id and body go to the service and its result is wrapped in a 200.
     */
    @PostMapping("/bankDepositTransaction")
    @Operation(summary = "Bank Deposit Transaction", description = "Handles bank deposit transactions")
    public ResponseEntity<BankDepositTransactionResponse> bankDepositTransaction(@RequestParam("user") Long userId, @RequestBody BankDepositTransactionRequest request) {
        return ResponseEntity.ok(mobitelMmsService.bankDepositTransaction(userId, request));
    }
}
