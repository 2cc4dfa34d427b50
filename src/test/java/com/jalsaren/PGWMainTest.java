/*
 * Runs PGWMain against the local GatewayStandIn. Before each test, the SDK's API URL property
 * points at the gateway and merchant "JT01" is initialized. pay() then makes one card payment,
 * settles the device and returns the native callbacks it caused. Outcomes, including failures with
 * no server or no SDK instance, are read from paymentFinished and payment3DsUrl calls or from
 * printed debug logs.
 */
package com.jalsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory;
import com.jalsaren.host.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

public class PGWMainTest extends AppTestCase {
    private static final String CARD = "4111111111111111";
    private GatewayStandIn gateway;

    @Before
    public void pointTheSdkAtTheGateway() throws Exception {
        gateway = GatewayStandIn.start();
        System.setProperty(ApiClientFactory.PGW_API_URL_PROPERTY, gateway.url());
        activity.initialize2c2p("JT01", true);
        // Takes the calls made during initialization, so each test sees only its own payment's
        // callbacks.
        natives();
    }

    @After
    public void answerUnpaidAgain() {
        // start() returns the same gateway for the whole process, so a paid answer left on would
        // leak into later tests. The URL property is process-wide too.
        gateway.answerPaid(false);
        System.clearProperty(ApiClientFactory.PGW_API_URL_PROPERTY);
    }

    private List<String> pay() {
        activity.makePay2c2p("order-42", CARD, 12, 2030, "123", false);
        device.settle();
        return natives();
    }

    @Test
    public void cardPaymentWaitsFor3DSecure() {
        assertWaitsFor3DSecure(pay());
    }

    private void assertWaitsFor3DSecure(List<String> seen) {
        // An unpaid answer gives two calls: first the 3-D Secure URL on this gateway, ending in
        // /3ds/ and the transaction number, then a failed finish with the gateway's description.
        assertEquals(2, seen.size());
        assertTrue(seen.get(0), seen.get(0).matches("PGWMain.payment3DsUrl " + gateway.url() + "/3ds/\\d+"));
        assertEquals("PGWMain.paymentFinished false 1000 Authentication required", seen.get(1));
    }

    @Test
    public void paidCardPaymentReportsTheTransaction() {
        gateway.answerPaid(true);
        List<String> seen = pay();
        assertEquals(1, seen.size());
        // The back reference \1 requires the transaction ID in the message to match the number
        // reported before it.
        assertTrue(seen.get(0), seen.get(0).matches(
                "PGWMain.paymentFinished true (\\d+) TransactionID: \\1, Transaction is successful"));
    }

    @Test
    public void unknownMerchantIsDeclined() {
        activity.initialize2c2p("JT99", true);
        assertEquals(List.of("PGWMain.paymentFinished false 9012 Unknown merchant ID: JT99"), pay());
    }

    @Test
    public void unreachableGatewayFailsTheRequest() throws Exception {
        // The port comes from a socket that is closed again before paying, so nothing listens on
        // it and the request fails with -1.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClientFactory.PGW_API_URL_PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
        activity.initialize2c2p("JT01", true);
        assertEquals(List.of("PGWMain.paymentFinished false -1 Request failed, critical error"), pay());
    }

    @Test
    public void paymentBeforeInitializeFailsTheRequest() {
        // Dropping the SDK instance makes the payment run as if initialize2c2p had never been
        // called.
        com.garrovo.pgw.sdk.android.core.PGWSDKTest.forgetInstance();
        assertEquals(List.of("PGWMain.paymentFinished false -1 Request failed, critical error"), pay());
    }

    @Test
    public void cardTokenPaymentWaitsFor3DSecureAndLogsNoToken() {
        PGWMain.instance(activity).makePayWithCardToken("order-43", "098898029320202", "123");
        device.settle();
        // The debug log must mask the card token and the CVC as asterisks.
        assertTrue(printed("native Logger.onDebug PGWMain.makePayWithCardToken() with ****, ***, paymentToken: ****"));
        assertWaitsFor3DSecure(natives());
    }

    @Test
    public void paymentOptionsListTheMerchantsChannels() {
        activity.retrivePaymentOption2c2p();
        device.settle();
        // Each channel is logged as its name followed directly by its code.
        assertTrue(printed("native Logger.onDebug retrivePaymentOption: Credit and debit cardCC"));
        assertTrue(printed("native Logger.onDebug retrivePaymentOption: Pay at a counter123"));

        activity.initialize2c2p("JT99", true);
        activity.retrivePaymentOption2c2p();
        device.settle();
        // Merchant "JT99" is not known to the gateway, so the options request fails and only the
        // failure is logged.
        assertTrue(printed("native Logger.onDebug PGWMain.retrivePaymentOption() FAIL "));
    }
}
