// Stand-in for Braintree's BraintreeFragment, a billing service that can't be had here: it checks
// the authorization's form and keeps the activity that PayPal's answers go to.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;

public class BraintreeFragment {
    /**
     * A tokenization key: environment, id and merchant, e.g. sandbox_abc123_merchant1.
     */
    private static final String TOKENIZATION_KEY = "^(development|sandbox|production)_[A-Za-z0-9]+_[A-Za-z0-9_]+$";

    private final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization)
            throws InvalidArgumentException {
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("Authorization provided is empty");
        }
        // Only a tokenization key passes here; Braintree also accepts a client token.
        if (!authorization.matches(TOKENIZATION_KEY)) {
            throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        }
        return new BraintreeFragment(activity);
    }

    Activity getActivity() {
        return activity;
    }
}
