/*
 * Runs the SDK's gateway calls end to end against a GatewayStandIn server, chosen through the
 * pgw.api.url property, and collects each callback's result in answers. init sets the property
 * before it builds the SDK, and clearUrl removes it after every test, so one test's URL does not
 * reach the next.
 */
package com.garrovo.pgw.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garrovo.pgw.sdk.android.callback.PaymentOptionDetailCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;
import com.garrovo.pgw.sdk.android.model.api.response.PaymentOptionDetailResponse;
import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;
import com.jalsaren.host.Device;
import com.jalsaren.host.GatewayStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PGWSDKTest {
    private final List<Object> answers = new ArrayList<>();

    /**
     * Drops the SDK's singleton, as a new process has none.
     */
    public static void forgetInstance() {
        // Reflection resets the private static fields, so the next builder call starts with no
        // existing instance or pending builder.
        ReflectionHelpers.setStaticField(PGWSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(PGWSDK.class, "pendingBuilder", null);
    }

    private static PGWSDK init(String url) {
        // ApiClientFactory reads this property when it builds the gateway client; left unset or
        // empty, the SANDBOX environment's URL would be used.
        System.setProperty(ApiClientFactory.PGW_API_URL_PROPERTY, url);
        return PGWSDK.builder(RuntimeEnvironment.getApplication()).setMerchantID("JT01")
                .setAPIEnvironment(APIEnvironment.SANDBOX).init();
    }

    @After
    public void clearUrl() {
        System.clearProperty(ApiClientFactory.PGW_API_URL_PROPERTY);
    }

    /**
     * A callback that adds each response, or each failure's message, to the answers.
     */
    public static TransactionResultCallback recorder(final List<Object> answers) {
        // Responses are added as objects and failures only as their message strings, so tests can
        // compare answers with the error constants.
        return new TransactionResultCallback() {
            @Override
            public void onResponse(TransactionResultResponse response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Throwable error) {
                answers.add(error.getMessage());
            }
        };
    }

    @Test
    public void nullRequestAndNoNetworkAreAnsweredAtOnce() throws Exception {
        PGWSDK sdk = init(GatewayStandIn.start().url());
        // A null request is answered on the calling thread: the assertion below runs with no
        // settle, so both answers must already be in the list.
        sdk.proceedTransaction(null, recorder(answers));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next call is expected to fail with the connect error without
        // the request being posted.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sdk.proceedTransaction(new TransactionRequest(), recorder(answers));
        // The no-network answer must equal the constant exactly, unlike ApiClient's connect
        // failure, which appends the cause.
        assertEquals(List.of(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT, Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER),
                answers);
    }

    @Test
    public void failedCallsSayWhy() throws Exception {
        // Nothing listens on port 1, so opening the connection fails and ApiClient starts the
        // message with MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER.
        init("http://localhost:1").proceedTransaction(new TransactionRequest(), recorder(answers));
        // ApiClient posts to the base URL plus "/transaction", here ".../missing/transaction",
        // which is expected to answer 404; ApiClient then reports MESSAGE_ERROR_EMPTY_RESPONSE
        // followed by ": HTTP 404" and the status message.
        init(GatewayStandIn.start().url() + "/missing").proceedTransaction(new TransactionRequest(), recorder(answers));
        // The answers arrive from ApiService's threads through the main-thread Handler, so they
        // are checked only after settle.
        new Device().settle();
        assertEquals(2, answers.size());
        // The actual text is passed as the assertion message, so a failure shows what was
        // received.
        assertTrue(answers.get(0).toString(), answers.get(0).toString().startsWith(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER));
        assertTrue(answers.get(1).toString(), answers.get(1).toString().startsWith(Constants.MESSAGE_ERROR_EMPTY_RESPONSE + ": HTTP 404"));
    }

    @Test
    public void paymentOptionDetailReadsTheChannelsDetail() throws Exception {
        PaymentOptionDetailRequest request = new PaymentOptionDetailRequest();
        request.setPaymentToken("order-42");
        request.setPaymentChannel("IPP");
        init(GatewayStandIn.start().url()).paymentOptionDetail(request, new PaymentOptionDetailCallback() {
            @Override
            public void onResponse(PaymentOptionDetailResponse response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Throwable error) {
                answers.add(error);
            }
        });
        new Device().settle();
        // A failed call stores the Throwable itself, so this cast would then throw instead of
        // returning a response.
        PaymentOptionDetailResponse response = (PaymentOptionDetailResponse) answers.get(0);
        assertEquals("000", response.getResponseCode());
        assertEquals("IPP", response.getPaymentChannel());
        // These values are expected from the GatewayStandIn reply for the IPP channel.
        assertEquals("Test Bank", response.getInstallmentOptionDetail().getBanks().get(0).getName());
    }
}
