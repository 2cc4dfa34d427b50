/*
 * Receives push messages for the app through the notifications library, which
 * createChannelAndHandleNotifications sets up after creating a high-importance channel on API 26
 * and up. For each push, onReceive posts a system notification whose tap opens MainActivity with
 * the payload as its notification_bundle extra. While MainActivity.isVisible is true, it also
 * passes the title, body and data to native code. When the activity later gets that intent,
 * tryHandleIntent finds the bundle and forwards it the same way. Logging goes through the
 * activity's logger when one exists and to Logcat otherwise.
 */
package com.jalsaren;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appasserviceclient.kingchef.R;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.microsoft.windowsazure.notifications.NotificationsManager;

public class MyHandler extends NotificationsHandler {
    /**
     * Falls back to Logcat because a push can arrive before any MainActivity has created its
     * logger.
     */
    private static void log(String msg)
    {
        if( MainActivity.mainActivity != null && MainActivity.mainActivity.logger != null ) {
            MainActivity.mainActivity.logger.debug("NotificationsHandler " + msg);
        }
        else
        {
            Log.d(TAG, msg);
        }

    }

    private static final String TAG = "NotificationsHandler";
    NotificationCompat.Builder builder;
    /**
     * Set in each onReceive and read by sendNotification, which must therefore run after it.
     */
    Context ctx;
    private NotificationManager mNotificationManager;

    /**
     * One id for the channel and for every notification; on API 26 and up, a notification posted
     * to a channel id that was never created is not shown.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "nh-demo-channel-id";
    public static final String NOTIFICATION_CHANNEL_NAME = "Notification Hubs Demo Channel";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Notification Hubs Demo Channel";
    /**
     * A fixed id, so each new push replaces the notification already shown instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Bundle bundle) {

        log("onReceive: " + MainActivity.bundle2string(bundle));
        ctx = context;

        sendNotification(bundle);

        // The system notification is always posted; native code hears of the push only while the
        // activity is visible.
        if( MainActivity.isVisible ) {
            toastNotify(bundle);
        }
    }

    /**
     * Shows no Toast despite its name: it reads body, title and data and calls native
     * gcmNotificationNotify. Missing keys arrive as null.
     */
    public static void toastNotify(Bundle notificationBundle) {

        String messageText = notificationBundleGetMessage(notificationBundle);
        String titleText = notificationBundleGetTitle(notificationBundle);
        String linkText = notificationBundleGetData(notificationBundle);

        log("MyHandler.toastNotify: " + titleText + " " + messageText + " " + linkText);

        gcmNotificationNotify(titleText, messageText, linkText);

    }

    /**
     * Returns null when the intent is null, has no extras, or has no notification_bundle entry.
     */
    public static Bundle getNotificationBundleFromExtras(Intent intent) {
        if( intent == null )
        {
            return null;
        }

        Bundle extras = intent.getExtras();
        if( extras == null ) {
            return null;
        }
        return extras.getParcelable("notification_bundle");
    }

    /**
     * True only when a notification bundle was found and forwarded to native code.
     */
    public static boolean tryHandleIntent(Intent intent) {

        Bundle notificationBundle = getNotificationBundleFromExtras(intent);
        if (notificationBundle != null) {
            log("notificationBundle: " + MainActivity.bundle2string(notificationBundle));
            toastNotify(notificationBundle);
            return true;
        }
        else
            log("notificationBundle == null");

        return false;
    }



    private static String notificationBundleGetMessage(Bundle notificationBundle) {
        return notificationBundle.getString("gcm.notification.body");
    }

    private static String notificationBundleGetTitle(Bundle notificationBundle) {
        return notificationBundle.getString("gcm.notification.title");
    }

    private static String notificationBundleGetData(Bundle notificationBundle) {
        return notificationBundle.getString("data");
    }

    private void sendNotification(Bundle notificationBundle) {
        log("sendNotification");

        Intent notificationIntent = new Intent(ctx, MainActivity.class);
        // Brings an existing MainActivity to the front and finishes any activities above it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("notification_bundle", notificationBundle);
        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_ONE_SHOT: later notifications share this PendingIntent
        // identity, so FLAG_UPDATE_CURRENT puts this push's bundle in place of an unused earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String msg = notificationBundleGetMessage(notificationBundle);

        String title = notificationBundleGetTitle(notificationBundle);

        // Build the notification, setting the standard attributes.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setSound(uri)
                        .setContentText(msg)
                        .setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


    private static native void gcmNotificationNotify( String titleUtf8, String messageUtf8, String data);

    /**
     * Must run before any notification is posted, so that the channel exists; MainActivity calls
     * it from onCreate. Creating a channel whose id already exists does not reset the user's
     * settings for it.
     */
    public static void createChannelAndHandleNotifications(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);

            log("NotificationChannel created");
        }

        // Hands MyHandler.class to the library as the receiver of incoming pushes.
        NotificationsManager.handleNotifications(context, "", MyHandler.class);

        log("Notifications handler set");
    }
}
