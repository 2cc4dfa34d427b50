/*
 * Assembles the TransactionRequest that PGWSDK.proceedTransaction sends, pairing a payment token
 * with card, installment or alternative payment data. The token comes from the constructor and can
 * be replaced later with setPaymentToken; each payment part is attached through its with method,
 * typically built by the other builders here.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.payment.AlternativePayment;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.model.payment.InstallmentPayment;

public final class TransactionRequestBuilder {
    private AlternativePayment mAlternativePayment;
    private CreditCardPayment mCreditCardPayment;
    private InstallmentPayment mInstallmentPayment;
    private String mPaymentToken;

    /**
     * Private so every builder starts from a constructor that takes a payment token.
     */
    private TransactionRequestBuilder() {
    }

    public TransactionRequestBuilder(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    public TransactionRequest build() {
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setPaymentToken(getPaymentToken());

        // Each payment part is set on the request only when it is non-null, so parts never
        // attached leave the request's own values untouched. Nothing stops several parts being set
        // at once; for example a card payment plus an installment payment both reach the request.
        if (getCreditCardPayment() != null) {
            transactionRequest.setCreditCardPayment(getCreditCardPayment());
        }

        if (getInstallmentPayment() != null) {
            transactionRequest.setInstallmentPayment(getInstallmentPayment());
        }

        if (getAlternativePayment() != null) {
            transactionRequest.setAlternativePayment(getAlternativePayment());
        }

        return transactionRequest;
    }

    public AlternativePayment getAlternativePayment() {
        return mAlternativePayment;
    }

    public CreditCardPayment getCreditCardPayment() {
        return mCreditCardPayment;
    }

    public InstallmentPayment getInstallmentPayment() {
        return mInstallmentPayment;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public TransactionRequestBuilder setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
        return this;
    }

    public TransactionRequestBuilder withAlternativePayment(AlternativePayment mAlternativePayment) {
        this.mAlternativePayment = mAlternativePayment;
        return this;
    }

    public TransactionRequestBuilder withCreditCardPayment(CreditCardPayment creditCardPayment) {
        mCreditCardPayment = creditCardPayment;
        return this;
    }

    public TransactionRequestBuilder withInstallmentPayment(InstallmentPayment installmentPayment) {
        mInstallmentPayment = installmentPayment;
        return this;
    }
}
