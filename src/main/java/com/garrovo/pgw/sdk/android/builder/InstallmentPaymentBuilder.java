/*
 * Wraps a card payment with an installment period into an InstallmentPayment. The period is fixed
 * at construction; the card payment, usually made by one of the card builders, is attached with
 * withCreditCardPayment.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.model.payment.InstallmentPayment;

public final class InstallmentPaymentBuilder {
    private CreditCardPayment mCreditCardPayment;
    private int mPeriod;

    private InstallmentPaymentBuilder() {
    }

    public InstallmentPaymentBuilder(int period) {
        mPeriod = period;
    }

    public InstallmentPayment build() {
        InstallmentPayment payment = new InstallmentPayment();
        payment.setPeriod(getPeriod());
        // If withCreditCardPayment was never called, the installment payment carries a null card
        // payment.
        payment.setCreditCardPayment(getCreditCardPayment());
        return payment;
    }

    public CreditCardPayment getCreditCardPayment() {
        return mCreditCardPayment;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public InstallmentPaymentBuilder withCreditCardPayment(CreditCardPayment creditCardPayment) {
        mCreditCardPayment = creditCardPayment;
        return this;
    }
}
