/*
 * Checks registration with Notification Hubs through MainActivity. register() asks for a
 * registration, settles so the started service runs, and returns the single native callback. The
 * default shared preferences hold the cached "registrationID" and "FCMtoken", which decide whether
 * a registration is reused, redone or forgotten.
 */
package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.util.List;

public class RegistrationIntentServiceTest extends AppTestCase {
    private static final String HUB = "kingchef-hub";
    private static final String CONNECTION = "Endpoint=sb://kingchef-ns.servicebus.example/;"
            + "SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=bGlzdGVuLWtleQ==";

    private String register(String connection) {
        // An empty return means the request was accepted. The outcome arrives only through the
        // callback, after the service has run.
        assertEquals("", activity.registerWithNotificationHubs("vip", "", HUB, connection));
        device.settle();
        List<String> seen = natives();
        assertEquals(seen.toString(), 1, seen.size());
        return seen.get(0);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void registersAnewThenReportsTheCachedRegistration() {
        String registered = register(CONNECTION);
        assertTrue(registered, registered.startsWith("RegistrationIntentService.gcmNotificationReceiverRegistered "));
        String id = preferences().getString("registrationID", null);
        assertEquals("RegistrationIntentService.gcmNotificationReceiverRegistered " + id, registered);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences().getString("FCMtoken", null));

        // With the token unchanged, registering again reports the cached registration ID.
        assertEquals(registered, register(CONNECTION));
    }

    @Test
    public void registersAgainWhenTheTokenChanged() {
        // A stored token that differs from the current FCM token forces a fresh registration, and
        // the current token replaces the stored one.
        preferences().edit().putString("registrationID", "old-id").putString("FCMtoken", "old-token").apply();
        String registered = register(CONNECTION);
        assertNotEquals("RegistrationIntentService.gcmNotificationReceiverRegistered old-id", registered);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences().getString("FCMtoken", null));
    }

    @Test
    public void refusedConnectionStringReportsAFailure() {
        // This connection string has an https endpoint and no key name or key parts. It is
        // refused, and no registration ID is stored.
        String failed = register("Endpoint=https://kingchef-ns.servicebus.example/");
        assertTrue(failed, failed.startsWith("RegistrationIntentService.gcmNotificationReceiverRegistrationFailed "));
        assertNull(preferences().getString("registrationID", null));
    }

    @Test
    public void unregistersAndForgetsTheRegistration() {
        register(CONNECTION);
        assertEquals("", activity.unregisterWithNotificationHubs("", HUB, CONNECTION));
        device.settle();
        assertNatives("RegistrationIntentService.gcmNotificationReceiverUnregistered");
        assertNull(preferences().getString("registrationID", null));

        // Unregistering again, with nothing stored, still reports unregistered.
        activity.unregisterWithNotificationHubs("", HUB, CONNECTION);
        device.settle();
        assertNatives("RegistrationIntentService.gcmNotificationReceiverUnregistered");
    }
}
