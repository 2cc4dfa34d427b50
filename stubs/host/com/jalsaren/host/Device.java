/*
 * Stand-in for the phone that the app runs on, under Robolectric: it launches MainActivity the way
 * Android does, delivers what Android and the services deliver (links, notification taps, pushes,
 * location provider changes, pause and resume), and after each step does what Android would:
 * runs the services that were started, delivers broadcasts, lets callbacks posted to the main
 * thread arrive, answers a screen started for a result, and prints what the device shows that is
 * new. It resolves intents like a phone: http and https links open a browser, mailto a mail app,
 * the Drop-in screen (a billing stand-in) answers cancelled, anything else is not found.
 */
package com.jalsaren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.braintreepayments.api.dropin.DropInRequest;
import com.garrovo.pgw.sdk.android.core.api.ApiService;
import com.jalsaren.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Device {
    public static final String PUSH_ACTION = "com.google.android.c2dm.intent.RECEIVE";
    private static final long CALLBACK_WAIT_MILLIS = 5000;

    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    private final Set<Object> shown = Collections.newSetFromMap(new IdentityHashMap<>());
    private int toastsShown = 0;

    public Device() {
        shadowOf(app).checkActivities(true);
        install(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                Intent.ACTION_VIEW, "http", "https");
        install(new ComponentName("com.android.email", "com.android.email.ComposeActivity"),
                Intent.ACTION_SENDTO, "mailto");
        install(new ComponentName("com.android.email", "com.android.email.ViewActivity"),
                Intent.ACTION_VIEW, "mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(app.getPackageName(), DropInRequest.DROP_IN_ACTIVITY));
    }

    /**
     * Installs an app whose activity handles the action for these URI schemes.
     */
    public void install(ComponentName component, String action, String... schemes) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    public void open(String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        settle();
    }

    public void tap(String title, String body, String data) {
        controller.newIntent(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("notification_bundle", pushIntent(title, body, data).getExtras()));
        settle();
    }

    public void push(String title, String body, String data) {
        app.sendBroadcast(pushIntent(title, body, data).setPackage(app.getPackageName()));
        settle();
    }

    private static Intent pushIntent(String title, String body, String data) {
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.title", title);
        extras.putString("gcm.notification.body", body);
        extras.putString("data", data);
        return new Intent(PUSH_ACTION).putExtras(extras);
    }

    public void gps(boolean enabled) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        settle();
    }

    public void pause() {
        controller.pause();
        settle();
    }

    public void resume() {
        controller.resume();
        settle();
    }

    /**
     * Does what Android would after a step, until nothing is left to do or a few seconds have
     * passed, then prints what the device shows that is new.
     */
    public void settle() {
        long deadline = System.currentTimeMillis() + CALLBACK_WAIT_MILLIS;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < deadline) {
            reportStartedActivities();
            busy = runStartedServices() | answerScreensForResult() | apiCallRunning();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                sleep();
            }
        }
        report();
    }

    private void reportStartedActivities() {
        // Each started activity is only printed and taken off the queue, never launched, unlike
        // Android, which opens the app that handles the intent.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("device activity started: " + intent.getAction() + " " + intent.getData()
                    + (intent.getComponent() != null ? " " + intent.getComponent().getClassName() : ""));
        }
    }

    private boolean runStartedServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ran = true) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Each started service is created, given one start command and destroyed at once.
                // On Android, a started service that is not an IntentService keeps running until
                // it is stopped.
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
                if (service.get() instanceof IntentService) {
                    shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
                }
                service.destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("No service " + intent.getComponent(), e);
            }
        }
        return ran;
    }

    private boolean answerScreensForResult() {
        boolean answered = false;
        ShadowActivity.IntentForResult started;
        while (activity != null && (started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            ComponentName component = started.intent.getComponent();
            // Any Drop-in screen started for a result is answered RESULT_CANCELED with no data,
            // whatever was asked. The Drop-in screen itself returns what the user chose.
            if (started.requestCode >= 0 && component != null
                    && DropInRequest.DROP_IN_ACTIVITY.equals(component.getClassName())) {
                System.out.println("device Drop-in screen answers RESULT_CANCELED");
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                answered = true;
            }
        }
        return answered;
    }

    private static boolean apiCallRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (ApiService.THREAD_NAME.equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void report() {
        reportStartedActivities();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (shown.add(notification)) {
                System.out.println("device notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("device toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (activity != null) {
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                if (shown.add(fragment)) {
                    System.out.println("device fragment shown: " + fragment.getClass().getName());
                }
            }
        }
    }
}
