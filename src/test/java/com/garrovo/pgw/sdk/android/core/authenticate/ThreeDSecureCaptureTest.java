/*
 * Checks the two halves of the 3-D Secure result capture: PGWWebViewClient injects a script only
 * after the result page finishes loading, and PGWJavaScriptInterface turns the Base64 text that
 * script reports into a callback answer.
 */
package com.garrovo.pgw.sdk.android.core.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.core.PGWSDKTest;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThreeDSecureCaptureTest {
    private static final String GATEWAY_PAGE = "https://sandbox.payments.example/RedirectV3/MPaymentPGW.aspx?id=42";

    /**
     * Runs onPageFinished on a fresh WebView and returns the last URL the client made it load, or
     * null when it loaded nothing.
     */
    private static String loadedAfter(String url) {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        new PGWWebViewClient().onPageFinished(view, url);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void scriptIsInjectedOnlyOnTheResultPage() {
        PGWSDK.builder(RuntimeEnvironment.getApplication()).setMerchantID("JT01").init();
        // On the gateway's result page the client loads a javascript: URL that calls back into the
        // CAPTURE interface.
        assertTrue(loadedAfter(GATEWAY_PAGE).startsWith("javascript:"));
        assertTrue(loadedAfter(GATEWAY_PAGE).contains("window.CAPTURE.TransactionResultCallback"));
        assertNull(loadedAfter("https://www.kingchef.example/menu"));

        // Once a merchant return URL is set, that page gets the script and the gateway page no
        // longer does.
        ReflectionHelpers.setField(PGWSDK.getInstance(), "merchantReturnUrl", "https://www.kingchef.example/paid");
        assertTrue(loadedAfter("https://www.kingchef.example/paid").startsWith("javascript:"));
        assertNull("the merchant's page replaces the gateway's", loadedAfter(GATEWAY_PAGE));
    }

    @Test
    public void capturedResultIsParsedIgnoredOrReported() {
        final List<Object> answers = new ArrayList<>();
        PGWJavaScriptInterface capture = new PGWJavaScriptInterface(PGWSDKTest.recorder(answers));

        // The capture takes Base64 text; this one decodes to a result JSON whose transactionID
        // should reach the recorder.
        capture.TransactionResultCallback(Base64.encodeToString(
                "{\"respCode\":\"2000\",\"respDesc\":\"Success\",\"transactionID\":\"7001\"}".getBytes(), Base64.DEFAULT));
        capture.TransactionResultCallback("");
        capture.TransactionResultCallback(Base64.encodeToString("<html>not a result</html>".getBytes(), Base64.DEFAULT));

        // Three inputs give two answers: the parsed result first, then one failure message from
        // the two inputs that hold no result.
        assertEquals(2, answers.size());
        assertEquals("7001", ((TransactionResultResponse) answers.get(0)).getTransactionID());
        assertEquals("Failed to retrieve response from server", answers.get(1));
    }
}
