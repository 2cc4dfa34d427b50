/*
 * Shared state and setters for card payment builders, with build left to subclasses that read the
 * fields back through the getters. The type parameter T is the subclass itself, so chained setters
 * keep returning the concrete builder.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

public abstract class BaseCardPaymentBuilder<T> {
    private String mEmail;
    /**
     * Expiry month and year are plain ints and read as 0 until their setters are called.
     */
    private int mExpiryMonth;
    private int mExpiryYear;
    private String mMobileNumber;
    private String mSecurityCode;

    protected BaseCardPaymentBuilder() {
    }

    public abstract CreditCardPayment build();

    public String getEmail() {
        return mEmail;
    }

    public int getExpiryMonth() {
        return mExpiryMonth;
    }

    public int getExpiryYear() {
        return mExpiryYear;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    /**
     * The cast to T holds only when a subclass names itself as T, as CardTokenPaymentBuilder and
     * CreditCardPaymentBuilder do.
     */
    @SuppressWarnings("unchecked")
    public T setEmail(String email) {
        mEmail = email;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExpiryMonth(int expiryMonth) {
        mExpiryMonth = expiryMonth;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExpiryYear(int expiryYear) {
        mExpiryYear = expiryYear;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSecurityCode(String securityCode) {
        mSecurityCode = securityCode;
        return (T) this;
    }
}
