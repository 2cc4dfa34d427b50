// Stand-in for Braintree Drop-in's request (no Google Maven here): an intent for the Drop-in
// screen carrying the client token and whether to collect device data.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {
    public static final String DROP_IN_ACTIVITY = "com.braintreepayments.api.dropin.DropInActivity";
    public static final String EXTRA_CLIENT_TOKEN = "com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN";
    public static final String EXTRA_COLLECT_DEVICE_DATA = "com.braintreepayments.api.dropin.EXTRA_COLLECT_DEVICE_DATA";

    private String clientToken;
    private boolean collectDeviceData;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest collectDeviceData(boolean collectDeviceData) {
        this.collectDeviceData = collectDeviceData;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent()
                .setClassName(context.getPackageName(), DROP_IN_ACTIVITY)
                .putExtra(EXTRA_CLIENT_TOKEN, clientToken)
                .putExtra(EXTRA_COLLECT_DEVICE_DATA, collectDeviceData);
    }
}
