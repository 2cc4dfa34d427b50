/*
 * Holds the agent, channel and customer contact fields for a non-card payment. It is carried
 * between Android components as a Parcelable and turned into a JSON string for the request. The
 * parcel constructor reads the five strings in the same order that writeToParcel writes them, so
 * the two must change together. toJson copies each field into a JsonWrapper under a fixed key and
 * returns the wrapper's text.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

public final class AlternativePayment implements Parcelable, JsonSerializable {

    @Override
    public Object fromJson(String paramString) {
        return null;
    }

    public static final Creator<AlternativePayment> CREATOR = new Creator<AlternativePayment>() {
        @Override
        public AlternativePayment createFromParcel(Parcel source) {
            return new AlternativePayment(source);
        }

        @Override
        public AlternativePayment[] newArray(int size) {
            return new AlternativePayment[size];
        }
    };
    private String mAgentCode;
    private String mChannelCode;
    private String mName;
    private String mEmail;
    private String mMobileNumber;

    public AlternativePayment() {
    }

    /**
     * Read order is agent code, channel code, name, email, mobile number; it must match
     * writeToParcel, because reordering one side alone silently swaps values between fields.
     */
    protected AlternativePayment(Parcel in) {
        this.mAgentCode = in.readString();
        this.mChannelCode = in.readString();
        this.mName = in.readString();
        this.mEmail = in.readString();
        this.mMobileNumber = in.readString();
    }

    public String getAgentCode() {
        return mAgentCode;
    }

    public String getChannelCode() {
        return mChannelCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getName() {
        return mName;
    }

    public void setAgentCode(String agentCode) {
        mAgentCode = agentCode;
    }

    public void setChannelCode(String channelCode) {
        mChannelCode = channelCode;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.mAgentCode);
        dest.writeString(this.mChannelCode);
        dest.writeString(this.mName);
        dest.writeString(this.mEmail);
        dest.writeString(this.mMobileNumber);
    }

    @Override
    public String toJson() {
        // Stays empty if building the wrapper throws, because the catch below swallows the
        // exception; callers then get an empty string.
        String json = "";

        try {
            JsonWrapper jsonObj = new JsonWrapper();

            jsonObj.put("agentCode", mAgentCode);
            jsonObj.put("channelCode", mChannelCode);
            jsonObj.put("name", mName);
            jsonObj.put("email", mEmail);
            // The mobile number goes out under the key mobileNo, which differs from the field
            // name.
            jsonObj.put("mobileNo", mMobileNumber);

            json = jsonObj.toString();

        } catch (Exception ignored) { }

        return json;
    }

}
