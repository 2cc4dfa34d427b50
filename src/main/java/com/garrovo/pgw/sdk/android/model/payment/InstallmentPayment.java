/*
 * Holds an installment period and the credit card payment it applies to.
 * PaymentParam.setInstallmentPayment reads that card payment to pick up the card data, and
 * CreditCardPayment reads the period into its own JSON. This class's own JSON carries only the
 * period, under installmentPeriod. Parcels hold the period, then the card payment.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

public final class InstallmentPayment implements Parcelable, JsonSerializable {

    @Override
    public Object fromJson(String paramString) {
        return null;
    }

    public static final Creator<InstallmentPayment> CREATOR = new Creator<InstallmentPayment>() {
        @Override
        public InstallmentPayment createFromParcel(Parcel source) {
            return new InstallmentPayment(source);
        }

        @Override
        public InstallmentPayment[] newArray(int size) {
            return new InstallmentPayment[size];
        }
    };

    private int mPeriod;
    private CreditCardPayment mCreditCardPayment;

    public InstallmentPayment() {
    }

    /**
     * Reads the period as an int first, then the card payment with its class loader, mirroring
     * writeToParcel.
     */
    protected InstallmentPayment(Parcel in) {
        this.mPeriod = in.readInt();
        this.mCreditCardPayment = in.readParcelable(CreditCardPayment.class.getClassLoader());
    }

    public CreditCardPayment getCreditCardPayment() {
        return mCreditCardPayment;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public void setCreditCardPayment(CreditCardPayment creditCardPayment) {
        mCreditCardPayment = creditCardPayment;
    }

    public void setPeriod(int period) {
        mPeriod = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPeriod);
        dest.writeParcelable(this.mCreditCardPayment, flags);
    }

    @Override
    public String toJson() {
        // An empty string is returned if the wrapper throws, since the exception is ignored.
        String json = "";

        try {
            JsonWrapper jsonObj = new JsonWrapper();

            jsonObj.put("installmentPeriod", mPeriod);

            json = jsonObj.toString();

        } catch (Exception ignored) { }

        return json;
    }

}
