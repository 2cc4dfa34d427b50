/*
 * Checks MainActivity as launched on the Device from the shared test base. Each test drives the
 * activity or the device (links, notification taps, pushes, GPS switches, pause and resume,
 * recreation). It then compares the native calls recorded since the last read, in order, along
 * with window flags, notifications, views, fragments, toasts and started intents. A bare natives()
 * call takes the calls recorded so far, so the next assertNatives() sees only what later steps
 * cause. Every Device step ends in settle, so services, broadcasts and main-thread callbacks have
 * run before the checks.
 */
package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.garrovo.pgw.sdk.android.core.authenticate.PGWWebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startReachesNativeAndSetsUpTheApp() {
        // The whole list is compared, so any extra, missing or reordered call at launch fails. The
        // native registrations come first, then createLogger, and activityOnResume last, since
        // resume follows creation.
        assertEquals(List.of("MainActivity.registerNatives", "MainActivity.register2c2pNatives",
                "MainActivity.registerStripeNatives", "MainActivity.registerPaypalNatives",
                "MainActivity.registerPushnotificationsNatives", "MainActivity.createLogger",
                "MainActivity.activityOnResume"), launchNatives);
        // The window draws the system bar backgrounds itself and the status bar colour is
        // transparent, so the app's own content shows through it.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Launch alone must create the channel with this ID. From Android 8, a notification posted
        // to a channel that does not exist is not shown.
        assertNotNull(notifications.getNotificationChannel(MyHandler.NOTIFICATION_CHANNEL_ID));
        assertEquals(activity, MainActivity.getInstance());

        // One pause and one resume must report exactly one onPause and then one onResume, with
        // nothing in between.
        device.pause();
        device.resume();
        assertNatives("MainActivity.activityOnPause", "MainActivity.activityOnResume");
    }

    @Test
    public void deepLinkAtLaunchAndLaterReachesNative() {
        // open hands the link to the already running activity through the controller's newIntent.
        // The native call gets the link unchanged.
        device.open("kingchef://order/42");
        assertNatives("MainActivity.onUrlNotificationAction kingchef://order/42");

        // launch instead builds a new activity from the link, which covers the launch path.
        // contains is used because the start-up calls come in the same list.
        device.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("kingchef://promo")));
        assertTrue(natives().contains("MainActivity.onUrlNotificationAction kingchef://promo"));
    }

    @Test
    public void notificationTapReachesNative() {
        // tap gives the activity the push's extras under "notification_bundle", as a notification
        // tap does. Native gets the title, body and data joined by single spaces.
        device.tap("Order ready", "Your order is ready", "kingchef://order/42");
        assertNatives("MyHandler.gcmNotificationNotify Order ready Your order is ready kingchef://order/42");
    }

    @Test
    public void pushPostsANotificationAndReachesNativeOnlyWhileVisible() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // While the activity is resumed, one push both reaches native and posts a notification
        // with the push title.
        device.push("Order ready", "Your order is ready", "kingchef://order/42");
        assertNatives("MyHandler.gcmNotificationNotify Order ready Your order is ready kingchef://order/42");
        assertEquals("Order ready", shadowOf(notifications).getNotification(MyHandler.NOTIFICATION_ID)
                .extras.getString("android.title"));

        device.pause();
        // This takes the onPause call, so the empty assertNatives() below proves that a push while
        // paused does not reach native at all.
        natives();
        device.push("Promo", "Two for one", "kingchef://promo");
        assertNatives();
        // The second push posts under the same NOTIFICATION_ID and so replaces the first: the text
        // read back is now "Two for one".
        assertEquals("Two for one", shadowOf(notifications).getNotification(MyHandler.NOTIFICATION_ID)
                .extras.getString("android.text"));
        // Tapping the newer notification opens the app with its own push.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(MyHandler.NOTIFICATION_ID).contentIntent).getSavedIntent();
        // The tap intent carries the raw push keys under "notification_bundle", the same shape
        // that device.tap builds.
        assertEquals("Promo", tapped.getBundleExtra("notification_bundle").getString("gcm.notification.title"));
    }

    @Test
    public void reportsInstallationIdDeviceModelAndStatusBarHeight() {
        // The installation ID must equal Installation.id for the same context and stay the same
        // across calls.
        assertEquals(Installation.id(activity), activity.getInstallationID());
        assertEquals(activity.getInstallationID(), activity.getInstallationID());

        // The expected models work like this. "samsung" with "SM-G960F" gives "Samsung SM-G960F":
        // the manufacturer is capitalised and put first. "Google" with "google Pixel 8" gives
        // "Google Pixel 8": the model alone, capitalised, because it already starts with the
        // manufacturer in another case. Both empty give "".
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G960F");
        assertEquals("Samsung SM-G960F", activity.getDeviceModel());
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("google Pixel 8");
        assertEquals("Google Pixel 8", activity.getDeviceModel());
        ShadowBuild.setManufacturer("");
        ShadowBuild.setModel("");
        assertEquals("", activity.getDeviceModel());

        // The height must be the platform's own status_bar_height dimension in pixels and above
        // zero.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertTrue(activity.statusBarHeight() > 0);
        assertEquals(activity.getResources().getDimensionPixelSize(id), activity.statusBarHeight());
        assertEquals("com.appasserviceclient.kingchef", activity.getAppPackageName());
    }

    @Test
    public void gpsInitialStateAndChangesReachNativeOnce() {
        // GPS is switched on before instantiateDeviceInfo. Draining the list lets the check below
        // see only what instantiation reports: the current state, once.
        device.gps(true);
        natives();
        activity.instantiateDeviceInfo();
        assertNatives("DeviceInfo.setCPPNativeGpsEnabled true");

        // Two offs in a row give one false call, so only changes of state reach native, each once.
        device.gps(false);
        device.gps(false);
        device.gps(true);
        assertNatives("DeviceInfo.setCPPNativeGpsEnabled false", "DeviceInfo.setCPPNativeGpsEnabled true");

        // A destroyed activity's watch stops; the next activity gets its own.
        recreate();
        natives();
        device.gps(false);
        device.gps(true);
        assertNatives();
        // instantiateDeviceInfo on the new activity reports the current state, true, exactly once.
        activity.instantiateDeviceInfo();
        assertNatives("DeviceInfo.setCPPNativeGpsEnabled true");
    }

    @Test
    public void splashScreenShowsOverTheAppAndHides() {
        activity.showSplashScreen();
        // settle lets any work posted to the main thread run before the splash view is checked.
        // Hiding must leave it GONE, not just invisible.
        device.settle();
        assertTrue(activity.m_splashScreen.isAttachedToWindow());
        assertEquals(View.VISIBLE, activity.m_splashScreen.getVisibility());

        activity.hideSplashScreen();
        device.settle();
        assertEquals(View.GONE, activity.m_splashScreen.getVisibility());
    }

    @Test
    public void otherAppOpensByUriOrElseTheFallbackUrl() {
        // No app handles the "partner" scheme yet, so the https fallback URL is started instead.
        // The browser that Device installs takes it.
        activity.callApplicationWithUrl("partner://menu", "https://partner.example/menu", "com.partner");
        assertEquals("https://partner.example/menu", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once an app handles VIEW for "partner", the partner URI itself is started.
        device.install(new ComponentName("com.partner", "com.partner.Main"), Intent.ACTION_VIEW, "partner");
        activity.callApplicationWithUrl("partner://menu", "https://partner.example/menu", "com.partner");
        assertEquals("partner://menu", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        // The default active network counts as connected. A DISCONNECTED network and no active
        // network (null) must both count as unavailable.
        assertTrue(activity.isNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }

    @Test
    public void testWebViewShowsTheGatewayPageInAWebViewFragment() {
        // openTestWebView must put a WebViewFragment in android.R.id.content. Its view is a
        // WebView that loads the fixed test URL with JavaScript on and the SDK's PGWWebViewClient.
        // settle lets the fragment transaction run first.
        activity.openTestWebView();
        device.settle();
        Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof WebViewFragment);
        WebView page = (WebView) fragment.getView();
        assertEquals("https://www.google.ru/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getWebViewClient() instanceof PGWWebViewClient);

        // A recreated activity shows the page itself.
        recreate().openTestWebView();
        device.settle();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof WebViewFragment);
    }

    @Test
    public void toastShowsTheMessage() {
        // settle lets anything posted to the main thread run before the latest toast text is read.
        activity.ToastNotify("Welcome back");
        device.settle();
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailIntentAddressesTheRecipient() {
        // The mail intent must be ACTION_SENDTO with a mailto URI for the address. The data string
        // is decoded first, so an escaped "@" still compares equal.
        Intent intent = com.veldadex.emailsend.EmailSend.createEmailSendIntent("orders@kingchef.example", activity);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:orders@kingchef.example", android.net.Uri.decode(intent.getDataString()));
    }
}
