/*
 * Stand-in for the Dialog eSMS gateway, which can't be reached here: one account from the settings,
 * login for a token, and SMS sent with that token, each printed instead of delivered.
 */
package dialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/stub/dialog")
public class DialogSmsStub {

    @Value("${dialog-stub.username}")
    private String username;

    @Value("${dialog-stub.password}")
    private String password;

    private final Set<String> tokens = new HashSet<>();

    /** Each SMS taken, as number and text. */
    public final List<String[]> messages = new ArrayList<>();

    private int campaignId;

    @PostMapping("/login")
    public synchronized Map<String, Object> login(@RequestBody Map<String, String> account) {
        if (!username.equals(account.get("username")) || !password.equals(account.get("password"))) {
            return Map.of("status", "failed", "comment", "Invalid username or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return Map.of("status", "success", "token", token);
    }

    public synchronized boolean isToken(String token) {
        return tokens.contains(token);
    }

    @PostMapping("/sms")
    public synchronized Map<String, Object> sms(@RequestHeader("Authorization") String authorization,
            @RequestBody Map<String, Object> sms) {
        if (!isToken(authorization.replaceFirst("^Bearer ", ""))) {
            return Map.of("status", "failed", "comment", "Invalid token");
        }
        campaignId++;
        // Only the mobile of each msisdn entry and the message text are read here, and nothing is
        // delivered: each SMS is just kept in messages and printed, where the real gateway would
        // send it to the phone.
        for (Object msisdn : (List<?>) sms.get("msisdn")) {
            String mobile = (String) ((Map<?, ?>) msisdn).get("mobile");
            messages.add(new String[] {mobile, (String) sms.get("message")});
            System.out.println("Dialog stand-in SMS to " + mobile + ": " + sms.get("message"));
        }
        return Map.of("status", "success", "comment", "Request was successfully processed",
                "data", Map.of("campaignId", campaignId));
    }
}
