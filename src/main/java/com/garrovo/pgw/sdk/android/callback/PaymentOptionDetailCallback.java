package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;

/**
 * Payment option detail callback interface for listen to payment option detail rest call result
 */
public interface PaymentOptionDetailCallback {
    /**
     * On response from rest call. Notified successful response object.
     *
     * @param paymentOptionDetailResponse response object.
     */
    void onResponse(PaymentOptionDetailResponse paymentOptionDetailResponse);

    /**
     * On failure of payment option detail rest call. Notified possible failure message by exception.
     *
     * @param throwable failure reason.
     */
    void onFailure(Throwable throwable);
}
