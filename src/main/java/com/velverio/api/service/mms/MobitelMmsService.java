package com.velverio.api.service.mms;

import com.velverio.api.model.mms.BankDepositTransactionRequest;
import com.velverio.api.model.mms.BankDepositTransactionResponse;
import com.velverio.api.model.mms.PayForGoodsRequest;
import com.velverio.api.model.mms.PayForGoodsResponse;
import com.velverio.api.model.mms.PayUtilitiesDirectRequest;
import com.velverio.api.model.mms.ValidateCustomerRequest;
import com.velverio.api.model.mms.ValidateCustomerResponse;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class MobitelMmsService {

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${dialog.url}")
    private String dialogUrl;

    @Value("${dialog.username}")
    private String dialogUsername;

    @Value("${dialog.password}")
    private String dialogPassword;

    @Value("${mcash.url}")
    private String mcashUrl;

    /**
     * Logs in to the Dialog eSMS gateway with the account of the settings.
     * @return the access token, or null when the login is refused
     */
    public String getDialogAccesToken() {
        Map<String, String> login = new HashMap<>();
        login.put("username", dialogUsername);
        login.put("password", dialogPassword);
        Map<?, ?> answer = restTemplate.postForObject(dialogUrl + "/login", login, Map.class);
        System.out.println("Dialog login: " + answer.get("status"));
        return (String) answer.get("token");
    }

    /** The utility codes that mCash takes payments for. */
    public List<Map<String, Object>> getUtilityCodes() {
        System.out.println("mCash GET /utility-codes");
        return restTemplate.exchange(mcashUrl + "/utility-codes", HttpMethod.GET, null,
                new ParameterizedTypeReference<List<Map<String, Object>>>() {}).getBody();
    }

    /** mCash sends the customer an OTP and answers with the reference that goes with it. */
    public ValidateCustomerResponse validateCustomer(Long userId, ValidateCustomerRequest request) {
        return post("/validate-customer?user={user}", request, ValidateCustomerResponse.class, userId);
    }

    /** With the customer's OTP and its reference, the customer's wallet pays the merchant. */
    public PayForGoodsResponse payForGoods(Long userId, PayForGoodsRequest request) {
        return post("/pay-for-goods?user={user}", request, PayForGoodsResponse.class, userId);
    }

    /** The merchant's wallet pays a utility account. */
    public Response payUtilitiesDirect(Long userId, PayUtilitiesDirectRequest request, String domain, String type) {
        return post("/pay-utilities-direct?user={user}&domain={domain}&type={type}", request, Response.class,
                userId, domain, type);
    }

    /** The merchant's wallet pays into a bank account. */
    public BankDepositTransactionResponse bankDepositTransaction(Long userId, BankDepositTransactionRequest request) {
        return post("/bank-deposit?user={user}", request, BankDepositTransactionResponse.class, userId);
    }

    /** Posts the request as JSON to mCash; a refusal comes back as an answer with status FAILED. */
    private <T> T post(String path, Object request, Class<T> answerType, Object... query) {
        URI uri = UriComponentsBuilder.fromHttpUrl(mcashUrl + path).encode().buildAndExpand(query).toUri();
        System.out.println("mCash POST " + uri);
        return restTemplate.postForObject(uri, request, answerType);
    }
}
