// A stand-in for Mobitel mCash, the mobile-money merchant API: test classpath only, served under /stub/mcash.
package mcash;

import com.velverio.api.model.mms.BankDepositTransactionRequest;
import com.velverio.api.model.mms.PayForGoodsRequest;
import com.velverio.api.model.mms.PayUtilitiesDirectRequest;
import com.velverio.api.model.mms.ValidateCustomerRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Merchants with pin codes and wallets, customers with wallets, and the OTPs sent to customers, in memory.
 * Every answer is HTTP 200: status-code SUCCESS, or FAILED with the reason in status-message.
 */
@RestController
@RequestMapping("/stub/mcash")
public class MCashStub {

    private final Map<String, String> merchantPins = new HashMap<>();
    public final Map<String, Double> merchantWallets = new HashMap<>();
    public final Map<String, Double> customerWallets = new HashMap<>();
    /** reference -> OTP sent to the customer, until the customer pays with it */
    public final Map<String, String> pendingOtps = new HashMap<>();
    private final Map<String, String> pendingCustomers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;

    /**
     * The two merchants, their pin codes and all four wallet balances are fixed here and exist
     * only in this instance, so every new stub starts from these same amounts rather than from
     * accounts held by mCash.
     */
    public MCashStub() {
        merchantPins.put("VEL001", "1234");
        merchantWallets.put("VEL001", 50000.0);
        merchantPins.put("VEL002", "4321");
        merchantWallets.put("VEL002", 100.0);
        customerWallets.put("0711234567", 10000.0);
        customerWallets.put("0717654321", 50.0);
    }

    @GetMapping("/utility-codes")
    public List<Map<String, Object>> utilityCodes() {
        return List.of(Map.of("utility-code", "CEB", "utility-name", "Ceylon Electricity Board"),
                Map.of("utility-code", "NWSDB", "utility-name", "National Water Supply and Drainage Board"),
                Map.of("utility-code", "SLT", "utility-name", "Sri Lanka Telecom"));
    }

    @PostMapping("/validate-customer")
    public synchronized Map<String, Object> validateCustomer(@RequestParam Long user, @RequestBody ValidateCustomerRequest request) {
        ValidateCustomerRequest.MerchantData merchant = request.getMerchantData();
        String customer = request.getCustomerData().getCustomerMobileNumber();
        if (!pinMatches(merchant.getMerchantId(), merchant.getPinCode())) {
            return refuse("Wrong merchant id or pin code");
        }
        if (!customerWallets.containsKey(customer)) {
            return refuse("No mCash wallet for " + customer);
        }
        String reference = "REF" + (++lastId);
        String otp = String.format("%06d", random.nextInt(1000000));
        pendingOtps.put(reference, otp);
        pendingCustomers.put(reference, customer);
        // The OTP is only printed, not sent by SMS to the customer's phone, so a test has to take
        // it from the public pendingOtps map or from this output.
        System.out.println("mCash stub SMS to " + customer + ": your mCash OTP is " + otp + " (reference " + reference
                + ", user " + user + ")");
        return Map.of("status-code", "SUCCESS", "status-message", "OTP sent to the customer", "reference", reference);
    }

    @PostMapping("/pay-for-goods")
    public synchronized Map<String, Object> payForGoods(@RequestParam Long user, @RequestBody PayForGoodsRequest request) {
        PayForGoodsRequest.MerchantData merchant = request.getMerchantData();
        String customer = request.getTransactionData().getCustomerMobileNumber();
        double amount = request.getTransactionData().getTransactionAmount();
        String reference = request.getOtpData().getReference();
        if (!pinMatches(merchant.getMerchantId(), merchant.getPinCode())) {
            return refuse("Wrong merchant id or pin code");
        }
        if (!pendingOtps.containsKey(reference) || !pendingCustomers.get(reference).equals(customer)) {
            return refuse("No pending OTP for this reference and customer");
        }
        if (!pendingOtps.get(reference).equals(request.getOtpData().getCustomerOtp())) {
            return refuse("Wrong OTP");
        }
        if (!hasFunds(customerWallets.get(customer), amount)) {
            return refuse("Invalid amount or insufficient funds in the customer's wallet");
        }
        pendingOtps.remove(reference);
        pendingCustomers.remove(reference);
        customerWallets.merge(customer, -amount, Double::sum);
        merchantWallets.merge(merchant.getMerchantId(), amount, Double::sum);
        return paid(user, amount + " from " + customer + " to merchant " + merchant.getMerchantId());
    }

    @PostMapping("/pay-utilities-direct")
    public synchronized Map<String, Object> payUtilitiesDirect(@RequestParam Long user, @RequestParam String domain,
            @RequestParam String type, @RequestBody PayUtilitiesDirectRequest request) {
        PayUtilitiesDirectRequest.MerchantData merchant = request.getMerchantData();
        PayUtilitiesDirectRequest.UtilityData utility = request.getUtilityData();
        // The user, domain and type query values are only written into the printed line and never
        // change whether or how the payment is made.
        return payFromMerchant(user, merchant.getMerchantId(), merchant.getPinCode(), utility.getTransactionAmount(),
                utility.getUtilityCode() + " account " + utility.getUtilityAccountNumber() + " (" + domain + ", " + type + ")");
    }

    @PostMapping("/bank-deposit")
    public synchronized Map<String, Object> bankDeposit(@RequestParam Long user, @RequestBody BankDepositTransactionRequest request) {
        return payFromMerchant(user, request.getMerchantId(), request.getPinCode(), request.getTransactionAmount(),
                "bank " + request.getBankCode() + " account " + request.getUtilityAccountNumber());
    }

    private Map<String, Object> payFromMerchant(Long user, String merchantId, String pin, double amount, String payee) {
        if (!pinMatches(merchantId, pin)) {
            return refuse("Wrong merchant id or pin code");
        }
        if (!hasFunds(merchantWallets.get(merchantId), amount)) {
            return refuse("Invalid amount or insufficient funds in the merchant's wallet");
        }
        merchantWallets.merge(merchantId, -amount, Double::sum);
        return paid(user, amount + " from merchant " + merchantId + " to " + payee);
    }

    private boolean pinMatches(String merchantId, String pin) {
        return merchantPins.containsKey(merchantId) && merchantPins.get(merchantId).equals(pin);
    }

    private boolean hasFunds(double wallet, double amount) {
        return amount > 0 && wallet >= amount;
    }

    private Map<String, Object> paid(Long user, String what) {
        String transactionId = "MC" + (++lastId);
        System.out.println("mCash stub " + transactionId + ": paid " + what + " (user " + user + ")");
        return Map.of("status-code", "SUCCESS", "status-message", "Paid", "transaction-id", transactionId);
    }

    private Map<String, Object> refuse(String reason) {
        System.out.println("mCash stub refused: " + reason);
        return Map.of("status-code", "FAILED", "status-message", reason);
    }
}
