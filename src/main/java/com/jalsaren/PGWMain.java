/*
 * Wraps a payment SDK for native code. initialize configures the SDK with a merchant ID and an
 * environment. The payment methods then build a TransactionRequest from a payment token plus
 * either raw card details or a card token, and submit it. SDK callbacks log each response and turn
 * it into calls to the native paymentFinished and, when authentication is needed, payment3DsUrl. A
 * shared instance from instance() holds the activity and its logger, and the activity also hosts a
 * WebViewFragment for a given URL; the payment-option lookup only logs the channels it receives.
 */
package com.jalsaren;

import android.support.v4.app.Fragment;

import com.veldadex.jni.Logger;
import com.garrovo.pgw.sdk.android.builder.CardTokenPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.CreditCardPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.TransactionRequestBuilder;
import com.garrovo.pgw.sdk.android.callback.PaymentOptionCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.enums.APIResponseCode;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;
import com.garrovo.pgw.sdk.android.model.option.Channel;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;

/**
 * Bridges the 2C2P PGW SDK to native code: each transaction outcome is reported through
 * paymentFinished, and a 3DS redirect also through payment3DsUrl.
 */
public class PGWMain {

    private Logger m_logger = null;
    private MainActivity m_activity = null;

    public String paymentTokenTest = "roZG9I1hk/GYjNt+BYPYbxQtKElbZDs9M5cXuEbE+Z0QTr/yUcl1oG7t0AGoOJlBhzeyBtf5mQi1UqGbjC66E85S4m63CfV/awwNbbLbkxsvfgzn0KSv7JzH3gcs/OIL";

    public String paymentTokenTestChef = "roZG9I1hk/GYjNt+BYPYbxQtKElbZDs9M5cXuEbE+Z3kKZ1fhTRM1gf0Z/NN2a5U3m+fqOWvRc4T7sDG0fSp89NKL/x/3tRk6boVxZWKkwjCHCKzO44mYqsKrcJTOI5BwzYaXihZ8HsoUsLTA9NJQA==";
    public String cardTokenTest = "098898029320202";
    private Fragment mFragment;

    /**
     * result is true only for a completed transaction. id carries the transaction ID on success,
     * the SDK response code string on any other response, and "-1" when the request itself failed.
     */
    private native void paymentFinished(boolean result, String id, String text);
    private native void payment3DsUrl(String url);

    /**
     * The logger is taken from the activity once here, so activity.logger must be set before the
     * first instance() call, or the debug call below throws.
     */
    PGWMain(MainActivity activity)
    {
        m_activity = activity;
        m_logger = activity.logger;
        m_logger.debug("PGWMain(MainActivity activity)");
    }

    /**
     * Process-wide single instance; each call binds it to the activity passed, so a recreated
     * activity replaces the one it was created with.
     */
    private static PGWMain s_instance = null;
    public static PGWMain instance(MainActivity activity)
    {
        activity.logger.debug("PGWMain.instance");
        if (s_instance == null)
            s_instance = new PGWMain(activity);
        // Only the activity is rebound on later calls; m_logger keeps the logger of the activity
        // the instance was first created with.
        s_instance.m_activity = activity;
        return s_instance;
    }

    /**
     * Call this before the payment and option methods, which all go through PGWSDK.getInstance().
     * useSandbox true selects the sandbox environment, false selects production.
     */
    public void initialize(String merchantId, boolean useSandbox)
    {
        PGWSDK.builder(m_activity)
                .setMerchantID(merchantId)
                .setAPIEnvironment(useSandbox ? APIEnvironment.SANDBOX : APIEnvironment.PRODUCTION)
                .init();
    }

    /**
     * Runs makePay with fixed card details and the caller's payment token, with card storing off.
     */
    public void makeTestPay(String paymentToken)
    {
        m_logger.debug("PGWMain.makeTestPay()");

        String cardNumber = "4111111111111111";
        int expiryMonth = 12;
        int expiryYear = 2019;
        String securityCode = "123";
        boolean storeCard = false;
        makePay(paymentToken, cardNumber, expiryMonth, expiryYear, securityCode, storeCard);
    }

