/*
 * Top-level payment request made of a channel string, a credit card payment and an alternative
 * payment. Each setter records its channel, so the last setter called decides paymentChannel.
 * setInstallmentPayment reuses the credit card path: it takes the installment's card payment when
 * there is one, otherwise keeps the card payment already set, and links the installment to it.
 * toJson writes the channel and both nested objects.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.enums.PaymentChannel;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

public final class PaymentParam implements Parcelable, JsonSerializable {

    @Override
    public Object fromJson(String paramString) {
        return null;
    }

    public static final Creator<PaymentParam> CREATOR = new Creator<PaymentParam>() {
        @Override
        public PaymentParam createFromParcel(Parcel source) {
            return new PaymentParam(source);
        }

        @Override
        public PaymentParam[] newArray(int size) {
            return new PaymentParam[size];
        }
    };
    /**
     * Starts empty, so paymentChannel goes out as an empty string until one of the setters runs.
     */
    private String mPaymentChannel = "";
    private CreditCardPayment mCreditCardPayment;
    private AlternativePayment mAlternativePayment;

    public PaymentParam() {
    }

    /**
     * Order is channel, card payment, alternative payment; this must match writeToParcel.
     */
    protected PaymentParam(Parcel in) {
        this.mPaymentChannel = in.readString();
        this.mCreditCardPayment = in.readParcelable(CreditCardPayment.class.getClassLoader());
        this.mAlternativePayment = in.readParcelable(AlternativePayment.class.getClassLoader());
    }

    public void setAlternativePayment(AlternativePayment alternativePayment) {
        mPaymentChannel = PaymentChannel.ALTERNATIVE_PAYMENT;
        mAlternativePayment = alternativePayment;
    }

    public void setCreditCardPayment(CreditCardPayment creditCardPayment) {
        mPaymentChannel = PaymentChannel.CREDIT_CARD;
        mCreditCardPayment = creditCardPayment;
    }

    /**
     * Example: after setCreditCardPayment(cc), calling this with an installment whose card payment
     * is null keeps cc, gives it the installment and switches the channel to INSTALLMENT. Passing
     * null also switches the channel, but clears the installment on cc.
     */
    public void setInstallmentPayment(InstallmentPayment installmentPayment) {
        mPaymentChannel = PaymentChannel.INSTALLMENT;
        if (installmentPayment != null && installmentPayment.getCreditCardPayment() != null) {
            mCreditCardPayment = installmentPayment.getCreditCardPayment();
        }
        // Links the installment to the card payment; with no card payment at all, nothing is
        // linked.
        if (mCreditCardPayment != null) {
            mCreditCardPayment.setInstallmentPayment(installmentPayment);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPaymentChannel);
        dest.writeParcelable(this.mCreditCardPayment, flags);
        dest.writeParcelable(this.mAlternativePayment, flags);
    }

    @Override
    public String toJson() {
        String json = "";
        try {
            JsonWrapper jsonObj = new JsonWrapper();

            jsonObj.put("paymentChannel", mPaymentChannel);
            // Both nested objects are written whichever channel is chosen, including one that was
            // never set.
            jsonObj.put("creditCard", new JsonWrapper(mCreditCardPayment).build());
            jsonObj.put("alternativePayment", new JsonWrapper(mAlternativePayment).build());

            json = jsonObj.toString();
        } catch (Exception ignored) { }

        return json;
    }

}
