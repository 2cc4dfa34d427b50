/*
 * Turns each gateway request into a JSON POST on the gateway client and hands the parsed reply, or
 * the error, back to the caller's callback. The three public calls differ only in path, request
 * and the empty response object that parses the reply. All of them go through post, which runs the
 * network call on a new thread and then posts one result Runnable to the main looper, so callbacks
 * run on the main thread after the public method has returned.
 */
package com.garrovo.pgw.sdk.android.core.api;

import android.os.Handler;
import android.os.Looper;

import com.garrovo.pgw.sdk.android.callback.PaymentOptionCallback;
import com.garrovo.pgw.sdk.android.callback.PaymentOptionDetailCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

import java.util.function.Consumer;

/**
 * The gateway's REST calls. Each request is posted as JSON on a thread of its own, named
 * THREAD_NAME, and its callback is then posted on the main thread.
 */
public final class ApiService {
    public static final String THREAD_NAME = "pgw-api-call";

    private final ApiClientFactory.ApiClient pgwApiClient;
    /**
     * Bound to the main looper at construction, so results are delivered on the main thread
     * whichever thread built the service.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param merchantApiClient client for the merchant's server; none of the calls here use it
     * @param pgwApiClient      client for the payment gateway
     */
    public ApiService(ApiClientFactory.ApiClient merchantApiClient, ApiClientFactory.ApiClient pgwApiClient) {
        // Only the gateway client is kept; the merchant client passed in is dropped.
        this.pgwApiClient = pgwApiClient;
    }

    public void paymentOption(PaymentOptionRequest request, final PaymentOptionCallback callback) {
        this.<PaymentOptionResponse>post("paymentOption", request, new PaymentOptionResponse(),
                callback::onResponse, callback::onFailure);
    }

    public void paymentOptionDetail(PaymentOptionDetailRequest request, final PaymentOptionDetailCallback callback) {
        this.<PaymentOptionDetailResponse>post("paymentOptionDetail", request, new PaymentOptionDetailResponse(),
                callback::onResponse, callback::onFailure);
    }

    public void proceedTransaction(TransactionRequest request, final TransactionResultCallback callback) {
        this.<TransactionResultResponse>post("transaction", request, new TransactionResultResponse(),
                callback::onResponse, callback::onFailure);
    }

    /**
     * The cast to T is unchecked: the caller must pass a responseParser whose fromJson returns a
     * T, as each public method does by pairing, for example, PaymentOptionResponse with
     * PaymentOptionCallback.
     */
    @SuppressWarnings("unchecked")
    private <T> void post(final String path, final JsonSerializable request, final JsonSerializable responseParser,
                          final Consumer<T> onResponse, final Consumer<Throwable> onFailure) {
        new Thread(() -> {
            Runnable result;
            try {
                // fromJson is called on the parser instance the caller gave, and its return value
                // is what reaches onResponse.
                final T response = (T) responseParser.fromJson(pgwApiClient.post(path, request.toJson()));
                result = () -> onResponse.accept(response);
            } catch (final Exception e) {
                // Any Exception, whether from the HTTP call, the request's toJson or the parsing,
                // becomes the failure result.
                result = () -> onFailure.accept(e);
            }
            // One Runnable is posted per completed call, so the callback gets either onResponse or
            // onFailure, never both.
            mainHandler.post(result);
        }, THREAD_NAME).start();
    }
}
