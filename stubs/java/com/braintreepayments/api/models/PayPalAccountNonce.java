// Stand-in for Braintree's PayPal account nonce (no Google Maven here).
package com.braintreepayments.api.models;

/**
 * Holds no addresses or payer id, which Braintree's PayPal nonce also carries.
 */
public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String phone;

    public PayPalAccountNonce(String nonce, String email, String firstName, String lastName, String phone) {
        super(nonce);
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }
}
