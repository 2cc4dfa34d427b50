/*
 * Wraps android.util.Log so SDK messages are written only while the shared mEnabled switch is on;
 * one-argument overloads log under the fixed TAG, two-argument ones under the caller's tag.
 */
package com.garrovo.pgw.sdk.android.helper;

public final class LogHelper {
    private static final String TAG = "PGW SDK";
    /**
     * Public and mutable; it starts false, so every method here does nothing until a caller sets
     * it to true.
     */
    public static boolean mEnabled = false;

    public static void d(final String message) {
        if (mEnabled) {
            // Prefixing "" turns a null message into the text "null", so Log never receives a null
            // string.
            android.util.Log.d(TAG, "" + message);
        }
    }

    public static void d(final String tag, final String message) {
        if (mEnabled) {
            android.util.Log.d("" + tag, "" + message);
        }
    }

    public static void e(final String message) {
        if (mEnabled) {
            android.util.Log.e(TAG, "" + message);
        }
    }

    public static void e(final String tag, final String message) {
        if (mEnabled) {
            android.util.Log.e("" + tag, "" + message);
        }
    }

    public static void e(final String tag, final Throwable tr) {
        if (mEnabled) {
            android.util.Log.e("" + tag, "exeption:", tr);
        }
    }

    public static void i(final String message) {
        if (mEnabled) {
            android.util.Log.i(TAG, "" + message);
        }
    }

    public static void i(final String tag, final String message) {
        if (mEnabled) {
            android.util.Log.i("" + tag, "" + message);
        }
    }

}
