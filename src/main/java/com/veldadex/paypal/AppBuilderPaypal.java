/*
 * Connects native code to the Braintree SDK for PayPal billing agreements, one-time payments and
 * device-data collection. initializePaypalSdk must succeed first, because both payment requests
 * pass mBraintreeFragment to PayPal. Results come back through the public callbacks
 * onPaymentMethodNonceCreated, onCancel and onActivityResult, which forward them to native
 * methods. The singleton keeps its logger across activities but rebinds mContext and mActivity on
 * every instance() call.
 */
package com.veldadex.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldadex.jni.Logger;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.qtproject.qt5.android.bindings.QtActivity;

public class AppBuilderPaypal {

    private Logger m_logger;
    private Context mContext;
    private QtActivity mActivity;

    protected BraintreeFragment mBraintreeFragment;
    /**
     * Becomes true only after BraintreeFragment.newInstance succeeds, and is reset to false at the
     * start of each initializePaypalSdk call.
     */
    protected Boolean mBraintreeInited = false;
    /**
     * Passed to startActivityForResult in collectDeviceData; onActivityResult does not check it,
     * so any result passed there is handled as a device-data result.
     */
    public int COLLECT_DATA_REQUEST_CODE =  113591;

    static private AppBuilderPaypal s_instance = null;
    /**
     * Later calls return the existing instance, bound to the activity passed, so a recreated
     * activity replaces the one it was created with.
     */
    public static AppBuilderPaypal instance(QtActivity in_qtActivity){
        System.out.println("android paypal: Paypal::instance()");
        if(s_instance == null){
            s_instance = new AppBuilderPaypal(in_qtActivity);
        }
        s_instance.mContext = in_qtActivity;
        s_instance.mActivity = in_qtActivity;
        return s_instance;
    };

    AppBuilderPaypal(QtActivity in_qtActivity){
        System.out.println("android paypal: AppBuilderPaypal::AppBuilderPaypal(QtActivity)");
        mContext = in_qtActivity;
        mActivity = in_qtActivity;
        init();
    }

    private void init(){
        // createLogger is native and has to return a Logger before the debug calls below can run.
        m_logger = createLogger();
        m_logger.debug("Paypal.init()");
        m_logger.debug("android paypal inited");
    }

    private native Logger createLogger();
    private native void paymentMethodNonceCreated(String in_nonce, String in_email, String in_firstName, String in_lastName, String in_phone);
    private native void paymentMethodNonceOnCancel();
    private native void collectDeviceDataResult(String in_nonce, int in_code);

    /**
     * Returns "" on success or the SDK's error message on failure; the fragment and flag are
     * cleared first, so a failed call leaves no fragment from an earlier one.
     */
    public String initializePaypalSdk(String in_clientKey){
        m_logger.debug("AppBuilderPaypal: initializePaypalSdk " + in_clientKey);

        mBraintreeFragment = null;
        mBraintreeInited = false;
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(mActivity, in_clientKey);
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
            m_logger.debug("BraintreeFragment.newInstance exception: " + e.getLocalizedMessage());
            return e.getLocalizedMessage();
        }

        mBraintreeInited = true;
        m_logger.debug("paypal sdk inited");
        return "";
    }

    public String paypalStartBillingAgreement(String in_billingDescription){
        m_logger.debug("AppBuilderPaypal: paypalStartBillingAgreement " + in_billingDescription);
        PayPalRequest request = new PayPalRequest()
                .localeCode("US")
                .billingAgreementDescription(in_billingDescription);
        // Returns at once; the outcome arrives later through the payment callbacks.
        PayPal.requestBillingAgreement(mBraintreeFragment, request);
        return "";
    }

    public void onPaymentMethodNonceCreated(PaymentMethodNonce in_paymentMethodNonce){


        m_logger.debug("AppBuilderPaypal: onPaymentMethodNonceCreated " + in_paymentMethodNonce.getNonce());
        // Only PayPal account nonces reach native code; other nonce types are logged and go no
        // further.
        if (in_paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce paypalAccountNonce = (PayPalAccountNonce) in_paymentMethodNonce;

            String email = paypalAccountNonce.getEmail();
            String firstName = paypalAccountNonce.getFirstName();
            String lastName = paypalAccountNonce.getLastName();
            String phone = paypalAccountNonce.getPhone();

            m_logger.debug("email: " + email);
            m_logger.debug("firstName: " + firstName);
            m_logger.debug("lastName: " + lastName);
            m_logger.debug("phone: " + phone);

            paymentMethodNonceCreated(in_paymentMethodNonce.getNonce(), email, firstName, lastName, phone);
        }
    }

    public String collectDeviceData(String in_clientTocken){
        m_logger.debug("AppBuilderPaypal: collectDeviceData " + in_clientTocken);
        // Opens the drop-in UI with device-data collection on; the result returns through
        // onActivityResult.
        DropInRequest dropInRequest = new DropInRequest().clientToken(in_clientTocken);
        dropInRequest.collectDeviceData(true);
        mActivity.startActivityForResult(dropInRequest.getIntent(mActivity), COLLECT_DATA_REQUEST_CODE);
        return "";
    }


    public String setupBraintreeAndStartExpressCheckout(String in_currencyCode) {
        m_logger.debug("AppBuilderPaypal: setupBraintreeAndStartExpressCheckout " + in_currencyCode);
        // The amount is the fixed string "1" in the given currency, with the authorize intent.
        PayPalRequest request = new PayPalRequest("1")
                .currencyCode(in_currencyCode)
                .intent(PayPalRequest.INTENT_AUTHORIZE);
        m_logger.debug("AppBuilderPaypal: setupBraintreeAndStartExpressCheckout P1");
        PayPal.requestOneTimePayment(mBraintreeFragment, request);
        return "";
    }

    public void onCancel(int requestCode) {

        m_logger.debug(getClass().getSimpleName() + "Cancel received: " + requestCode);
        // Native code is told only that a cancel happened; the request code is logged, not passed
        // on.
        paymentMethodNonceOnCancel();
    }

    /**
     * Errors are logged only; no native method is called.
     */
    public void onError(Exception error) {
       m_logger.debug(getClass().getSimpleName() + "Error: " + error.getLocalizedMessage());
    }

    // ON ACTIVITY RESULT - collect device data
    public void onActivityResult(int requestCode, int resultCode, Intent data){
       m_logger.debug(getClass().getSimpleName() + "onActivityResult: " + requestCode + resultCode + data);
        // Only RESULT_OK reads device data from the DropInResult extra. Any other code, whether
        // cancelled or not, sends an empty string with that code; for example, RESULT_CANCELED (0)
        // sends ("", 0).
        if (resultCode == Activity.RESULT_OK) {
            DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);

            String deviceData = result.getDeviceData();
            collectDeviceDataResult(deviceData, resultCode);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            collectDeviceDataResult("", resultCode);
        }
        else {
            collectDeviceDataResult("", resultCode);
        }
    }

}
