/*
 * Checks the merchant token, then asks RvmCutomers.redeem to deduct the amount, and turns its
 * boolean into a success or a too-low-balance reply.
 */
package com.velverio.api.service.keells;

import com.velverio.api.model.keells.RedeemRequest;
import com.velverio.api.model.keells.Response;
import com.velverio.api.service.dataOfRvm.RvmCutomers;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedeemService {

    @Autowired
    private AuthService authService;

    @Autowired
    private RvmCutomers rvmCutomers;

    public Response redeem(RedeemRequest request) {
        if (!authService.isValidToken(request.getRespToken())) {
            return new Response("failed", "Invalid token", null);
        }
        // The amount arrives as text and is parsed here; a value that is not an integer throws
        // NumberFormatException instead of giving a failed reply.
        if (rvmCutomers.redeem(request.getMobileNo(), Integer.parseInt(request.getRedeemAmount()))) {
            return new Response("success", "Redeemed " + request.getRedeemAmount() + " points", null);
        }
        return new Response("failed", "Balance too low to redeem " + request.getRedeemAmount() + " points", null);
    }
}
