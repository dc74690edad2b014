/*
 * Maps GET /GetCustomerBalance to BalanceService, passing the mobile number and response token
 * query parameters through and returning the service's BalanceResponse as JSON.
 */
package com.velverio.api.controller.keells;

import com.velverio.api.model.keells.BalanceResponse;
import com.velverio.api.service.keells.BalanceService;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="Customer Balance", description="Endpoints for retrieving customer balance")
public class GetCustomerBalanceController {

    @Autowired
    private BalanceService balanceService;

    /**
     * Both parameters are required; omitting either yields a 400 from Spring without the service
     * being called.
     */
    @GetMapping("/GetCustomerBalance")
    public BalanceResponse getBalance(@RequestParam String mobileNo, @RequestParam String respToken) {
        return balanceService.getBalance(mobileNo, respToken);
    }
}
