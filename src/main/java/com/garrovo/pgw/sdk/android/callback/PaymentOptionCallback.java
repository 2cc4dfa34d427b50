package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;

/**
 * Payment option callback interface for listen to payment option rest call result
 */
public interface PaymentOptionCallback {
    /**
     * On response from rest call. Notified successful response object.
     *
     * @param paymentOptionResponse response object.
     */
    void onResponse(PaymentOptionResponse paymentOptionResponse);

    /**
     * On failure of payment option rest call. Notified possible failure message by exception.
     *
     * @param throwable failure reason.
     */
    void onFailure(Throwable throwable);
}
