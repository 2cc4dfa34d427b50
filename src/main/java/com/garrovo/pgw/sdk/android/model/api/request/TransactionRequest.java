/*
 * Request that submits a transaction: a payment token plus a PaymentParam holding the chosen
 * credit card, installment or alternative payment. The three setters pass their values straight
 * into that PaymentParam, writeToParcel and the Parcel constructor move both fields in a fixed
 * order, and toJson sends them with the version and the merchant ID from the PGWSDK instance.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.Constants;
import com.garrovo.pgw.sdk.android.model.payment.AlternativePayment;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.model.payment.InstallmentPayment;
import com.garrovo.pgw.sdk.android.model.payment.PaymentParam;

public final class TransactionRequest extends BaseRequest implements Parcelable,JsonSerializable {

    private PaymentParam mPaymentParam;
    private String mPaymentToken;

    public TransactionRequest() {
        // Starts with an empty PaymentParam so the setters below have an object to fill.
        mPaymentParam = new PaymentParam();
    }

    protected TransactionRequest(Parcel in) {
        mPaymentToken = in.readString();
        // Order must mirror writeToParcel, token first and then the param; the class loader lets
        // the Parcel recreate a PaymentParam.
        mPaymentParam = in.readParcelable(PaymentParam.class.getClassLoader());
    }

    private PaymentParam getPaymentParam() {
        // Gives a new empty PaymentParam when the field is null, for example after a parcel that
        // held none, so callers never get null; that fallback is not kept in the field.
        return mPaymentParam == null ? new PaymentParam() : mPaymentParam;
    }

    public static final Creator<TransactionRequest> CREATOR = new Creator<TransactionRequest>() {
        @Override
        public TransactionRequest createFromParcel(Parcel in) {
            return new TransactionRequest(in);
        }

        @Override
        public TransactionRequest[] newArray(int size) {
            return new TransactionRequest[size];
        }
    };

    public void setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    public void setCreditCardPayment(CreditCardPayment creditCardPayment) {
        getPaymentParam().setCreditCardPayment(creditCardPayment);
    }

    public void setInstallmentPayment(InstallmentPayment installmentPayment) {
        getPaymentParam().setInstallmentPayment(installmentPayment);
    }

    public void setAlternativePayment(AlternativePayment alternativePayment) {
        getPaymentParam().setAlternativePayment(alternativePayment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPaymentToken);
        dest.writeParcelable(mPaymentParam, flags);
    }

    @Override
    public Object fromJson(String jsonString) {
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
            // The payment param is wrapped as its own JSON object and nested under paymentParams,
            // after version, paymentToken and merchantID.
            JsonWrapper paymentParamWrapper = new JsonWrapper(getPaymentParam());
            jsonWrapper.put(Constants.JSON_NAME_PAYMENT_PARAMS, paymentParamWrapper.build());
            jsonString = jsonWrapper.toString();

        } catch (Exception ignored) {

        }
        // Empty when any step above throws, since the exception is swallowed.
        return jsonString;
    }
}
