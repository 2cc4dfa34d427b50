/*
 * Reports whether the device has an active network that is both available and connected, answering
 * false on any doubt.
 */
package com.garrovo.pgw.sdk.android.helper;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
            } else {
                return false;
            }

        } catch (Exception e) {
            LogHelper.e(e.getMessage());
        }
        return false;
    }
}
