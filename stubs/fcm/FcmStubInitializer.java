// Stand-in for Firebase Cloud Messaging: makes the default FirebaseApp send through FcmStub.
package fcm;

import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.time.Instant;
import java.util.Date;

import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Profiles;

/**
 * Runs before the beans are made, so NotificationService finds this default FirebaseApp and keeps it. The app lives
 * as long as the JVM, so later contexts (tests) reuse it.
 */
public class FcmStubInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext context) {
        if (!context.getEnvironment().acceptsProfiles(Profiles.of("stubs")) || !FirebaseApp.getApps().isEmpty()) {
            return;
        }
        AccessToken token = new AccessToken("stub-token", Date.from(Instant.parse("2100-01-01T00:00:00Z")));
        FirebaseApp.initializeApp(FirebaseOptions.builder().setCredentials(GoogleCredentials.create(token))
                .setProjectId(FcmStub.PROJECT_ID).setHttpTransport(new FcmStub()).build());
        System.out.println("FCM stand-in: the default FirebaseApp sends to project " + FcmStub.PROJECT_ID);
    }
}
