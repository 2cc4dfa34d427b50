package com.garrovo.pgw.sdk.android.callback;

import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

/**
 * Transaction result callback interface for listen to transaction result rest call result
 */
public interface TransactionResultCallback {
    /**
     * On response from rest call. Notified successful response object.
     *
     * @param transactionResultResponse response object.
     */
    void onResponse(TransactionResultResponse transactionResultResponse);

    /**
     * On failure of transaction rest call. Notified possible failure message by exception.
     *
     * @param throwable failure reason.
     */
    void onFailure(Throwable throwable);
}
