// Stand-in for Braintree's PayPal flows, a billing service that can't be had here: every request
// answers unpaid, telling the fragment's activity, on the main thread, that the user cancelled.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.models.PayPalRequest;

public class PayPal {
    public static final int PAYPAL_REQUEST_CODE = 13591;

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        answerCancelled(fragment);
    }

    public static void requestBillingAgreement(BraintreeFragment fragment, PayPalRequest request) {
        answerCancelled(fragment);
    }

    private static void answerCancelled(BraintreeFragment fragment) {
        final Activity activity = fragment.getActivity();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the activity hears; Braintree tells listeners added to the fragment.
                if (activity instanceof BraintreeCancelListener) {
                    ((BraintreeCancelListener) activity).onCancel(PAYPAL_REQUEST_CODE);
                }
            }
        });
    }
}
