// Stand-in for Braintree's cancel listener (no Google Maven here).
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener {
    void onCancel(int requestCode);
}
