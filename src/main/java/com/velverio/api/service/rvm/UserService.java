/*
 * Answers a machine's user request in three steps: it checks the request against a signature
 * computed with the configured key, turns the number into 94 form with MobileNumberUtil, and reads
 * the balance through jdbcTemplate2. Each step that fails returns a UserResponse at once with
 * status failed, so later steps only run on requests that passed the earlier ones.
 */
package com.velverio.api.service.rvm;

import com.velverio.api.model.rvm.UserRequest;
import com.velverio.api.model.rvm.UserResponse;
import com.velverio.api.util.MobileNumberUtil;
import com.velverio.api.util.SignatureUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Answers a machine with the customer's number in 94 form and the customer's balance.
 */
@Service
public class UserService {

    @Autowired
    @Qualifier("jdbcTemplate2")
    private JdbcTemplate jdbcTemplate2;

    @Value("${rvm.sign-key}")
    private String signKey;

    public UserResponse handleUserRequest(UserRequest request) {
        // The sign is computed again from the request and compared with the one sent. A mismatch
        // returns before any number handling or query, with a null user and a zero balance.
        if (!SignatureUtil.signRequest(request, signKey).equals(request.getSign())) {
            return new UserResponse("failed", "Invalid sign", null, 0);
        }
        String phoneNo = MobileNumberUtil.convertTo94PlusFormat(request.getUser());
        // A null from the converter means the number was rejected, and the raw user value is sent
        // back unchanged.
        if (phoneNo == null) {
            return new UserResponse("failed", "Invalid mobile number", request.getUser(), 0);
        }
        // queryForList gives an empty list for an unknown number, which is answered as success
        // with balance 0; MachineTest expects exactly that for 0770000000. If several rows match,
        // only the first is used.
        List<Double> balances = jdbcTemplate2.queryForList("SELECT balance FROM customers WHERE phone_no = ?", Double.class, phoneNo);
        return new UserResponse("success", "OK", phoneNo, balances.isEmpty() ? 0 : balances.get(0));
    }
}
