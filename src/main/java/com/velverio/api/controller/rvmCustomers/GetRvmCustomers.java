/*
 * Maps HTTP requests under /rvmcustomers onto the injected RvmCutomers service, one handler per
 * service method, passing query parameters through and returning the result unchanged. Lists and
 * maps come back as JSON; the two POST handlers ignore the service result and send a fixed text
 * with 200, and redeem and isredemable answer a bare boolean.
 */
package com.velverio.api.controller.rvmCustomers;

import com.velverio.api.service.dataOfRvm.RvmCutomers;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rvmcustomers")
public class GetRvmCustomers {

    /**
     * Set once through the constructor, so every request shares this one service instance.
     */
    private final RvmCutomers rvmCutomers;

    @Autowired
    public GetRvmCustomers(RvmCutomers rvmCutomers) {
        this.rvmCutomers = rvmCutomers;
    }

    @GetMapping("/allCustomers")
    public List<Map<String, Object>> allCustomers() {
        return rvmCutomers.getCustomers();
    }

    @GetMapping("/rvmLocations")
    public List<Map<String, Object>> rvmLocations() {
        return rvmCutomers.getLocations();
    }

    /**
     * Spring still resolves this path as /rvmcustomers/customerInfo; a missing number parameter is
     * rejected with 400 before the service runs.
     */
    @GetMapping("customerInfo")
    public Map<String, Object> customerInfo(@RequestParam String number) {
        return rvmCutomers.getCustomerInfo(number);
    }

    /**
     * Shares its name with the method above; only the path tells the two handlers apart.
     */
    @GetMapping("/allCustomersByNumber")
    public List<Map<String, Object>> allCustomers(@RequestParam String number) {
        return rvmCutomers.getCustomerByNumber(number);
    }

    @GetMapping("/getCreditsByNumber")
    public List<Map<String, Object>> userCredits(@RequestParam String number) {
        return rvmCutomers.getUserCredits(number);
    }

    @GetMapping("/getRedeemsByNumber")
    public List<Map<String, Object>> userRedeems(@RequestParam String number) {
        return rvmCutomers.getUserRedeems(number);
    }

    /**
     * A balance such as 12.5 fails int binding with 400; if the service throws, the exception
     * propagates and the success text is never sent.
     */
    @PostMapping("/upsert")
    public ResponseEntity<String> upsertCustomer(@RequestParam String phoneNo, @RequestParam int balance) {
        // Call the service layer to upsert the customer
        rvmCutomers.upsertCustomer(phoneNo, balance);
        return ResponseEntity.ok("Customer upserted successfully");
    }

    @PostMapping("/updatehomepoint")
    public ResponseEntity<String> updateHomePoint(@RequestParam String phoneNo, @RequestParam int amount) {
        // Call the service layer to update home points
        rvmCutomers.updateHomePoint(phoneNo, amount);
        return ResponseEntity.ok("Home points manual transaction added successfully");
    }

    /**
     * Like isredemable below, the amount must parse as an int or the request fails with 400 before
     * the service is called.
     */
    @GetMapping("/redeem")
    public boolean redeem(@RequestParam String phoneNo, @RequestParam int amount) {
        return rvmCutomers.redeem(phoneNo,amount);
    }
    @GetMapping("/isredemable")
    public boolean isRedemable(@RequestParam String phoneNo, @RequestParam int amount) {
        return rvmCutomers.isRedemable(phoneNo,amount);
    }

}
