// Stand-in for Braintree's InvalidArgumentException (no Google Maven here).
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
