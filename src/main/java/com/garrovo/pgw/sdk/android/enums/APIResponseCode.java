/*
 * Response codes kept as strings, so they compare with equals and keep leading zeros.
 */
package com.garrovo.pgw.sdk.android.enums;

public final class APIResponseCode {
    public static final String API_SUCCESS = "000";
    public static final String TRANSACTION_AUTHENTICATE = "1000";
    public static final String TRANSACTION_COMPLETED = "2000";
    public static final String TRANSACTION_PAYMENT_SLIP = "1001";
}
