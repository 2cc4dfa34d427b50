/*
 * Checks the JSON that transaction and payment option requests produce, read back with org.json.
 * The SDK is set up before each test with merchant "JT01" because requests take their merchant ID
 * from it rather than from the builders, as the last test shows.
 */
package com.garrovo.pgw.sdk.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrovo.pgw.sdk.android.builder.AlternativePaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.CardTokenPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.CreditCardPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.InstallmentPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.TransactionRequestBuilder;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.payment.CreditCardPayment;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDKTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionRequestJsonTest {

    @Before
    public void initSdk() {
        PGWSDK.builder(RuntimeEnvironment.getApplication()).setMerchantID("JT01")
                .setAPIEnvironment(APIEnvironment.SANDBOX).init();
    }

    @Test
    public void cardPaymentCarriesChannelMerchantAndOnlyEncryptedCardData() throws Exception {
        // Expiry month 12 and year 2030 are sent only inside encCardData, never as plain fields.
        CreditCardPayment card = new CreditCardPaymentBuilder("4111111111111111").setExpiryMonth(12)
                .setExpiryYear(2030).setSecurityCode("123").setName("A Buyer").setStoreCard(true).build();
        String json = new TransactionRequestBuilder("token-1").withCreditCardPayment(card).build().toJson();
        JSONObject request = new JSONObject(json);

        assertEquals("1.1", request.getString("version"));
        assertEquals("token-1", request.getString("paymentToken"));
        assertEquals("JT01", request.getString("merchantID"));
        JSONObject params = request.getJSONObject("paymentParams");
        assertEquals("CC", params.getString("paymentChannel"));
        JSONObject creditCard = params.getJSONObject("creditCard");
        assertTrue(creditCard.getBoolean("storeCard"));
        assertFalse(creditCard.getBoolean("ippTransaction"));
        JSONObject details = creditCard.getJSONObject("cardDetails");
        assertEquals("A Buyer", details.getString("cardholderName"));
        // The encrypted plain text is "4111111111111111;12;2030;123", 28 characters, so
        // checkFormat expects 16 header bytes and two AES blocks, 48 bytes in all.
        SecurePaySDKTest.checkFormat(details.getString("encCardData"), "4111111111111111;12;2030;123".length());
        // Neither the card number nor the expiry year may appear anywhere in the request text.
        assertFalse(json.contains("4111111111111111"));
        assertFalse(json.contains("2030"));
    }

    @Test
    public void otherPaymentsSetTheirOwnChannel() throws Exception {
        // A stored card token also uses channel CC; the token is sent as cardToken in place of
        // encrypted card data.
        CreditCardPayment token = new CardTokenPaymentBuilder("098898029320202").setSecurityCode("123").build();
        JSONObject tokenParams = new JSONObject(new TransactionRequestBuilder("t").withCreditCardPayment(token)
                .build().toJson()).getJSONObject("paymentParams");
        assertEquals("CC", tokenParams.getString("paymentChannel"));
        assertEquals("098898029320202", tokenParams.getJSONObject("creditCard").getJSONObject("cardDetails")
                .getString("cardToken"));

        CreditCardPayment card = new CreditCardPaymentBuilder("4111111111111111").build();
        // An installment payment of 6 periods switches the channel to IPP and marks the credit
        // card as an installment transaction.
        JSONObject installment = new JSONObject(new TransactionRequestBuilder("t").withInstallmentPayment(
                new InstallmentPaymentBuilder(6).withCreditCardPayment(card).build()).build().toJson())
                .getJSONObject("paymentParams");
        assertEquals("IPP", installment.getString("paymentChannel"));
        assertTrue(installment.getJSONObject("creditCard").getBoolean("ippTransaction"));
        assertEquals(6, installment.getJSONObject("creditCard").getInt("installmentPeriod"));
        // Here the installment carries no card of its own and is added after the card payment; its
        // period of 3 must still land in the earlier card's creditCard object.
        JSONObject cardThenInstallment = new JSONObject(new TransactionRequestBuilder("t").withCreditCardPayment(
                new CreditCardPaymentBuilder("4111111111111111").build()).withInstallmentPayment(
                new InstallmentPaymentBuilder(3).build()).build().toJson()).getJSONObject("paymentParams");
        assertEquals(3, cardThenInstallment.getJSONObject("creditCard").getInt("installmentPeriod"));

        // The alternative payment's channel code is expected to be "123", and its mobile number is
        // written as mobileNo.
        JSONObject alternative = new JSONObject(new TransactionRequestBuilder("t").withAlternativePayment(
                new AlternativePaymentBuilder("CVS", "OVERTHECOUNTER").setMobileNumber("0812345678").build())
                .build().toJson()).getJSONObject("paymentParams");
        assertEquals("123", alternative.getString("paymentChannel"));
        assertEquals("0812345678", alternative.getJSONObject("alternativePayment").getString("mobileNo"));
    }

    @Test
    public void paymentOptionRequestNamesTheMerchantOfTheSdk() throws Exception {
        // No merchant ID is set on the request; the "JT01" checked below comes from the SDK set up
        // in initSdk.
        PaymentOptionRequest request = new PaymentOptionRequest();
        request.setPaymentToken("token-2");
        JSONObject json = new JSONObject(request.toJson());
        assertEquals("token-2", json.getString("paymentToken"));
        assertEquals("JT01", json.getString("merchantID"));
    }
}
