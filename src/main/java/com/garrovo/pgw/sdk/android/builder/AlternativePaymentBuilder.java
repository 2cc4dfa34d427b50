/*
 * Collects the fields of an alternative payment and copies them into a fresh AlternativePayment on
 * each build call. Agent and channel codes come in through the public constructor; name, email and
 * mobile number are optional chained setters that stay null if never called.
 */
package com.garrovo.pgw.sdk.android.builder;

import com.garrovo.pgw.sdk.android.model.payment.AlternativePayment;

public final class AlternativePaymentBuilder {
    private String mAgentCode;
    private String mChannelCode;
    private String mEmail;
    private String mMobileNumber;
    private String mName;

    /**
     * Private so callers cannot make a builder without passing agent and channel codes.
     */
    private AlternativePaymentBuilder() {
    }

    public AlternativePaymentBuilder(String agentCode, String channelCode) {
        mAgentCode = agentCode;
        mChannelCode = channelCode;
    }

    /**
     * Returns a new object on every call, so one builder can produce several payments; unset
     * optional fields are copied as null.
     */
    public AlternativePayment build() {
        AlternativePayment alternativePayment = new AlternativePayment();
        alternativePayment.setAgentCode(mAgentCode);
        alternativePayment.setChannelCode(mChannelCode);
        alternativePayment.setName(mName);
        alternativePayment.setEmail(mEmail);
        alternativePayment.setMobileNumber(mMobileNumber);
        return alternativePayment;
    }

    public String getAgentCode() {
        return mAgentCode;
    }

    public String getChannelCode() {
        return mChannelCode;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getName() {
        return mName;
    }

    public AlternativePaymentBuilder setEmail(String email) {
        mEmail = email;
        return this;
    }

    public AlternativePaymentBuilder setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
        return this;
    }

    public AlternativePaymentBuilder setName(String name) {
        mName = name;
        return this;
    }
}
