/*
 * Base for SDK requests that carries the API version string and can move it through an Android
 * Parcel.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRequest implements Parcelable {

    /**
     * No setter exists, so it stays "1.1" unless restored from a parcel; subclass Parcel
     * constructors implicitly call super(), so they also get "1.1".
     */
    private String mVersion = "1.1"; // we default to 1.1

    public BaseRequest(){
    }

    protected BaseRequest(Parcel in) {
        mVersion = in.readString();
    }

    public static final Creator<BaseRequest> CREATOR = new Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel in) {
            return new BaseRequest(in);
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };

    public String getVersion() {
        return mVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVersion);
    }
}
