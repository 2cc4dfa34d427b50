/*
 * Request that asks for details of one payment channel: it holds a payment token and channel code,
 * can travel as a Parcel, and is turned into JSON for sending. The merchant ID is not stored but
 * read from the PGWSDK instance each time toJson runs.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.Constants;

public final class PaymentOptionDetailRequest extends BaseRequest implements Parcelable, JsonSerializable {

    private String mPaymentChannel;
    private String mPaymentToken;

    public PaymentOptionDetailRequest() {
        // Only the channel gets a default, the empty string; the token stays null until
        // setPaymentToken is called.
        mPaymentChannel = "";
    }

    protected PaymentOptionDetailRequest(Parcel in) {
        // Reads token then channel, the same order writeToParcel writes them; changing one order
        // without the other swaps the fields.
        mPaymentToken = in.readString();
        mPaymentChannel = in.readString();
    }

    public static final Creator<PaymentOptionDetailRequest> CREATOR = new Creator<PaymentOptionDetailRequest>() {
        @Override
        public PaymentOptionDetailRequest createFromParcel(Parcel in) {
            return new PaymentOptionDetailRequest(in);
        }

        @Override
        public PaymentOptionDetailRequest[] newArray(int size) {
            return new PaymentOptionDetailRequest[size];
        }
    };

    public void setPaymentChannel(String paymentChannel) {
        mPaymentChannel = paymentChannel;
    }

    public void setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPaymentToken);
        dest.writeString(mPaymentChannel);
    }

    @Override
    public Object fromJson(String jsonString) {
        // Requests are only serialized, so parsing JSON back always gives null.
        return null;
    }

    @Override
    public String toJson() {
        String jsonString = "";
        try {
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.put(Constants.JSON_NAME_VERSION, this.getVersion());
            jsonWrapper.put(Constants.JSON_NAME_PAYMENT_TOKEN, mPaymentToken);
            jsonWrapper.put(Constants.JSON_NAME_MERCHANT_ID, PGWSDK.getInstance().getMerchantID());
            jsonWrapper.put(Constants.JSON_NAME_PAYMENT_CHANNEL, mPaymentChannel);
            jsonString = jsonWrapper.toString();
        } catch (Exception ignored) {

        }
        // Any exception while building leaves the empty string set at the start, so a failed build
        // yields "" and no error.
        return jsonString;
    }
}
