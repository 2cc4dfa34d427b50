/*
 * Combines a CardDetail with contact details, a store-card flag and an optional installment plan,
 * forming the credit card part of a payment request. setInstallmentPayment keeps the installment
 * flag and the installment object in step. toJson nests the card detail under cardDetails and
 * reduces the installment to two fields, ippTransaction and installmentPeriod. Parcels hold the
 * card detail, two strings, two booleans as bytes, then the installment.
 */
package com.garrovo.pgw.sdk.android.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.json.JsonWrapper;

public final class CreditCardPayment implements Parcelable, JsonSerializable {

    private CardDetail mCardDetails;
    private String mEmail;
    private String mMobileNumber;
    private boolean mStoreCard;
    /**
     * Set by setInstallmentPayment: true with an installment, false when it is cleared with null.
     */
    private boolean mInstallmentTransaction = false;
    private InstallmentPayment mInstallmentPayment;

    @Override
    public Object fromJson(String paramString) {
        return null;
    }

    public static final Creator<CreditCardPayment> CREATOR = new Creator<CreditCardPayment>() {
        @Override
        public CreditCardPayment createFromParcel(Parcel source) {
            return new CreditCardPayment(source);
        }

        @Override
        public CreditCardPayment[] newArray(int size) {
            return new CreditCardPayment[size];
        }
    };

    /**
     * Booleans travel as one byte each, written as 1 or 0 and read back as true when nonzero.
     * Nested parcelables use their own class loaders, and the read order must match writeToParcel.
     */
    protected CreditCardPayment(Parcel in) {
        this.mCardDetails = in.readParcelable(CardDetail.class.getClassLoader());
        this.mEmail = in.readString();
        this.mMobileNumber = in.readString();
        this.mStoreCard = in.readByte() != 0;
        this.mInstallmentTransaction = in.readByte() != 0;
        this.mInstallmentPayment = in.readParcelable(InstallmentPayment.class.getClassLoader());
    }

    public CreditCardPayment(CardDetail cardDetails) {
        mCardDetails = cardDetails;
    }

    /**
     * Private, so outside code must build one from a CardDetail or from a parcel.
     */
    private CreditCardPayment() { }

    public InstallmentPayment getInstallmentPayment() {
        return mInstallmentPayment;
    }

    public boolean isInstallmentTransaction() {
        return mInstallmentTransaction;
    }

    public void setCardDetails(CardDetail cardDetails) {
        mCardDetails = cardDetails;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setInstallmentPayment(InstallmentPayment installmentPayment) {
        // A null argument clears the installment option, so ippTransaction goes out false.
        mInstallmentTransaction = installmentPayment != null;
        mInstallmentPayment = installmentPayment;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setStoreCard(boolean storeCard) {
        mStoreCard = storeCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: card detail, email, mobile number, store-card
        // byte, installment byte, installment.
        dest.writeParcelable(mCardDetails, flags);
        dest.writeString(this.mEmail);
        dest.writeString(this.mMobileNumber);
        dest.writeByte(mStoreCard ? (byte) 1 : (byte) 0);
        dest.writeByte(mInstallmentTransaction ? (byte) 1 : (byte) 0);
        dest.writeParcelable(mInstallmentPayment, flags);
    }

    @Override
    public String toJson() {
        String json = "";
        try {
            JsonWrapper jsonObj = new JsonWrapper();

            jsonObj.put("cardDetails", new JsonWrapper(mCardDetails).build());
            jsonObj.put("storeCard", mStoreCard);
            jsonObj.put("cardholderEmail", mEmail);
            jsonObj.put("mobileNo", mMobileNumber);
            jsonObj.put("ippTransaction", mInstallmentTransaction);
            // Falls back to period 0 when no installment is set. Example: an installment with
            // period 6 gives ippTransaction true and installmentPeriod 6, while a cleared one
            // gives false and 0.
            jsonObj.put("installmentPeriod", (mInstallmentPayment != null) ? mInstallmentPayment.getPeriod() : 0);

            json = jsonObj.toString();
        } catch (Exception ignored) { }

        return json;
    }

}
