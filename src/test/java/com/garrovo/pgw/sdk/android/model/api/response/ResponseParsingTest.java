/*
 * Checks how response objects read gateway JSON through fromJson: key names map to getters
 * (respCode to getResponseCode, desc to getDescription), missing keys become empty strings or
 * empty lists, and text that is not JSON leaves the fields null without throwing.
 */
package com.garrovo.pgw.sdk.android.model.api.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrovo.pgw.sdk.android.model.option.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void paymentOptionResponseReadsHeaderMerchantAndChannels() {
        // fromJson returns the parsed object, which has to be cast back to the response type.
        PaymentOptionResponse response = (PaymentOptionResponse) new PaymentOptionResponse().fromJson(
                "{\"version\":\"1.1\",\"respCode\":\"000\",\"respDesc\":\"Success\",\"paymentToken\":\"tok\","
                        + "\"merchantDetails\":{\"merchantName\":\"King Chef\",\"email\":\"a@b.example\"},"
                        + "\"paymentChannels\":[{\"name\":\"Card\",\"code\":\"CC\",\"iconUrl\":\"https://i.example/cc.png\"},"
                        + "{\"name\":\"Counter\",\"code\":\"123\"}],"
                        + "\"transactionDetails\":{\"amount\":\"100.00\",\"currencyCode\":\"THB\",\"desc\":\"Order 42\"}}");

        assertEquals("000", response.getResponseCode());
        assertEquals("Success", response.getResponseDescription());
        assertEquals("tok", response.getPaymentToken());
        // merchantDetails.merchantName is read as the merchant's name; the email key is present
        // but not checked.
        assertEquals("King Chef", response.getMerchantDetail().getName());
        List<Channel> channels = response.getChannels();
        assertEquals(2, channels.size());
        assertEquals("CC", channels.get(0).getPaymentChannel());
        assertEquals("https://i.example/cc.png", channels.get(0).getIconUrl());
        // The second channel has no iconUrl key, so its icon URL reads as "", not null.
        assertEquals("", channels.get(1).getIconUrl());
        assertEquals("Order 42", response.getTransactionDetail().getDescription());
    }

    @Test
    public void missingKeysReadAsEmptyAndBrokenJsonAsNothing() {
        // An empty object still yields a response whose string fields are "" rather than null.
        TransactionResultResponse empty = (TransactionResultResponse) new TransactionResultResponse().fromJson("{}");
        assertEquals("", empty.getResponseCode());
        assertEquals("", empty.getTransactionID());

        // Unparsable input does not throw; the fields keep their unset value, null.
        TransactionResultResponse broken = (TransactionResultResponse) new TransactionResultResponse().fromJson("not json");
        assertNull(broken.getResponseCode());
        assertNull(broken.getRedirectUrl());
    }

    @Test
    public void transactionAndDetailResponsesReadTheirFields() {
        TransactionResultResponse result = (TransactionResultResponse) new TransactionResultResponse().fromJson(
                "{\"respCode\":\"1000\",\"respDesc\":\"Authentication required\",\"paymentChannel\":\"CC\","
                        + "\"redirectUrl\":\"https://3ds.example/x\",\"transactionID\":\"\"}");
        assertEquals("1000", result.getResponseCode());
        // This authentication-required result (code 1000) carries a redirectUrl, while its
        // transactionID is present but empty.
        assertEquals("https://3ds.example/x", result.getRedirectUrl());
        assertEquals("CC", result.getPaymentChannel());

        // This detail reply has only a creditCard section, and its card types read numbers such as
        // maxLength as ints.
        PaymentOptionDetailResponse detail = (PaymentOptionDetailResponse) new PaymentOptionDetailResponse().fromJson(
                "{\"respCode\":\"000\",\"paymentChannel\":\"CC\",\"creditCard\":{\"cardTypes\":"
                        + "[{\"code\":\"VI\",\"name\":\"Visa\",\"prefixes\":[\"4\"],\"minLength\":16,\"maxLength\":16}]}}");
        assertEquals("CC", detail.getPaymentChannel());
        assertEquals("Visa", detail.getCreditCardOptionDetail().getCardTypes().get(0).getName());
        assertEquals(16, detail.getCreditCardOptionDetail().getCardTypes().get(0).getMaxLength());
        // With no installment section in the JSON, the bank list is still present and empty, so
        // size() gives 0 rather than a NullPointerException.
        assertEquals(0, detail.getInstallmentOptionDetail().getBanks().size());
    }
}
