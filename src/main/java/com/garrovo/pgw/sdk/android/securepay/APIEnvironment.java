package com.garrovo.pgw.sdk.android.securepay;

/**
 * Environment whose RSA public key SecurePaySDK uses to encrypt card data.
 */
public enum APIEnvironment {
    /**
     * SecurePaySDK's tests also build it with null, and it still encrypts.
     */
    SANDBOX,
    PRODUCTION
}
