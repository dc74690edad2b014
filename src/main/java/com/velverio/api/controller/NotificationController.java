/*
 * Exposes HTTP endpoints that pass push-notification requests to NotificationService, aimed either
 * at device tokens or at named topics. Each handler takes title and body as required query
 * parameters, optional imageUrl and sound, and a JSON object of string pairs in the body as extra
 * data, and forwards them all unchanged. The reply is a fixed success message, returned once the
 * service call comes back without throwing; an exception from the service propagates instead of
 * that message.
 */
package com.velverio.api.controller;

import com.velverio.api.service.NotificationService;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="Notification Sender", description="Send notifications to all Users")
public class NotificationController {

    @Autowired
    private NotificationService notificationService;

    /**
     * A missing token, title or body parameter is rejected by Spring with a 400 before the service
     * is reached. The body is required by default, so a caller with no extra data must still send
     * an empty JSON object {}.
     */
    @PostMapping("/toToken")
    public String sendNotificationToToken(
            @RequestParam String token,
            @RequestParam String title,
            @RequestParam String body,
            @RequestParam(required = false) String imageUrl,
            @RequestParam(required = false) String sound,
            @RequestBody Map<String, String> data) {
        notificationService.sendNotificationToToken(token, title, body, imageUrl, sound, data);
        return "Notification sent to token successfully!";
    }

    /**
     * Publishes to the fixed topic "test" rather than to individual tokens, so delivery depends on
     * which devices subscribed to that topic.
     */
    @PostMapping("/toAll")
    public String sendNotificationToAll(
            @RequestParam String title,
            @RequestParam String body,
            @RequestParam(required = false) String imageUrl,
            @RequestParam(required = false) String sound,
            @RequestBody Map<String, String> data) {
        notificationService.sendNotificationToTopic("test", title, body, imageUrl, sound, data);
        return "Notification sent to topic successfully!";
    }

    /**
     * Same shape as /toAll, with the topic fixed to "driver".
     */
    @PostMapping("/toDriver")
    public String sendNotificationToDriver(
            @RequestParam String title,
            @RequestParam String body,
            @RequestParam(required = false) String imageUrl,
            @RequestParam(required = false) String sound,
            @RequestBody Map<String, String> data) {
        notificationService.sendNotificationToTopic("driver", title, body, imageUrl, sound, data);
        return "Notification sent to topic successfully!";
    }

    /**
     * Same again with topic "user"; the three topic handlers differ only in the topic string
     * passed on.
     */
    @PostMapping("/toUser")
    public String sendNotificationToUser(
            @RequestParam String title,
            @RequestParam String body,
            @RequestParam(required = false) String imageUrl,
            @RequestParam(required = false) String sound,
            @RequestBody Map<String, String> data) {
        notificationService.sendNotificationToTopic("user", title, body, imageUrl, sound, data);
        return "Notification sent to topic successfully!";
    }

 
    /**
     * tokens binds from repeated tokens parameters or one comma-separated value, e.g. tokens=a,b
     * gives a two-element list; the whole list goes to the service in a single call.
     */
    @PostMapping("/toMultipleTokens")
    public String sendNotificationToMultipleTokens(
            @RequestParam List<String> tokens,
            @RequestParam String title,
            @RequestParam String body,
            @RequestParam(required = false) String imageUrl,
            @RequestParam(required = false) String sound,
            @RequestBody Map<String, String> data) {
        notificationService.sendNotificationToMultipleTokens(tokens, title, body, imageUrl, sound, data);
        return "Notification sent to multiple tokens successfully!";
    }
}
