/*
 * Tracks whether the GPS location provider is enabled and forwards each change of that flag to
 * native code through setCPPNativeGpsEnabled. The constructor reads the current state and then
 * subscribes to GPS status events or to provider-change broadcasts, depending on API level. Both
 * paths go through setNativeGpsEnabled, which calls native code only when the cached flag actually
 * changes. release() must run before instance() can build a new object for another activity.
 */
package com.jalsaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import com.veldadex.jni.Logger;

/**
 * Watches GPS provider state and pushes changes to native code; one instance at a time, released
 * when its activity is destroyed.
 */
public class DeviceInfo {

    // singleton
    private static DeviceInfo s_instance = null;
    /**
     * Returns the existing instance whatever activity is passed; in_activity is used only when no
     * instance exists, that is on the first call or after release().
     */
    public static DeviceInfo instance(MainActivity in_activity){
        if(s_instance == null){
            s_instance = new DeviceInfo(in_activity);
        }
        return s_instance;
    }

    public Logger m_logger;
    private MainActivity m_activity = null;
    private LocationManager lm = null;
    /**
     * Last value sent to native code; it starts false, so the constructor's first push reaches
     * native code only when GPS is on.
     */
    private boolean m_nativeGpsEnabled;
    private BroadcastReceiver gpsSwitchStateBR = null;
    private GpsStatus.Listener gpsStatusListener = null;

    public native void setCPPNativeGpsEnabled(boolean in_nativeGpsEnabled);

    DeviceInfo(MainActivity in_activity){
        m_activity = in_activity;
        m_nativeGpsEnabled = false;
        // The activity's logger must already be set, since every debug call below goes through it.
        m_logger = m_activity.logger;
        m_logger.debug("DeviceInfo.onCreate()");
        lm =  (LocationManager)this.m_activity.getSystemService(Context.LOCATION_SERVICE);

        m_logger.debug("nativeGpsEnabled, networkGpsEnabled " + nativeGpsEnabled() + " " + networkGpsEnabled());
        // Sends the initial state before any listener is registered; with GPS off, false equals
        // the cached false and native code is not called.
        setNativeGpsEnabled(nativeGpsEnabled());

        int buildSdkVersion = Build.VERSION.SDK_INT;

        // Up to API 23 GPS start/stop events are used; newer levels listen for provider-change
        // broadcasts instead. release() unregisters either one.
        if(buildSdkVersion <= Build.VERSION_CODES.M){
            m_logger.debug("register gps listner on Build.VERSION.SDK_INT <= 23");
            // Kept in a field so release() can remove this exact listener.
            lm.addGpsStatusListener(gpsStatusListener = new GpsStatus.Listener() {
            public void onGpsStatusChanged(int event) {
                     gpsStatusHandler(event);
                }
            });
        }else{
            m_logger.debug("register gps listner on Build.VERSION.SDK_INT >= 24");
            this.m_activity.registerReceiver(gpsSwitchStateBR = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    m_logger.debug("gpsSwitchStateBR.onReceive " + intent.getAction());
                    if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                        // The broadcast carries no GPS flag, so the state is read again from
                        // LocationManager; broadcasts that change nothing are dropped by
                        // setNativeGpsEnabled.
                        setNativeGpsEnabled(nativeGpsEnabled());
                        // Only logged; defaults to 0 when the extra is absent.
                        int status = intent.getIntExtra("status", 0);
                        m_logger.debug("gpsSwitchStateBR, status: " + status + ", nativeGpsEnabled " +  nativeGpsEnabled());

                    }
                }
            }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    /**
     * Called when the activity is destroyed: stops watching GPS state and drops the singleton, so
     * the next instance() call binds to the activity that makes it.
     */
    void release(){
        // Calls on an instance that is no longer the current singleton do nothing.
        if(s_instance != this){
            return;
        }
        s_instance = null;
        // Only one of the two fields is set, matching the API-level branch the constructor took.
        if(gpsStatusListener != null){
            lm.removeGpsStatusListener(gpsStatusListener);
        }
        if(gpsSwitchStateBR != null){
            m_activity.unregisterReceiver(gpsSwitchStateBR);
        }
    }

    public boolean nativeGpsEnabled(){
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean networkGpsEnabled(){
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public int getBuildSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * STARTED and STOPPED set the flag to true and false; FIRST_FIX is only logged, and satellite
     * status and any other event codes leave it unchanged.
     */
    public void gpsStatusHandler(int in_event){
        switch (in_event) {
            case GpsStatus.GPS_EVENT_STARTED:
                m_logger.debug("gpsStatusHandler GPS_EVENT_STARTED");
                setNativeGpsEnabled(true);
                break;

            case GpsStatus.GPS_EVENT_STOPPED:
                m_logger.debug("gpsStatusHandler GPS_EVENT_STOPPED");
                setNativeGpsEnabled(false);
                break;

            case GpsStatus.GPS_EVENT_FIRST_FIX:
                m_logger.debug("gpsStatusHandler GPS_EVENT_FIRST_FIX");
                break;

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;
        }
    }

    private void setNativeGpsEnabled(boolean in_nativeGpsEnabled){
        // For example, two STARTED events in a row reach native code once, because the second
        // finds m_nativeGpsEnabled already true.
        if(m_nativeGpsEnabled != in_nativeGpsEnabled){
            m_nativeGpsEnabled = in_nativeGpsEnabled;
            setCPPNativeGpsEnabled(m_nativeGpsEnabled);
        }
    }
}
