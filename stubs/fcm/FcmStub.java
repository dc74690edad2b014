// Stand-in for Firebase Cloud Messaging: the HTTP transport the FirebaseApp of the "stubs" profile sends through.
package fcm;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Takes FCM v1 messages:send requests ({"message":{...}}) and answers them as FCM does. */
public class FcmStub extends HttpTransport {

    public static final String PROJECT_ID = "stub-project";

    /** The "message" objects taken, in the order they came (multicast sends come in parallel). */
    public static final List<Map<String, Object>> MESSAGES = new CopyOnWriteArrayList<>();

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final AtomicLong IDS = new AtomicLong();

    @Override
    protected LowLevelHttpRequest buildRequest(String method, String url) {
        // The method and URL are ignored, and no Authorization header is checked, whereas FCM
        // refuses a send without a valid OAuth 2.0 access token.
        return new MockLowLevelHttpRequest(url) {
            @Override
            @SuppressWarnings("unchecked")
            public LowLevelHttpResponse execute() throws IOException {
                Map<String, Object> message = (Map<String, Object>) JSON.readValue(getContentAsString(), Map.class)
                        .getOrDefault("message", Map.of());
                List<String> targets = Stream.of("token", "topic", "condition").filter(message::containsKey)
                        .map(key -> key + " " + message.get(key)).collect(Collectors.toList());
                // Only the target count is checked: any token string is taken, where FCM rejects
                // unregistered or malformed tokens.
                if (targets.size() != 1) {
                    System.out.println("FCM stand-in refused a message with targets " + targets);
                    return answer(400, "{\"error\":{\"code\":400,\"message\":\"Exactly one of token, topic or"
                            + " condition must be given\",\"status\":\"INVALID_ARGUMENT\"}}");
                }
                MESSAGES.add(message);
                Map<String, Object> notification = (Map<String, Object>) message.getOrDefault("notification", Map.of());
                System.out.println("FCM stand-in took message to " + targets.get(0) + ": title=" + notification.get("title")
                        + ", body=" + notification.get("body") + ", data=" + message.get("data"));
                return answer(200, "{\"name\":\"projects/" + PROJECT_ID + "/messages/" + IDS.incrementAndGet() + "\"}");
            }
        };
    }

    private static LowLevelHttpResponse answer(int status, String json) {
        return new MockLowLevelHttpResponse().setStatusCode(status).setContentType("application/json").setContent(json);
    }
}
