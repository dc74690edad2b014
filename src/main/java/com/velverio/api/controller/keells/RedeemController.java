/*
 * Maps POST /Redeem to RedeemService, turning the JSON body into a RedeemRequest and returning the
 * service's Response as JSON with no checks of its own.
 */
package com.velverio.api.controller.keells;

import com.velverio.api.model.keells.RedeemRequest;
import com.velverio.api.model.keells.Response;
import com.velverio.api.service.keells.RedeemService;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="Redeem", description="Endpoints for redeeming customer balance")
public class RedeemController {

    @Autowired
    private RedeemService redeemService;

    /**
     * This handler adds no validation; a missing or malformed body is rejected with a 400 before
     * the service is reached.
     */
    @PostMapping("/Redeem")
    public Response redeem(@RequestBody RedeemRequest request) {
        return redeemService.redeem(request);
    }
}
