package com.garrovo.pgw.sdk.android.core;

import android.content.Context;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.helper.StringHelper;

/**
 * Builder object for PGW SDK initialization. This class will check through all pre-required parameter needed for initialize SDK.
 * Errors found are logged to console.
 */
public class PGWSDKBuilder {
    private final String TAG = PGWSDKBuilder.class.getName();

    /**
     * PRODUCTION unless setAPIEnvironment is given a non-null value.
     */
    protected APIEnvironment apiEnvironment = APIEnvironment.PRODUCTION;
    protected Context context;
    /**
     * Empty rather than null, so validation reports a missing merchant ID as empty.
     */
    protected String merchantId = "";
    protected String merchantReturnUrl = "";

    /**
     * Flag for initialization status
     */
    protected boolean initialized = false;

    protected PGWSDKBuilder() {
    }

    /**
     * Constructor for SDK builder
     *
     * @param context The app context activity
     */
    public PGWSDKBuilder(Context context) {
        // A null context leaves the field null, which validation then logs.
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Validation on pre-required parameter to setup SDK builder.
     * Errors found are logged to console.
     *
     * @return TRUE always
     */
    private boolean validate() {
        // Problems are logged, not thrown, and validation always returns true, so init proceeds
        // even with a missing context or merchant ID.
        if (getContext() == null) {
            RuntimeException err = new RuntimeException(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY);
            LogHelper.e(TAG, err);
        }
        if (StringHelper.isEmpty(getMerchantID())) {
            RuntimeException err = new RuntimeException(Constants.MESSAGE_ERROR_EMPTY_MERCHANT_ID);
            LogHelper.e(TAG, err);
        }
        return true;
    }

    public APIEnvironment getAPIEnvironment() {
        return apiEnvironment;
    }

    public Context getContext() {
        return context;
    }

    public String getMerchantID() {
        return merchantId;
    }

    public String getMerchantReturnUrl() {
        return merchantReturnUrl;
    }

    /**
     * Start build the PGW SDK with correct parameter setup to builder object.
     * It will check the value provided by performing vlidation.
     * Validation pass will create singleton instance and make it available for api call.
     *
     * @return initialized PGW SDK instance, or null if validation fails
     */
    public PGWSDK init() {
        // Since validate always returns true, init always creates a new instance, replacing any
        // earlier one.
        if (validate()) {
            return PGWSDK.createInstance(this);
        }
        LogHelper.e(TAG, Constants.MESSAGE_WARNING_SDK_INITIALIZED);
        return null;
    }

    public PGWSDKBuilder setAPIEnvironment(APIEnvironment env) {
        // Null is ignored and keeps the current environment.
        if (env != null) {
            apiEnvironment = env;
        }
        return this;
    }

    /**
     * @param merchantId Your merchant ID for API usage.
     * @return builder object for chaining method call
     */
    public PGWSDKBuilder setMerchantID(String merchantId) {
        // Null is ignored and keeps the previous value; an empty string is still stored.
        if (merchantId != null) {
            this.merchantId = merchantId;
        }
        return this;
    }
}
