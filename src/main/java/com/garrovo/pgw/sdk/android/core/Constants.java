/*
 * Holds the fixed message texts that PGWSDK and PGWSDKBuilder log or pass to callbacks as failure
 * reasons.
 */
package com.garrovo.pgw.sdk.android.core;

public final class Constants {
    // Error message
    public static final String MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED = "Callback unimplemented. Please implement callback.";
    public static final String MESSAGE_ERROR_EMPTY_MERCHANT_ID = "Merchant ID is empty. Please set merchant ID on SDK";
    public static final String MESSAGE_ERROR_EMPTY_MERCHANT_URL = "Merchant base url is empty. Please set merchant base url on SDK";
    public static final String MESSAGE_ERROR_EMPTY_MERCHANT_RETURN_URL = "Merchant return url is empty. Please set merchant return url on SDK";
    public static final String MESSAGE_ERROR_EMPTY_RESPONSE = "Failed to retrieve response from server";
    /**
     * PGWSDK sends this through onFailure whenever NetworkHelper reports no network, before any
     * request is made.
     */
    public static final String MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER = "Failed to connect to server.";
    public static final String MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY = "Context cannot be null or empty. Please set the context.";
    /**
     * Used when a request argument to PGWSDK is null; the callback is checked first, so a null
     * callback only logs.
     */
    public static final String MESSAGE_ERROR_NULL_REQUEST_OBJECT = "Request object cannot be null. Please set create object instance.";

    // Warning Message
    public static final String MESSAGE_WARNING_SDK_INITIALIZED = "PGW SDK already initialized";
}
