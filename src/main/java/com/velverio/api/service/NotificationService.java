/*
 * Sends push notifications through Firebase Cloud Messaging to one device token, one topic or a
 * list of tokens. initFirebase runs once after Spring creates the bean and sets up the default
 * FirebaseApp; each send then goes through FirebaseMessaging.getInstance(), which needs that
 * default app. Every send builds its visible notification and its optional Android and APNs sound
 * settings through the same helpers. The single-target sends also share one send method that logs
 * the message id or turns a Firebase error into an IllegalStateException.
 */
package com.velverio.api.service;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.AndroidConfig;
import com.google.firebase.messaging.AndroidNotification;
import com.google.firebase.messaging.ApnsConfig;
import com.google.firebase.messaging.Aps;
import com.google.firebase.messaging.BatchResponse;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingException;
import com.google.firebase.messaging.Message;
import com.google.firebase.messaging.MulticastMessage;
import com.google.firebase.messaging.Notification;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class NotificationService {

    /**
     * A file system path, not a classpath resource, since it is opened with FileInputStream.
     */
    @Value("${firebase.service-account}")
    private String serviceAccountPath;

    /** Makes the default FirebaseApp from the service-account file, unless one exists already. */
    @PostConstruct
    public void initFirebase() {
        // initializeApp refuses a second default app, so an existing app is reused instead of
        // being set up again.
        if (!FirebaseApp.getApps().isEmpty()) {
            return;
        }
        // try-with-resources closes the file once the credentials have been read.
        try (FileInputStream serviceAccount = new FileInputStream(serviceAccountPath)) {
            FirebaseApp.initializeApp(FirebaseOptions.builder()
                    .setCredentials(GoogleCredentials.fromStream(serviceAccount)).build());
            System.out.println("Firebase initialised from " + serviceAccountPath);
        } catch (IOException e) {
            // the rest of the service still runs; sending a notification then fails
            System.out.println("Firebase not initialised, cannot read " + serviceAccountPath + ": " + e.getMessage());
        }
    }

    public void sendNotificationToToken(String token, String title, String body, String imageUrl, String sound,
            Map<String, String> data) {
        // The target text is only used in the log lines.
        send(message(title, body, imageUrl, sound, data).setToken(token).build(), "token " + token);
    }

    public void sendNotificationToTopic(String topic, String title, String body, String imageUrl, String sound,
            Map<String, String> data) {
        send(message(title, body, imageUrl, sound, data).setTopic(topic).build(), "topic " + topic);
    }

    public void sendNotificationToMultipleTokens(List<String> tokens, String title, String body, String imageUrl,
            String sound, Map<String, String> data) {
        // Same notification and sound helpers as the single-target sends, but on the multicast
        // builder.
        MulticastMessage message = MulticastMessage.builder().addAllTokens(tokens)
                .setNotification(notification(title, body, imageUrl))
                .setAndroidConfig(androidConfig(sound)).setApnsConfig(apnsConfig(sound))
                .putAllData(data).build();
        try {
            // sendEachForMulticast reports each token's outcome separately, so a refused token
            // comes back in the BatchResponse rather than as an exception.
            BatchResponse response = FirebaseMessaging.getInstance().sendEachForMulticast(message);
            System.out.println("FCM sent to " + response.getSuccessCount() + " of " + tokens.size() + " tokens");
            // getResponses keeps the order in which tokens were added, so index i pairs each
            // result with its token.
            for (int i = 0; i < tokens.size(); i++) {
                if (!response.getResponses().get(i).isSuccessful()) {
                    System.out.println("FCM refused token " + tokens.get(i) + ": "
                            + response.getResponses().get(i).getException().getMessage());
                }
            }
        } catch (FirebaseMessagingException e) {
            System.out.println("FCM send to " + tokens.size() + " tokens failed: " + e.getMessage());
            // Only a failure of the whole call throws; refused single tokens are only logged, so
            // the method returns normally even when no token succeeded.
            throw new IllegalStateException("FCM send failed: " + e.getMessage(), e);
        }
    }

    private void send(Message message, String target) {
        try {
            // send returns the message id that FCM assigned, and it is only logged.
            System.out.println("FCM sent to " + target + ": " + FirebaseMessaging.getInstance().send(message));
        } catch (FirebaseMessagingException e) {
            System.out.println("FCM send to " + target + " failed: " + e.getMessage());
            // Wraps the checked exception so callers need not declare it, keeping the cause.
            throw new IllegalStateException("FCM send failed: " + e.getMessage(), e);
        }
    }

    private Message.Builder message(String title, String body, String imageUrl, String sound,
            Map<String, String> data) {
        return Message.builder().setNotification(notification(title, body, imageUrl))
                .setAndroidConfig(androidConfig(sound)).setApnsConfig(apnsConfig(sound))
                .putAllData(data);
    }

    private Notification notification(String title, String body, String imageUrl) {
        return Notification.builder().setTitle(title).setBody(body).setImage(imageUrl).build();
    }

    private AndroidConfig androidConfig(String sound) {
        // Without a sound no Android block is set at all, rather than one with an empty sound.
        return sound == null ? null
                : AndroidConfig.builder().setNotification(AndroidNotification.builder().setSound(sound).build()).build();
    }

    private ApnsConfig apnsConfig(String sound) {
        // Same rule for Apple devices, where the sound goes into the aps dictionary.
        return sound == null ? null : ApnsConfig.builder().setAps(Aps.builder().setSound(sound).build()).build();
    }
}
