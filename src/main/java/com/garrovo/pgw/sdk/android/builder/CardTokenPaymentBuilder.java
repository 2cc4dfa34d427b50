/*
 * Builds a CreditCardPayment from a stored card token instead of a card number, reusing the base
 * builder for contact details and security code.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.payment.CardDetail;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

public final class CardTokenPaymentBuilder extends BaseCardPaymentBuilder<CardTokenPaymentBuilder> {
    private String mCardToken;

    private CardTokenPaymentBuilder() {
    }

    public CardTokenPaymentBuilder(String cardToken) {
        mCardToken = cardToken;
    }

    @Override
    public CreditCardPayment build() {
        // Only the token and security code go into the card detail; expiry values held by the base
        // builder are not read here.
        CardDetail cardDetail = new CardDetail();
        cardDetail.setCardToken(getCardToken());
        cardDetail.setSecurityCode(getSecurityCode());

        CreditCardPayment creditCardPayment = new CreditCardPayment(cardDetail);
        creditCardPayment.setEmail(getEmail());
        creditCardPayment.setMobileNumber(getMobileNumber());
        return creditCardPayment;
    }

    public String getCardToken() {
        return mCardToken;
    }
}
