// Stand-in for the Azure Notification Hubs service and its client (no Google Maven here). It
// checks the connection string and the handle, and keeps each hub's registration in memory.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registrations are kept only in a process-wide in-memory map keyed by endpoint plus hub path, and
 * nothing is sent anywhere, whereas the real client sends each registration to the Notification
 * Hubs service.
 */
public class NotificationHub {
    private static final Map<String, Registration> REGISTRATIONS = new HashMap<>();

    private final String hubPath;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        if (notificationHubPath == null || notificationHubPath.isEmpty()) {
            throw new IllegalArgumentException("notificationHubPath");
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : (connectionString == null ? "" : connectionString).split(";")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                parts.put(part.substring(0, equals).trim(), part.substring(equals + 1).trim());
            }
        }
        String endpoint = parts.get("Endpoint");
        if (endpoint == null || !endpoint.startsWith("sb://") || isEmpty(parts.get("SharedAccessKeyName"))
                || isEmpty(parts.get("SharedAccessKey"))) {
            throw new IllegalArgumentException("Invalid connection string: it needs Endpoint=sb://..., "
                    + "SharedAccessKeyName and SharedAccessKey");
        }
        hubPath = endpoint + notificationHubPath;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (isEmpty(pnsHandle)) {
            throw new IllegalArgumentException("pnsHandle");
        }
        Registration registration = new Registration(UUID.randomUUID().toString(), pnsHandle, Arrays.asList(tags));
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(hubPath, registration);
        }
        return registration;
    }

    public void unregister() throws Exception {
        synchronized (REGISTRATIONS) {
            if (REGISTRATIONS.remove(hubPath) == null) {
                throw new NotificationHubException("No registration found for this hub", 404);
            }
        }
    }
}
