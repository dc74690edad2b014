package com.velverio.api.service.mms;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class MobitelMmsService {

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${dialog.url}")
    private String dialogUrl;

    @Value("${dialog.username}")
    private String dialogUsername;

    @Value("${dialog.password}")
    private String dialogPassword;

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
}
