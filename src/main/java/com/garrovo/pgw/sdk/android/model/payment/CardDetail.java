/*
 * Holds card data, issuer bank, country, holder name and card token for a card payment. toJson
 * does not put the card number, expiry or security code in the JSON as separate fields. It passes
 * them to SecurePaySDK.encrypt, built for the secure-pay environment that matches the SDK's
 * current environment, and sends the result as encCardData beside the other fields. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.securepay.APIEnvironment;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK;

public final class CardDetail implements Parcelable, JsonSerializable {

    @Override
    public Object fromJson(String paramString) {
        return null;
    }

    public static final Creator<CardDetail> CREATOR = new Creator<CardDetail>() {
        @Override
        public CardDetail createFromParcel(Parcel source) {
            return new CardDetail(source);
        }

        @Override
        public CardDetail[] newArray(int size) {
            return new CardDetail[size];
        }
    };
    private String mPan;
    private int mExpiryMonth;
    private int mExpiryYear;
    private String mSecurityCode;
    private String mBank;
    private String mCountry;
    private String mName;
    private String mCardToken;

    public CardDetail() { }

    /**
     * Order is pan, expiry month and year as ints, security code, bank, country, name, token; this
     * must stay aligned with writeToParcel.
     */
    protected CardDetail(Parcel in) {
        this.mPan = in.readString();
        this.mExpiryMonth = in.readInt();
        this.mExpiryYear = in.readInt();
        this.mSecurityCode = in.readString();
        this.mBank = in.readString();
        this.mCountry = in.readString();
        this.mName = in.readString();
        this.mCardToken = in.readString();
    }

    /**
     * Maps the SDK-wide environment enum onto the secure-pay enum: SANDBOX gives SANDBOX,
     * PRODUCTION or PRODUCTION_INDONESIA give PRODUCTION, and any other value also falls through
     * to PRODUCTION. It reads the PGWSDK singleton at call time, so the result follows whatever
     * environment is configured when toJson runs.
     */
    private APIEnvironment getSecurePayAPIEnvironment() {
        if (PGWSDK.getInstance().getAPIEnvironment().equals(com.garrovo.pgw.sdk.android.enums.APIEnvironment.SANDBOX)) {
            return APIEnvironment.SANDBOX;
        }

        else if(PGWSDK.getInstance().getAPIEnvironment().equals(com.garrovo.pgw.sdk.android.enums.APIEnvironment.PRODUCTION_INDONESIA) || PGWSDK.getInstance().getAPIEnvironment().equals(com.garrovo.pgw.sdk.android.enums.APIEnvironment.PRODUCTION)) {
            return APIEnvironment.PRODUCTION;
        }
        return APIEnvironment.PRODUCTION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBank(String bank) {
        mBank = bank;
    }

    public void setCardToken(String cardToken) {
        mCardToken = cardToken;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setExpiryMonth(int expiryMonth) {
        mExpiryMonth = expiryMonth;
    }

    public void setExpiryYear(int expiryYear) {
        mExpiryYear = expiryYear;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPan(String pan) {
        mPan = pan;
    }

    public void setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPan);
        dest.writeInt(this.mExpiryMonth);
        dest.writeInt(this.mExpiryYear);
        dest.writeString(this.mSecurityCode);
        dest.writeString(this.mBank);
        dest.writeString(this.mCountry);
        dest.writeString(this.mName);
        dest.writeString(this.mCardToken);
    }

    @Override
    public String toJson() {
        String encJson = "";
        try {
            // If encryption throws, encJson stays empty and the request still carries the other
            // fields with an empty encCardData.
            encJson = new SecurePaySDK(getSecurePayAPIEnvironment()).encrypt(mPan, mExpiryMonth, mExpiryYear, mSecurityCode);
        } catch (Exception ignored) { }

        String json = "";
        // A separate try block, so a failed encryption does not prevent the plain fields from
        // being written.
        try {
            JsonWrapper jsonObj = new JsonWrapper();

            jsonObj.put("encCardData", encJson);
            jsonObj.put("panBank", mBank);
            jsonObj.put("panCountry", mCountry);
            jsonObj.put("cardholderName", mName);
            jsonObj.put("cardToken", mCardToken);

            json = jsonObj.toString();
        } catch (Exception ignored) { }

        return json;
    }

}
