// Stand-in for Braintree's PayPal request (no Google Maven here).
package com.braintreepayments.api.models;

/**
 * No getter exposes these settings, so no flow reads them, while Braintree's flows send them to
 * PayPal.
 */
public class PayPalRequest {
    public static final String INTENT_AUTHORIZE = "authorize";

    private final String amount;
    private String currencyCode;
    private String localeCode;
    private String billingAgreementDescription;
    private String intent = INTENT_AUTHORIZE;

    /**
     * A billing agreement, with no amount.
     */
    public PayPalRequest() {
        this(null);
    }

    /**
     * A one-time payment of this amount.
     */
    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public PayPalRequest localeCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public PayPalRequest billingAgreementDescription(String description) {
        this.billingAgreementDescription = description;
        return this;
    }

    public PayPalRequest intent(String intent) {
        this.intent = intent;
        return this;
    }
}
