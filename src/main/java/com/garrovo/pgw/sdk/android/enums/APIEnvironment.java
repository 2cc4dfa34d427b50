/*
 * Maps each backend environment to its base endpoint URL, which getName returns.
 */
package com.garrovo.pgw.sdk.android.enums;

public enum APIEnvironment {
    SANDBOX("https://sandbox.payments.example/PaymentFrontend/PaymentActionV2"),
    PRODUCTION("https://api.payments.example/PaymentActionV2"),
    PRODUCTION_INDONESIA("https://id.payments.example/PaymentActionV2");

    /**
     * The endpoint URL, set once per constant.
     */
    private String apiEnvironment;

    APIEnvironment(String apiEnvironment) {
        this.apiEnvironment = apiEnvironment;
    }

    public String getName() {
        return apiEnvironment;
    }
}
