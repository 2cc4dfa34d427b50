// Stand-in for Braintree Drop-in's result (no Google Maven here).
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only device data, while Drop-in's result also holds the payment method nonce and type.
 */
public class DropInResult implements Parcelable {
    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final String deviceData;

    public DropInResult(String deviceData) {
        this.deviceData = deviceData;
    }

    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceData);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
