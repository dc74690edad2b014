/*
 * Returns a customer's balance to a merchant with a valid token; an invalid token gets a failed
 * reply with balance 0 and no customer lookup.
 */
package com.velverio.api.service.keells;

import com.velverio.api.model.keells.BalanceResponse;
import com.velverio.api.service.dataOfRvm.RvmCutomers;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BalanceService {

    @Autowired
    private AuthService authService;

    @Autowired
    private RvmCutomers rvmCutomers;

    public BalanceResponse getBalance(String mobileNo, String respToken) {
        if (!authService.isValidToken(respToken)) {
            return new BalanceResponse("failed", "Invalid token", mobileNo, 0);
        }
        // Cast to Number so any numeric column type works before conversion to double.
        Number balance = (Number) rvmCutomers.getCustomerInfo(mobileNo).get("balance");
        return new BalanceResponse("success", "Customer balance", mobileNo, balance.doubleValue());
    }
}
