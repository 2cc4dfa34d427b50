// Stand-in for Braintree's payment method nonce (no Google Maven here).
package com.braintreepayments.api.models;

public abstract class PaymentMethodNonce {
    private final String nonce;

    protected PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
