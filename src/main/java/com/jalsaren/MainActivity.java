/*
 * Hosts the Qt app on Android and gives the rest of the program Java entry points: card payments
 * through m_2c2p, PayPal callbacks forwarded to AppBuilderPaypal, push registration, device and
 * app info, status bar styling and a splash overlay window. onCreate loads the PlayerApp library,
 * registers the native method groups and gets its logger from native code. Lifecycle callbacks
 * keep the static isVisible flag and m_isActive in step and pass resume and pause to native code.
 * Every incoming intent, at creation or through onNewIntent, goes through handleIntent, which
 * sends view links to native code and anything else to MyHandler.
 */
package com.jalsaren;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrovo.pgw.sdk.android.helper.NetworkHelper;
import com.veldadex.jni.Logger;
import com.veldadex.paypal.AppBuilderPaypal;
import com.appasserviceclient.kingchef.R;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.qtproject.qt5.android.bindings.QtActivity;

public class MainActivity extends QtActivity implements PaymentMethodNonceCreatedListener,
        BraintreeCancelListener, BraintreeErrorListener {
    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate and never cleared in this class, so unlike s_instance it can still point to
     * a destroyed activity; MyHandler logs through it and getInstallationID uses it as a context.
     */
    public static MainActivity mainActivity;
    /**
     * Cleared in onDestroy unless a newer instance has replaced it, so getInstance() returns null
     * once the last activity is gone.
     */
    private static MainActivity s_instance = null;
    /**
     * Static, so it outlives a single activity; each onCreate reassigns it from
     * PGWMain.instance(this).
     */
    private static PGWMain m_2c2p = null;
    /**
     * Comes from native createLogger in onCreate; methods that log through it without a null check
     * need onCreate to have run first.
     */
    private Logger m_logger = null;
    /**
     * True between onResume and onPause.
     */
    private boolean m_isActive = false;
    public ImageView m_splashScreen = null;
    /**
     * Goes false only once the overlay window has been added on the UI thread, and true as soon as
     * hiding is requested.
     */
    private boolean m_splashScreenHided = true;
    /**
     * The same object as m_logger, public so MyHandler can log through it.
     */
    public Logger logger = null;
    /**
     * Request code passed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Static flag set in onStart and onResume and cleared in onPause and onStop; MyHandler
     * forwards an incoming push to native code only while it is true.
     */
    public static Boolean isVisible = false;
    
    /**
     * Null until instantiateDeviceInfo runs; onDestroy releases it only if it was set.
     */
    public DeviceInfo deviceInfo = null;

    /**
     * True when an active network is available and connected.
     */
    public boolean isNetworkAvailable() {
        return NetworkHelper.isNetworkAvailable(this);
    }

    /**
     * onCreate calls this before any native method, since JNI methods can only be resolved once
     * their library is loaded.
     */
    private static void loadLibrary() {
        Log.d(TAG, "befor loadLibrary PlayerApp");
        System.loadLibrary("PlayerApp");
        Log.d(TAG, "after loadLibrary PlayerApp");
    }

    public static MainActivity getInstance() {
        return s_instance;
    }

    public boolean isActive() {
        return m_isActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so getInstance() already returns this activity while the
        // base class starts up.
        s_instance = this;
        super.onCreate(savedInstanceState);

        // Order matters: load the library, register the natives, then createLogger. m_logger stays
        // null until this sequence ends, so nothing above it can log.
        loadLibrary();
        registerNatives();
        register2c2pNatives();
        registerStripeNatives();
        registerPaypalNatives();
        registerPushnotificationsNatives();
        m_logger = createLogger();
        logger = m_logger;
        m_logger.debug("MainActivity.onCreate");

        setTranparentStatusBar();

        m_2c2p = PGWMain.instance(this);

        mainActivity = this;

        // Create the notification channel
        MyHandler.createChannelAndHandleNotifications(getApplicationContext());

        // handle notification if any
        handleIntent(getIntent());
    }

    public void instantiateDeviceInfo() {
        deviceInfo = DeviceInfo.instance(this);
    }

    /**
     * Initializes m_2c2p with the merchant and the sandbox choice, then pays, all in one call;
     * makePay2c2p does only the payment step with no initialize first.
     */
    public void makePay2c2pWithInit(String in_merchantID, String in_paymentToken, String in_pan, int in_expireDate, int in_cvv, String in_cardholder, boolean in_storeCard, boolean in_sandbox) {
        m_logger.debug("MainActivity.makePay2c2pWithInit start");
        m_2c2p.initialize(in_merchantID, in_sandbox);
        m_logger.debug("MainActivity.makePay2c2pWithInit after init");
        m_2c2p.makePay(in_paymentToken, in_pan, in_expireDate, in_cvv, in_cardholder, in_storeCard);
        m_logger.debug("MainActivity.makePay2c2pWithInit end");
    }

    public void makePay2c2p(String in_paymentToken, String in_pan, int in_expireDate, int in_cvv, String in_cardholder, boolean in_storeCard) {
        m_2c2p.makePay(in_paymentToken, in_pan, in_expireDate, in_cvv, in_cardholder, in_storeCard);
    }

    /**
     * Both test helpers pass m_2c2p's own paymentTokenTestChef field instead of a token from the
     * caller.
     */
    public void makeTestPay2c2p() {
        m_2c2p.makeTestPay(m_2c2p.paymentTokenTestChef);
    }

    public void retrivePaymentOption2c2p() {
        m_2c2p.retrivePaymentOption(m_2c2p.paymentTokenTestChef);
    }

    public void openTestWebView() {
        m_2c2p.openTestWebView();
    }

    public void initialize2c2p(String in_merchantID, boolean in_sandbox) {
        m_2c2p.initialize(in_merchantID, in_sandbox);

    }

    /**
     * Tries launcherURI with any activity that handles ACTION_VIEW and opens redirectUrl only when
     * none can. Example: a custom-scheme URI with no handler installed throws
     * ActivityNotFoundException, and the redirect URL opens in its place.
     */
    public void callApplicationWithUrl(String launcherURI, String redirectUrl, String checkPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launcherURI));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
            startActivity(intent);
        }
    }

    /**
     * On API 21 and up the layout is drawn under a transparent status bar; on API 19 and 20 the
     * translucent-status flag is used; below 19 the window is left as it is.
     */
    public void setTranparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setStatusBarColor has no effect unless this flag is set first.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Returns the system status_bar_height dimension in pixels. It returns 0 below API 19, where
     * setTranparentStatusBar leaves content below the bar, and also when getIdentifier finds no
     * such resource and returns 0.
     */
    public int statusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return result;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so isActive() is already true while the base class resumes;
        // onPause clears it only after super.onPause.
        m_isActive = true;
        super.onResume();

        isVisible = true;

        m_logger.debug("MainActivity.onResume");
        // The native resume hook runs last, after both flags have been updated.
        activityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_isActive = false;

        isVisible = false;

        m_logger.debug("MainActivity.onPause");
        activityOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_logger.debug("MainActivity.onDestroy");
        if (deviceInfo != null) {
            deviceInfo.release();
        }
        // s_instance is cleared only while it is still this instance; mainActivity keeps this
        // instance.
        if (s_instance == this) s_instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Same routing as at creation, for intents that reach an instance that is already running.
        super.onNewIntent(intent);

        m_logger.debug("MainActivity.onNewIntent");

        handleIntent(intent);
    }

    /**
     * Posts the toast to the UI thread, so this can be called from any thread; the log line is
     * also written there.
     */
    public void ToastNotify(final String notificationMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_logger.debug("ToastNotify: " + notificationMessage);

                Toast.makeText(MainActivity.this, notificationMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Turns a missing own package into an unchecked exception rather than returning a default.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getAppPackageName() {
        Context context = this.getApplicationContext();
        return context.getPackageName();
    }

    private String getAppVersionName() {
        Context context = this.getApplicationContext();
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Same lookup as getAppVersionName, but returns versionCode as decimal text: 42 becomes "42".
     */
    private String getAppBuildNumber() {
        Context context = this.getApplicationContext();
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns true only when Play Services reports SUCCESS. A user-resolvable error shows the
     * library's dialog; any other error toasts and finishes the activity. Both cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if(result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                m_logger.debug("This device is not supported by Google Play Services.");
                ToastNotify("This device is not supported by Google Play Services.");

                // terminate
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns "" once the service is started, or "checkPlayServices fail" when the check fails.
     */
    public String registerWithNotificationHubs(String additionalTags, String hubNotificationHub, String hubName, String hubListenConnectionString) {

        m_logger.debug("MainActivity.registerWithNotificationHubs: " + additionalTags);

        if( checkPlayServices() ) {
            m_logger.debug("checkPlayServices OK");

            // The static fields are written before startService so that RegistrationIntentService
            // sees the new tags and hub settings when it runs.
            RegistrationIntentService.additionalTags = additionalTags;

            NotificationSettings.HubName = hubName;
            NotificationSettings.HubListenConnectionString = hubListenConnectionString;

            // Start IntentService to register this application with FCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);

        }else
        {
            m_logger.debug("checkPlayServices FAIL");
            return "checkPlayServices fail";
        }

        return "";
    }

    /**
     * Unlike registration, this skips the Play Services check and always returns "".
     */
    public String unregisterWithNotificationHubs(String hubNotificationHub, String hubName, String hubListenConnectionString)
    {
        m_logger.debug("MainActivity.unregisterWithNotificationHubs");

        NotificationSettings.HubName = hubName;
        NotificationSettings.HubListenConnectionString = hubListenConnectionString;

        // Start IntentService to unregister this application.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // The boolean "unregister" extra is what sets this start apart from the registration
        // start.
        intent.putExtra("unregister", true);
        startService(intent);

        return "";
    }

    public String getInstallationID()
    {
        // Uses the static mainActivity as the context, so at least one onCreate must have run.
        return Installation.id(mainActivity);
    }

    /**
     * Leaves out the maker when the model already starts with it, ignoring case. Maker "acme" with
     * model "X100" gives "Acme X100"; maker "acme" with model "ACME Phone" gives "ACME Phone",
     * unchanged.
     */
    public String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Changes only the first character: null or "" gives "", text that already starts uppercase
     * comes back unchanged, and "x1" gives "X1".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Debug text listing every key and value: a bundle holding a=1 gives "Bundle{ a => 1;
     * }Bundle".
     */
    public static String bundle2string(Bundle bundle) {
        StringBuffer r = new StringBuffer();
        r.append("Bundle{");
        for (String key : bundle.keySet()) {
            r.append(" ").append(key).append(" => ").append(bundle.get(key)).append(";");
        }
        r.append(" }Bundle");
        return r.toString();
    }

    /**
     * ACTION_VIEW intents pass their data URI as text to native onUrlNotificationAction. Any other
     * intent goes to MyHandler.tryHandleIntent, which acts only when a notification_bundle extra
     * is present; otherwise the intent is just logged.
     */
    private void handleIntent(Intent intent) {

        String action = intent.getAction();
        m_logger.debug("MainActivity.handleIntent: " + intent.toString() + ", action: " + action);

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            m_logger.debug("MainActivity.handleIntent: Open link (" + data.toString() + ")");

            onUrlNotificationAction(data.toString());
        }
        else
            if( MyHandler.tryHandleIntent(intent) ) {
                m_logger.debug("Intent handled by MyHandler");
            }
            else
            {
                m_logger.debug("Intent not handled yet ...");
            }
    }


    /**
     * Joins Build fields with " | ". BASE is the constant 1, not the device's API level; the API
     * level is the SDK field.
     */
    public String getAppExInfo() {
        String appInfo = "";

        appInfo += "SERIAL: " + Build.SERIAL +
                " | MODEL: " + Build.MODEL +
                " | ID: " + Build.ID +
                " | Manufacture: " + Build.MANUFACTURER +
                " | brand: " + Build.BRAND +
                " | type: " + Build.TYPE +
                " | user: " + Build.USER +
                " | BASE: " + Build.VERSION_CODES.BASE +
                " | INCREMENTAL " + Build.VERSION.INCREMENTAL +
                " | SDK  " + Build.VERSION.SDK +
                " | BOARD: " + Build.BOARD +
                " | HOST " + Build.HOST +
                " | FINGERPRINT: " + Build.FINGERPRINT +
                " | Version Code: " + Build.VERSION.RELEASE;

        return appInfo;
    }

    //------
    //Paypal
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        m_logger.debug("MainActivity: onPaymentMethodNonceCreated " + paymentMethodNonce.getNonce());
        // Passed unchanged to AppBuilderPaypal.instance(this).
        AppBuilderPaypal.instance(this).onPaymentMethodNonceCreated(paymentMethodNonce);
    }
    @Override
    public void onCancel(int requestCode){
        m_logger.debug(getClass().getSimpleName() + "Cancel received: " + requestCode);
        // Only PayPal's request code is forwarded; any other cancel is only logged.
        if (requestCode == PayPal.PAYPAL_REQUEST_CODE) {
            AppBuilderPaypal.instance(this).onCancel(requestCode);
        }
    }

    @Override
    public void onError(Exception error) {
        m_logger.debug(getClass().getSimpleName() + "Error: " + error.getLocalizedMessage());
        AppBuilderPaypal.instance(this).onError(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_logger.debug(getClass().getSimpleName() + "onActivityResult: " + requestCode + resultCode + data);
        // Results that match AppBuilderPaypal's COLLECT_DATA_REQUEST_CODE go to it and stop there;
        // all others reach QtActivity through super.
        if (requestCode == AppBuilderPaypal.instance(this).COLLECT_DATA_REQUEST_CODE) {
            m_logger.debug("Paypal onActivityResult");
            AppBuilderPaypal.instance(this).onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //---- Splash screen
    public class HideSplashScreenRunnable implements Runnable {
        private ImageView m_imageView;
        public HideSplashScreenRunnable(ImageView imageView) {
            m_imageView = imageView;
        }
        @Override
        public void run() {
            // Hides the view first and removes its window only while it is attached, so a second
            // hide, or a hide that runs before the view was added, never calls removeView on a
            // view the window manager doesn't hold.
            m_imageView.setVisibility(View.GONE);
            if (m_imageView.isAttachedToWindow()) {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(m_imageView);
            }
        }
    }

    /**
     * Does nothing until showSplashScreen has created a view. Both show and hide post to the UI
     * thread, so a hide posted after a show from the same thread runs after the window was added.
     */
    public void hideSplashScreen() {
        if (m_splashScreen == null) {
            return;
        }
        m_logger.debug("Android MainActivity: hideSplashScreen...");
        m_splashScreenHided = true;
        runOnUiThread(new HideSplashScreenRunnable(m_splashScreen));
    }

    /**
     * Builds the view and decodes the bitmap on the calling thread, but adds the window on the UI
     * thread. Each call creates a new ImageView and stores it in m_splashScreen.
     */
    public void showSplashScreen() {
        m_logger.debug("Android MainActivity: showSplashScreen...");
        // A full-screen overlay window laid out over the whole screen, with a translucent pixel
        // format.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        m_splashScreen = new ImageView(this);
        Bitmap backround_bmp = BitmapFactory.decodeResource(getResources(), R.drawable.splash_android);
        m_logger.debug(String.format("getWidth(): %d", backround_bmp.getWidth()));
        m_logger.debug(String.format("getHeight(): %d", backround_bmp.getHeight()));
        // CENTER_CROP fills the view while keeping the bitmap's aspect ratio and crops whatever
        // overflows.
        m_splashScreen.setScaleType(ImageView.ScaleType.CENTER_CROP);
        m_splashScreen.setImageBitmap(backround_bmp);

        m_logger.debug("ShowSplashScreenRunnable...");
        runOnUiThread(new ShowSplashScreenRunnable(this, lp, m_splashScreen));
    }

    /**
     * Adds the image as its own window on the UI thread; m_splashScreenHided goes false only after
     * addView returns.
     */
    public class ShowSplashScreenRunnable implements Runnable {
        private MainActivity m_activity;
        private ViewGroup.LayoutParams m_lp;
        private ImageView m_splashScreen;
        public ShowSplashScreenRunnable(MainActivity activity, ViewGroup.LayoutParams lp, ImageView splashScreen) {
            m_lp = lp;
            m_splashScreen = splashScreen;
            m_activity = activity;
        }
        @Override
        public void run() {
            m_activity.m_logger.debug("[P1]");
            // Adds the image as a separate window over the Qt view; hiding removes that window.
            WindowManager wm = (WindowManager) MainActivity.this.getSystemService(WINDOW_SERVICE);
            m_activity.m_logger.debug("[P2]");
            wm.addView(m_splashScreen, m_lp);
            m_activity.m_logger.debug("[P3]");
            m_splashScreenHided = false;
        }
    }

    /**
     * These native methods resolve against the libraries loaded in onCreate; the register calls
     * run once per onCreate.
     */
    private native void activityOnResume();
    private native void activityOnPause();
    private native void onUrlNotificationAction(String uri);
    private native Logger createLogger();
    private native boolean registerNatives();
    private native boolean register2c2pNatives();
    private native boolean registerStripeNatives();
    private native boolean registerPaypalNatives();
    private native boolean registerPushnotificationsNatives();
    private native int autoActionTypeNoAction();
    private native void onNotificationAction(String p1, String p2, String p3, String p4, int p5, boolean p6, int p7, int p8);
    private native boolean onNotificationEvent(String p1, String p2, String p3, int p4, boolean p5);

    /**
     * Shows the fragment in the activity's content view, in place of any fragment shown there.
     */
    public void replaceFragment(Fragment fragment) {
        // Uses the framework fragment manager with a support-library Fragment type.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

}
