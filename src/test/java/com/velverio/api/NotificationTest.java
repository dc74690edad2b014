/*
 * Checks the messages that the notification endpoints pass to FCM by reading FcmStub.MESSAGES.
 * That static list is cleared before each test, so it holds only that test's messages. Each
 * request posts the body {k: v}, which must come back as the message data. Title and body form the
 * notification block, and a sound parameter adds matching android and apns sections, which are
 * absent otherwise.
 */
package com.velverio.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import fcm.FcmStub;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

/** Push notifications, sent through the FCM stand-in of stubs/fcm. */
class NotificationTest extends ApiTest {

    @BeforeEach
    void forgetMessages() {
        // The list is static, so without clearing, messages from earlier tests would break the
        // single-message checks.
        FcmStub.MESSAGES.clear();
    }

    @Test
    void toTokenSendsImageAndSound() {
        post("/toToken?token=abc&title=Hi&body=There&imageUrl=https://example.com/x.png&sound=bell");
        Map<String, Object> message = onlyMessage();
        assertEquals("abc", message.get("token"));
        assertEquals(Map.of("title", "Hi", "body", "There", "image", "https://example.com/x.png"),
                message.get("notification"));
        // The posted JSON body becomes the data map unchanged.
        assertEquals(Map.of("k", "v"), message.get("data"));
        // The sound goes into both platform sections: the android notification sound and the aps
        // payload for APNs.
        assertEquals(Map.of("notification", Map.of("sound", "bell")), message.get("android"));
        assertEquals(Map.of("payload", Map.of("aps", Map.of("sound", "bell"))), message.get("apns"));
    }

    @Test
    void toAllSendsToTopicTest() {
        assertSentToTopic("/toAll", "test");
    }

    @Test
    void toDriverSendsToTopicDriver() {
        assertSentToTopic("/toDriver", "driver");
    }

    @Test
    void toUserSendsToTopicUser() {
        assertSentToTopic("/toUser", "user");
    }

    @Test
    void toMultipleTokensSendsToEachToken() {
        post("/toMultipleTokens?tokens=t1&tokens=t2&title=Hi&body=There");
        // Tokens are compared as a set, so send order does not matter. Each message must still
        // carry the title, body and data.
        assertEquals(Set.of("t1", "t2"), FcmStub.MESSAGES.stream().map(m -> m.get("token")).collect(Collectors.toSet()));
        FcmStub.MESSAGES.forEach(this::assertTitleBodyData);
    }

    private void assertSentToTopic(String path, String topic) {
        post(path + "?title=Hi&body=There");
        Map<String, Object> message = onlyMessage();
        assertEquals(topic, message.get("topic"));
        assertTitleBodyData(message);
    }

    private void assertTitleBodyData(Map<String, Object> message) {
        assertEquals(Map.of("title", "Hi", "body", "There"), message.get("notification"));
        assertEquals(Map.of("k", "v"), message.get("data"));
        assertFalse(message.containsKey("android") || message.containsKey("apns"), "no sound given");
    }

    private void post(String path) {
        // Only the HTTP status is checked here; the content is read back from FcmStub.
        assertEquals(HttpStatus.OK, rest.postForEntity(path, Map.of("k", "v"), String.class).getStatusCode());
    }

    private Map<String, Object> onlyMessage() {
        assertEquals(1, FcmStub.MESSAGES.size());
        return FcmStub.MESSAGES.get(0);
    }
}
