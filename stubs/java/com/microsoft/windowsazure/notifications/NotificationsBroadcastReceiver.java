// Stand-in for the Azure notifications library's push receiver (no Google Maven here): declared in
// the manifest for com.google.android.c2dm.intent.RECEIVE, it hands each push's extras to a new
// instance of the handler class that NotificationsManager remembers.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Class<? extends NotificationsHandler> handlerClass = NotificationsManager.getHandlerClass();
        // Dropped until handleNotifications runs; the library recalls its saved handler.
        if (handlerClass == null) {
            return;
        }
        try {
            NotificationsHandler handler = handlerClass.getDeclaredConstructor().newInstance();
            Bundle extras = intent.getExtras();
            handler.onReceive(context, extras != null ? extras : new Bundle());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + handlerClass.getName(), e);
        }
    }
}
