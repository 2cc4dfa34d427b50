// Stand-in for Braintree's error listener (no Google Maven here).
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {
    void onError(Exception error);
}
