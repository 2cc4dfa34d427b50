// Stand-in for the Azure notifications library's manager (no Google Maven here): it remembers the
// handler class that NotificationsBroadcastReceiver hands each push to.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    private static Class<? extends NotificationsHandler> handlerClass;

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        // Ignores senderId, which the library registers.
        handlerClass = notificationsHandlerClass;
    }

    static Class<? extends NotificationsHandler> getHandlerClass() {
        return handlerClass;
    }
}