    /**
     * Returns once the request is handed to the SDK; the outcome reaches native code only later,
     * through the callback in executePaymentRequest. storeCard is passed through to the SDK
     * unchanged.
     */
    public void makePay(String paymentToken, String cardNumber, int expiryMonth, int expiryYear, String securityCode, boolean storeCard)
    {
        // Card number, security code and payment token are masked in the log.
        m_logger.debug("PGWMain.makePay() with ****, " + expiryMonth + ", " + expiryYear + ", ***, paymentToken: ****");

        // Make payment
        CreditCardPayment creditCard = new CreditCardPaymentBuilder(cardNumber)
                .setExpiryMonth(expiryMonth)
                .setExpiryYear(expiryYear)
                .setSecurityCode(securityCode)
                .setStoreCard(storeCard)
                .build();
        // The payment token ties this card payment to a payment created before this call; the same
        // token is used by makePayWithCardToken and retrivePaymentOption.
        TransactionRequest transactionRequest = new TransactionRequestBuilder(paymentToken)
                .withCreditCardPayment(creditCard)
                .build();
        executePaymentRequest(transactionRequest);
    }

    /**
     * As in makePay, a "1000" response passes the 3DS redirect URL to payment3DsUrl before the
     * not-finished result with code "1000".
     */
    public void makePayWithCardToken(String paymentToken, String cardToken, String securityCode)
    {
        // Only the card token and security code are sent; no card number or expiry is built here.
        m_logger.debug("PGWMain.makePayWithCardToken() with ****, ***, paymentToken: ****");

        // Make payment
        CreditCardPayment creditCard = new CardTokenPaymentBuilder(cardToken)
                .setSecurityCode(securityCode)
                .build();
        TransactionRequest transactionRequest = new TransactionRequestBuilder(paymentToken)
                .withCreditCardPayment(creditCard)
                .build();
        // Uses its own callback rather than executePaymentRequest. It branches the same way, but
        // the success text carries only the transaction ID, without the response description.
        PGWSDK.getInstance().proceedTransaction(
                transactionRequest,
                new TransactionResultCallback() {
                    @Override
                    public void onResponse(TransactionResultResponse response) {
                        // Handle response
                        m_logger.debug("PGWMain.executePaymentRequest().response.getResponseCode() " + response.getResponseCode().toString() + ", " + response.getResponseDescription());

                        if(response.getResponseCode().equals(APIResponseCode.TRANSACTION_AUTHENTICATE)) {
                            // 3DS authentication required
                            String redirectUrl = response.getRedirectUrl();
                            payment3DsUrl(redirectUrl);
                            m_logger.debug("PGWMain.executePaymentRequest() 3DS url " + redirectUrl);
                            paymentFinished(false, response.getResponseCode().toString(), response.getResponseDescription());
                        } else if(response.getResponseCode().equals(APIResponseCode.TRANSACTION_COMPLETED)) {
                            // Payment is SUCCESS
                            m_logger.debug("PGWMain.executePaymentRequest() success, TransactionID: " + response.getTransactionID());
                            // Example: transaction ID 123 gives id "123" and text "TransactionID:
                            // 123".
                            paymentFinished(true, response.getTransactionID().toString(), "TransactionID: " + response.getTransactionID());
                        } else {
                            // Payment is FAILED, need to handle payment failure
                            m_logger.debug("PGWMain.executePaymentRequest() FAIL " + response.getResponseCode().toString() + response.getResponseDescription());
                            paymentFinished(false, response.getResponseCode().toString(), response.getResponseDescription());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Handle when calling api failed, ex no Internet connection
                        m_logger.debug("PGWMain.makePay().onFailure(Throwable error)");
                        // The fixed "-1" lets native code tell a failed request apart from any
                        // response code; the Throwable's details are not passed on.
                        paymentFinished(false, "-1", "Request failed, " + "critical error");
                    }
                }
        );
    }

    /**
     * Shared result handling for makePay: each response or failure ends in exactly one
     * paymentFinished call.
     */
    private void executePaymentRequest(TransactionRequest transactionRequest) {
        PGWSDK.getInstance().proceedTransaction(transactionRequest, new TransactionResultCallback() {
            @Override
            public void onResponse(TransactionResultResponse response) {
                // Handle response
                m_logger.debug("PGWMain.executePaymentRequest().response.getResponseCode() " + response.getResponseCode().toString() + ", " + response.getResponseDescription());

                // The URL is sent before paymentFinished(false, ...), so native code already has
                // the redirect target when it sees the unfinished result. This class does not open
                // the URL itself; openAuthentication is not called here.
                if(response.getResponseCode().equals(APIResponseCode.TRANSACTION_AUTHENTICATE)) {
                    // Need to handle 3DS Authentication
                     String redirectUrl = response.getRedirectUrl();
                    payment3DsUrl(redirectUrl);
                    m_logger.debug("PGWMain.executePaymentRequest() 3DS url " + redirectUrl);
                    paymentFinished(false, response.getResponseCode().toString(), response.getResponseDescription());
                } else if(response.getResponseCode().equals(APIResponseCode.TRANSACTION_COMPLETED)) {
                    // Payment is SUCCESS
                    m_logger.debug("PGWMain.executePaymentRequest() success " + response.getTransactionID());
                    // Example: transaction ID 123 with description D gives id "123" and text
                    // "TransactionID: 123, D".
                    paymentFinished(true, response.getTransactionID().toString(), "TransactionID: " + response.getTransactionID() + ", " + response.getResponseDescription());
                } else {
                    // Payment is FAILED, need to handle payment failure
                    m_logger.debug("PGWMain.executePaymentRequest() FAIL " + response.getResponseCode().toString() + response.getResponseDescription());
                    // Any code other than authenticate or completed counts as failure and is
                    // passed through as its string form with the description.
                    paymentFinished(false, response.getResponseCode().toString(), response.getResponseDescription());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Handle when calling api failed, ex no Internet connection
                m_logger.debug("PGWMain.makePay().onFailure(Throwable error)");
                // Same fixed "-1" result as in makePayWithCardToken, so both payment paths report
                // failed requests identically.
                paymentFinished(false, "-1", "Request failed, " + "critical error");
            }
        });

    }

    /**
     * Shows a fixed URL through the same fragment path used for authentication pages.
     */
    public void openTestWebView()
    {
        String redirectUrl = "https://www.google.ru/";
        openAuthentication(redirectUrl);
    }
    private void openAuthentication(String redirectUrl)
    {
        m_logger.debug("PGWMain.openAuthentication()" + redirectUrl);
        // If no activity is bound, the URL is only logged and no fragment is shown.
        if(m_activity != null) {
            WebViewFragment fragment = WebViewFragment.newInstance(redirectUrl);
            m_activity.replaceFragment(fragment);
        }
    }


    /**
     * Reports nothing to native code; the outcome is visible only in the log.
     */
    public void retrivePaymentOption(String paymentToken)
    {
        m_logger.debug("PGWMain.retrivePaymentOption() with ****");

        PaymentOptionRequest paymentOptionRequest = new PaymentOptionRequest();
        paymentOptionRequest.setPaymentToken( paymentToken );
        PGWSDK.getInstance().paymentOption(
                paymentOptionRequest,
                    new PaymentOptionCallback() {
                        @Override
                        public void onResponse(PaymentOptionResponse response) {

                            m_logger.debug("PGWMain.retrivePaymentOption().response.getResponseCode() " + response.getResponseCode().toString() + ", " + response.getResponseDescription());
                            if (response.getResponseCode().equals(APIResponseCode.API_SUCCESS)) {
                                // Each channel's name and payment channel are joined with no
                                // separator in the log line.
                                for (Channel channel : response.getChannels()) {
                                    String channelName = channel.getName();
                                    String paymentChannel = channel.getPaymentChannel();
                                    m_logger.debug("retrivePaymentOption: " + channelName + paymentChannel);
                                }
                            } else {
                                m_logger.debug("PGWMain.retrivePaymentOption() FAIL ");
                            }
                        }

                        // A failed request is only logged, with no callback to the caller.
                        @Override
                        public void onFailure(Throwable error) {
                            // Handle when calling api failed, ex no Internet connection
                            m_logger.debug("PGWMain.retrivePaymentOption().onFailure(Throwable error)");
                        }
                    }
            );
    }
}
