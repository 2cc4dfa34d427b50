/*
 * Receives the payment result from page script in a WebView, parses it, and hands the outcome to
 * the caller's transaction callback.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import android.webkit.JavascriptInterface;

import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.helper.ParseHelper;
import com.garrovo.pgw.sdk.android.helper.StringHelper;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

public final class PGWJavaScriptInterface {

    /**
     * The injected page script calls this name on window, so this object only receives results
     * when registered under it.
     */
    public static final String JAVASCRIPT_TRANSACTION_RESULT_KEY = "CAPTURE";

    private String tag;
    private TransactionResultCallback callback;

    private PGWJavaScriptInterface() {
        tag = PGWJavaScriptInterface.class.getName();
    }

    public PGWJavaScriptInterface(TransactionResultCallback callback) {
        this();
        this.callback = callback;
    }

    /**
     * Named to match the function call in the script injected by the web view client.
     */
    @JavascriptInterface
    public void TransactionResultCallback(String paymentResponse) {
        if (callback == null) {
            LogHelper.e(tag, "Callback unimplemented. Please implement callback.");
            return;
        }

        // An empty result ends the call without notifying the callback.
        if (StringHelper.isEmpty(paymentResponse)) {
            return;
        }

        TransactionResultResponse response = ParseHelper.parseAuthorizationResult(paymentResponse);
        if (response != null) {
            callback.onResponse(response);
        } else {
            // A result that does not parse is reported as a failure.
            callback.onFailure(new Throwable("Failed to retrieve response from server"));
        }
    }
}
