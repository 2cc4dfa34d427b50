/*
 * Single-letter interest type codes; NONE is the empty string.
 */
package com.garrovo.pgw.sdk.android.enums;

//interest type codes
public final class InterestTypeCode {
    public static final String CUSTOMER = "C";
    public static final String MERCHANT = "M";
    public static final String NONE = "";
}
