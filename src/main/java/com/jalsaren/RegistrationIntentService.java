/*
 * An IntentService that registers this device's FCM token with an Azure Notification Hub, or
 * removes that registration when the "unregister" extra is true. Registration uses tags built from
 * "android", the app package name, the installation ID and optional extra tags. The registration
 * ID, FCM token and tag string are cached in the default SharedPreferences, so a repeat run with
 * unchanged values skips the hub call. Every run ends in one native callback: registered (with the
 * ID), unregistered, or registration failed.
 */
package com.jalsaren;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.veldadex.jni.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.NotificationHubException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private NotificationHub hub;

    /**
     * Appended to the tag list when non-empty. Since the full tag string is compared with the
     * cached one, changing this value forces a re-registration on the next run.
     */
    public static String additionalTags = "";

    public static final String unregisterExtra = "unregister";

    private native Logger createLogger();

    public RegistrationIntentService() {
        super(TAG);
    }

    private native void gcmNotificationReceiverRegistered(String regId);

    private native void gcmNotificationReceiverUnregistered();

    private native void gcmNotificationReceiverRegistrationFailed(String message);

    /**
     * Falls back to the Android log when no activity or logger is available, since the service can
     * run without a live activity.
     */
    private void log(String message)
    {
        if (MainActivity.mainActivity != null && MainActivity.mainActivity.logger!= null)
            MainActivity.mainActivity.logger.debug(TAG + " " + message);
        else
            Log.d(TAG, message);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        log("RegistrationIntentService.onHandleIntent");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            String FCM_token = FirebaseInstanceId.getInstance().getToken();

            log("FCM Registration Token:" + FCM_token);

            // Requires MainActivity.mainActivity to be set; if it is null, the exception is caught
            // below and reported as a registration failure.
            String packageName = MainActivity.mainActivity.getAppPackageName();
            log("tag: packageName=" + packageName);

            String installationId = Installation.id(MainActivity.mainActivity);
            log("tag: installationId=" + installationId);

            log("tag: packageName=" + packageName);

            // Example: package com.example and installation ID abc give "android,com.example,abc",
            // and additionalTags "vip" extends this to "android,com.example,abc,vip".
            String tags = "android,"+packageName+","+installationId;

            if(additionalTags != null && !additionalTags.isEmpty()) {
                tags = tags + "," + additionalTags;
            }
            log("tags: " + tags);

            String regID = null;
            boolean unregister = intent.getBooleanExtra(unregisterExtra, false);
            // On this path the token and tags computed above go unused. The stored ID only decides
            // whether the hub is contacted at all.
            if (unregister) {

                regID = sharedPreferences.getString("registrationID", null);

                if (regID != null) {
                    NotificationHub newHUB = new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, this);

                    try {
                        log("hub.unregister(): " + regID);
                        newHUB.unregister();
                        // The cached ID is removed only after unregister succeeds. A failure here
                        // is logged and swallowed, so the ID stays cached.
                        sharedPreferences.edit().remove("registrationID").apply();
                    }
                    catch (Exception e) {
                        log(e.getMessage());
                    }
                }

                // Reported whether or not an ID was stored and whether the hub call succeeded.
                gcmNotificationReceiverUnregistered();
                return;
            }

            // Three paths: no stored ID registers anew, a changed FCM token or tag list
            // re-registers, and otherwise the cached ID is reported without a hub call.
            regID = sharedPreferences.getString("registrationID", null);

            if (regID == null) {

                NotificationHub newHUB = new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, this);

                log("Attempting a new registration with NH using FCM token : " + FCM_token);

                // A failed register throws to the outer catch, so nothing is cached and the
                // failure callback fires instead.
                regID = newHUB.register(FCM_token, tags).getRegistrationId();

                String message = "New NH Registration Successfully v1 - RegId : " + regID;
                // The keys are written after register succeeds, so a failed register leaves the
                // previous cache unchanged.
                sharedPreferences.edit().putString("registrationID", regID).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token).apply();
                sharedPreferences.edit().putString("tags", tags).apply();

                log(message);

                gcmNotificationReceiverRegistered(regID);
            }
            else if (!sharedPreferences.getString("FCMtoken", "").equals(FCM_token) || !sharedPreferences.getString("tags", "").equals(tags)) {

                NotificationHub newHUB = new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, this);

                log("NH Registration refreshing with token: " + FCM_token);

                regID = newHUB.register(FCM_token, tags).getRegistrationId();

                String message = "New NH Registration Successfully v2 - RegId : " + regID;
                // Overwrites all three cache keys, so the next run with the same token and tags
                // takes the cached path.
                sharedPreferences.edit().putString("registrationID", regID).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token).apply();
                sharedPreferences.edit().putString("tags", tags).apply();

                log(message);

                gcmNotificationReceiverRegistered(regID);
            }
            else {
                // No hub call is made here; the cached ID is reported as if freshly registered.
                String message = "Previously Registered Successfully - RegId : " + regID;
                log(message);

                gcmNotificationReceiverRegistered(regID);
            }
        } catch (Exception e) {
            // Any exception from the steps above ends here, so each run still produces exactly one
            // native result. The hub status code is logged after the failure callback and only for
            // hub exceptions.
            log("Failed to complete registration:" + e.toString());
            e.printStackTrace();
            gcmNotificationReceiverRegistrationFailed(e.getMessage());
            if(e instanceof NotificationHubException) {
                log("Exception status code: " + ((NotificationHubException)e).getStatusCode());
            }
        }

    }
}
