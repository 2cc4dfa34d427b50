/*
 * Payment channel codes as strings, with NONE as the empty string.
 */
package com.garrovo.pgw.sdk.android.enums;

public final class PaymentChannel {
    public static final String CREDIT_CARD = "CC";
    public static final String INSTALLMENT = "IPP";
    public static final String ALTERNATIVE_PAYMENT = "123";
    public static final String NONE = "";
}
