/*
 * Builds a CreditCardPayment from a raw card number plus the shared fields of the base builder.
 * The number comes in through the constructor; bank, country, cardholder name and the store-card
 * flag are optional chained setters. build packs the card fields into a CardDetail and puts
 * contact data and the store flag on the outer payment.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.payment.CardDetail;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

public final class CreditCardPaymentBuilder extends BaseCardPaymentBuilder<CreditCardPaymentBuilder> {

    private String mBank;
    private String mCountry;
    private String mName;
    private String mPan;
    /**
     * Defaults to false, so the payment goes out with storeCard false unless setStoreCard(true) is
     * called.
     */
    private boolean mStoreCard;

    private CreditCardPaymentBuilder() {
    }

    public CreditCardPaymentBuilder(String pan) {
        mPan = pan;
    }

    @Override
    public CreditCardPayment build() {
        // Each build makes a new CardDetail; unset expiry fields go in as 0 and unset strings as
        // null.
        CardDetail cardDetail = new CardDetail();
        cardDetail.setPan(getPan());
        cardDetail.setExpiryMonth(getExpiryMonth());
        cardDetail.setExpiryYear(getExpiryYear());
        cardDetail.setSecurityCode(getSecurityCode());
        cardDetail.setBank(getBank());
        cardDetail.setCountry(getCountry());
        cardDetail.setName(getName());

        CreditCardPayment creditCardPayment = new CreditCardPayment(cardDetail);
        creditCardPayment.setEmail(getEmail());
        creditCardPayment.setMobileNumber(getMobileNumber());
        creditCardPayment.setStoreCard(isStoreCard());
        return creditCardPayment;
    }

    public String getBank() {
        return mBank;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getName() {
        return mName;
    }

    public String getPan() {
        return mPan;
    }

    public boolean isStoreCard() {
        return mStoreCard;
    }

    public CreditCardPaymentBuilder setBank(String bank) {
        mBank = bank;
        return this;
    }

    public CreditCardPaymentBuilder setCountry(String country) {
        mCountry = country;
        return this;
    }

    public CreditCardPaymentBuilder setName(String name) {
        mName = name;
        return this;
    }

    public CreditCardPaymentBuilder setStoreCard(boolean storeCard) {
        mStoreCard = storeCard;
        return this;
    }
}
