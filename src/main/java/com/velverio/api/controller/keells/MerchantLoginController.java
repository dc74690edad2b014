/*
 * Maps POST /MerchantLogin to AuthService.login, turning the JSON body into a LoginRequest and
 * returning the service's Response object as JSON.
 */
package com.velverio.api.controller.keells;

import com.velverio.api.model.keells.LoginRequest;
import com.velverio.api.model.keells.Response;
import com.velverio.api.service.keells.AuthService;

import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="Merchant Login", description="Endpoints for merchant login")
public class MerchantLoginController {

    @Autowired
    private AuthService authService;

    /**
     * The body is required; a missing or unparseable body is rejected with a 400 before the
     * service runs.
     */
    @PostMapping("/MerchantLogin")
    public Response login(@RequestBody LoginRequest request) {
        return authService.login(request);
    }
}
