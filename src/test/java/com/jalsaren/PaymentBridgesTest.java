/*
 * Checks the Stripe and PayPal bridges and MainActivity's Braintree callbacks. Card checks and
 * tokens come back from AppBuilderStripe, PayPal initialization returns an error text, and Drop-in
 * results reach native through the activity. Device.settle answers any Drop-in screen started for
 * a result as cancelled, which is why the PayPal flows end in paymentMethodNonceOnCancel. A test
 * that wants another answer takes the started screen before settling and answers it itself.
 */
package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.veldadex.paypal.AppBuilderPaypal;
import com.veldadex.stripe.AppBuilderStripe;
import com.veldadex.stripe.CardVarifyResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PaymentBridgesTest extends AppTestCase {

    @Test
    public void stripeReportsEachPartOfTheCardCheck() {
        // A Visa test number with a far-future expiry passes every part of the check.
        CardVarifyResult valid = AppBuilderStripe.instance(activity).validateCard("4242424242424242", 12, 2099, "123");
        assertTrue(valid.validateCard);
        assertEquals("Visa", valid.brand);

        // Each part is reported on its own. The number passes, January 2020 has expired, and a
        // three-digit CVC fails for American Express. So the card as a whole fails, yet the brand
        // is still found.
        CardVarifyResult amex = AppBuilderStripe.instance(activity).validateCard("378282246310005", 1, 2020, "123");
        assertTrue(amex.validateNumber);
        assertFalse("expired", amex.validateExpiryDate);
        assertFalse("American Express takes 4 digits", amex.validateCVC);
        assertFalse(amex.validateCard);
        assertEquals("American Express", amex.brand);
    }

    @Test
    public void stripeTokenArrivesLaterOnlyForAValidCardAndKey() {
        AppBuilderStripe stripe = AppBuilderStripe.instance(activity);
        natives();
        // The call returns "Ok" at once and nothing reaches native until settle. Then exactly one
        // result arrives, carrying a tok_ token.
        assertEquals("Ok", stripe.makeCardTokenAsynch("pk_test_kc", "4242424242424242", 12, 2099, "123"));
        assertNatives();
        device.settle();
        List<String> token = natives();
        assertEquals(1, token.size());
        assertTrue(token.get(0), token.get(0).matches(
                "AppBuilderStripe.onMakeCardTokenAsynchResult tok_\\w+ card .+ false false "));

        // Changing the last digit makes the number fail its check. The call returns the error at
        // once, and no callback follows.
        assertEquals("card not valid", stripe.makeCardTokenAsynch("pk_test_kc", "4242424242424241", 12, 2099, "123"));
        device.settle();
        assertNatives();

        // A secret key in place of a publishable one is refused through the callback, with a null
        // token and the error text. The same text is also shown as a toast.
        stripe.makeCardTokenAsynch("sk_test_kc", "4242424242424242", 12, 2099, "123");
        device.settle();
        List<String> refused = natives();
        assertTrue(refused.toString(), refused.get(0).startsWith("AppBuilderStripe.onMakeCardTokenAsynchResult null Invalid Publishable Key"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid Publishable Key"));
    }

    @Test
    public void paypalRefusesABadKeyAndCancelledRequestsReachNative() {
        AppBuilderPaypal paypal = AppBuilderPaypal.instance(activity);
        // initializePaypalSdk returns a non-empty error text for a malformed key and "" on
        // success.
        assertFalse(paypal.initializePaypalSdk("not-a-key").isEmpty());
        assertEquals("", paypal.initializePaypalSdk("sandbox_kc42x7_kingchef"));
        natives();

        paypal.setupBraintreeAndStartExpressCheckout("USD");
        device.settle();
        // The cancelled Drop-in answer reaches native once for express checkout and once for the
        // billing agreement.
        assertNatives("AppBuilderPaypal.paymentMethodNonceOnCancel");
        paypal.paypalStartBillingAgreement("Monthly plan");
        device.settle();
        assertNatives("AppBuilderPaypal.paymentMethodNonceOnCancel");

        // A direct onCancel with request code 1 makes no native call.
        activity.onCancel(1);
        assertNatives();
    }

    @Test
    public void onlyPaypalNoncesReachNative() {
        // The PayPal nonce's fields reach native in this order: nonce, email, first name, last
        // name, phone.
        activity.onPaymentMethodNonceCreated(new PayPalAccountNonce("nonce-1", "a@b.example", "Ann", "Lee", "0812345678"));
        assertTrue(natives().contains("AppBuilderPaypal.paymentMethodNonceCreated nonce-1 a@b.example Ann Lee 0812345678"));

        // Any other nonce type, here an anonymous PaymentMethodNonce, is dropped.
        activity.onPaymentMethodNonceCreated(new PaymentMethodNonce("card-nonce") { });
        assertNatives();
    }

    @Test
    public void deviceDataComesBackFromTheDropInScreen() {
        AppBuilderPaypal paypal = AppBuilderPaypal.instance(activity);
        natives();
        paypal.collectDeviceData("client-token");
        device.settle();
        // The cancelled answer gives empty device data and result code 0 (RESULT_CANCELED), hence
        // the two spaces.
        assertNatives("AppBuilderPaypal.collectDeviceDataResult  0");

        paypal.collectDeviceData("client-token");
        // The started screen is taken before any settle, so the test answers it itself with
        // RESULT_OK (-1). The DropInResult's device data then reaches native with that code.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(paypal.COLLECT_DATA_REQUEST_CODE, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, new DropInResult("device-data-1")));
        assertNatives("AppBuilderPaypal.collectDeviceDataResult device-data-1 -1");
    }
}
