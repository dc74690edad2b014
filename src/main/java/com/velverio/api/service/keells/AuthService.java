/*
 * login looks up a merchant row by username and password in the jdbcTemplate2 database and, on a
 * match, stores a fresh random UUID as that row's token. isValidToken counts rows holding a given
 * token, which is how BalanceService and RedeemService gate their work. A new login replaces that
 * merchant's earlier token.
 */
package com.velverio.api.service.keells;

import com.velverio.api.model.keells.LoginRequest;
import com.velverio.api.model.keells.Response;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Merchant login against the merchants table; the respToken it issues is kept in the merchant's row.
 */
@Service
public class AuthService {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    public Response login(LoginRequest request) {
        String sql = "SELECT merchant_id FROM merchants WHERE username = ? AND password = ?";
        // queryForList returns an empty list on no match instead of throwing; when several rows
        // match, the first id gets the token.
        List<Integer> merchantIds = jdbcTemplate2.queryForList(sql, Integer.class, request.getUsername(), request.getPassword());
        if (merchantIds.isEmpty()) {
            System.out.println("Merchant login failed: " + request.getUsername());
            return new Response("failed", "Invalid username or password", null);
        }
        String respToken = UUID.randomUUID().toString();
        jdbcTemplate2.update("UPDATE merchants SET resp_token = ? WHERE merchant_id = ?", respToken, merchantIds.get(0));
        return new Response("success", "Login successful", respToken);
    }

    public boolean isValidToken(String respToken) {
        Integer count = jdbcTemplate2.queryForObject("SELECT COUNT(*) FROM merchants WHERE resp_token = ?", Integer.class, respToken);
        // A null token binds as SQL NULL, which equals nothing, so the count is 0 and the token is
        // refused.
        return count != null && count > 0;
    }
}
