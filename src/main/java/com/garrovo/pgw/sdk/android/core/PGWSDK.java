package com.garrovo.pgw.sdk.android.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garrovo.pgw.sdk.android.callback.PaymentOptionCallback;
import com.garrovo.pgw.sdk.android.callback.PaymentOptionDetailCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory;
import com.garrovo.pgw.sdk.android.core.api.ApiService;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.helper.NetworkHelper;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;

/**
 * PGW SDK main class.
 * <p></p>
 * User will need to build SDK instance by using {@link PGWSDKBuilder} before execute any rest call.
 * After build SDK instance, it will store in singleton for internal API usage.
 */
public final class PGWSDK extends PGWSDKBuilder {
    /**
     * SDK instance for internal API usage.
     */
    private static volatile PGWSDK instance;

    /**
     * Log tag shared by the request methods.
     */
    private static final String TAG = PGWSDK.class.getName();

    /**
     * Builder of the last initialization, used when the singleton has to be recreated
     */
    private static PGWSDKBuilder pendingBuilder;

    private ApiService apiService;

    /**
     * Default constructor for PGW SDK
     */
    private PGWSDK() {
    }

    /**
     * Constructor for PGW SDK
     *
     * @param builder Pre-require builder for SDK setup
     */
    private PGWSDK(@NonNull PGWSDKBuilder builder) {

        // Copies the builder's settings so later changes to the builder do not affect this
        // instance.
        context = builder.getContext();
        merchantId = builder.getMerchantID();
        apiEnvironment = builder.getAPIEnvironment();
        merchantReturnUrl = builder.getMerchantReturnUrl();

        // The merchant client is created with null and the PGW client with the chosen environment.
        apiService = new ApiService(
                ApiClientFactory.getMerchantApiClient(null), ApiClientFactory.getPGWApiClient(apiEnvironment));
    }

    /**
     * @param context The app context activity
     * @return New PGW SDK instance builder
     */
    public static PGWSDKBuilder builder(@NonNull Context context) {
        return new PGWSDKBuilder(context);
    }

    /**
     * Internal usage
     * Init for singleton instance after validation pass in builder
     *
     * @param builder builder instance with correct setup for SDK initialization
     * @return initialized PGW SDK instance
     */
    protected static PGWSDK createInstance(@NonNull PGWSDKBuilder builder) {
        // Stores the builder as well, so getInstance can rebuild an equivalent instance if the
        // singleton is null.
        if (builder != null) {
            instance = new PGWSDK(builder);
            pendingBuilder = builder;
        } else {
            // On a null builder the previous instance, possibly null, is returned unchanged.
            LogHelper.e("sdk is not initialized.");
        }
        return instance;
    }

    /**
     * Get instance of singleton PGW SDK
     *
     * @return initialized PGW SDK
     */
    public static PGWSDK getInstance() {
        // Holds the class lock for the whole check, so the inner lock and second null check add no
        // further protection.
        synchronized (PGWSDK.class) {
            if (instance == null) {
                synchronized (PGWSDK.class) {
                    if (instance == null) {
                        // Without a prior init, this creates an instance with no context, merchant
                        // ID or ApiService, so request methods would fail on it.
                        instance = (pendingBuilder != null) ? new PGWSDK(pendingBuilder) : new PGWSDK();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Call payment option rest function follow by the request object.
     * User will get notified in callback object.
     *
     * @param paymentOptionRequest Payment option request object
     * @param callback             Client callback object for listen to network call result
     */
    public void paymentOption(@NonNull PaymentOptionRequest paymentOptionRequest, @NonNull PaymentOptionCallback callback) {

        // With no callback there is nowhere to report the error, so it is only logged.
        if (callback == null) {
            LogHelper.e(TAG, Constants.MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED);
            return;
        }

        if (paymentOptionRequest == null) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT));
            return;
        }

        // Fails fast without a network connection instead of starting the call.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER));
            return;
        }

        apiService.paymentOption(paymentOptionRequest, callback);
    }

    /**
     * Call payment option detail rest function follow by the request object.
     * User will get notified in callback object.
     *
     * @param paymentOptionDetailRequest Payment option detail request object
     * @param callback                   Client callback object for listen to network call result
     */
    public void paymentOptionDetail(@NonNull PaymentOptionDetailRequest paymentOptionDetailRequest, @NonNull PaymentOptionDetailCallback callback) {
        // Same order as paymentOption: callback, request, then network check.
        if (callback == null) {
            LogHelper.e(TAG, Constants.MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED);
            return;
        }

        if (paymentOptionDetailRequest == null) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT));
            return;
        }

        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER));
            return;
        }

        apiService.paymentOptionDetail(paymentOptionDetailRequest, callback);
    }

    /**
     * Call transaction rest function follow by the request object.
     * User will get notified in callback object.
     *
     * @param transactionRequest Transaction request object
     * @param callback           Client callback object for listen to network call result
     */
    public void proceedTransaction(@NonNull TransactionRequest transactionRequest,
                                   @NonNull TransactionResultCallback callback) {

        // Same order as paymentOption: callback, request, then network check.
        if (callback == null) {
            LogHelper.e(TAG, Constants.MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED);
            return;
        }

        if (transactionRequest == null) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT));
            return;
        }

        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER));
            return;
        }

        apiService.proceedTransaction(transactionRequest, callback);
    }
}
