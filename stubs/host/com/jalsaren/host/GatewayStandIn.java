/*
 * Stand-in for the payment gateway's server, which can't be had here: a small HTTP server on a
 * loopback port that answers the three paths that the SDK's ApiService posts to, in the SDK's
 * JSON, for the merchants in gateway-merchants.json beside it. It is a billing service: it answers
 * unpaid (a card payment waits for 3-D Secure), and only a test's own call to answerPaid(true)
 * makes it answer paid. It has no private key and decrypts nothing: it checks only the form of
 * the encrypted card data.
 */
package com.jalsaren.host;

import com.garrovo.pgw.sdk.android.enums.APIResponseCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class GatewayStandIn {
    public static final String UNKNOWN_MERCHANT = "9012";
    public static final String MISSING_PAYMENT_TOKEN = "9015";
    public static final String UNKNOWN_CHANNEL = "9042";
    public static final String DECLINED = "4005";

    private static GatewayStandIn running;

    private final HttpServer server;
    private final Map<String, JSONObject> merchants = new HashMap<>();
    private final AtomicLong lastTransaction = new AtomicLong(System.currentTimeMillis() % 1000000);
    private volatile boolean answerPaid = false;

    private GatewayStandIn() throws IOException, JSONException {
        JSONArray list = new JSONObject(read(GatewayStandIn.class.getResourceAsStream("gateway-merchants.json")))
                .getJSONArray("merchants");
        for (int i = 0; i < list.length(); i++) {
            merchants.put(list.getJSONObject(i).getString("merchantID"), list.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the gateway once for this process and returns it.
     */
    public static synchronized GatewayStandIn start() throws IOException, JSONException {
        if (running == null) {
            running = new GatewayStandIn();
        }
        return running;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * For a test's own call only: whether a well-formed payment is answered paid ("2000").
     */
    public void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            switch (exchange.getRequestURI().getPath()) {
                case "/paymentOption":
                    reply = paymentOption(request);
                    break;
                case "/paymentOptionDetail":
                    reply = paymentOptionDetail(request);
                    break;
                case "/transaction":
                    reply = transaction(request);
                    break;
                default:
                    status = 404;
                    reply = new JSONObject();
            }
        } catch (JSONException e) {
            status = 400;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200) {
                out.write(body);
            }
        }
    }

    private JSONObject paymentOption(JSONObject request) throws JSONException {
        JSONObject merchant = merchants.get(request.optString("merchantID"));
        JSONObject refusal = refusal(request, merchant, true);
        if (refusal != null) {
            return refusal;
        }
        JSONArray channels = new JSONArray();
        JSONArray accepted = merchant.getJSONArray("channels");
        for (int i = 0; i < accepted.length(); i++) {
            JSONObject channel = accepted.getJSONObject(i);
            channels.put(new JSONObject().put("name", channel.getString("name"))
                    .put("code", channel.getString("code")).put("iconUrl", channel.getString("iconUrl")));
        }
        return answer(request, APIResponseCode.API_SUCCESS, "Success")
                .put("paymentToken", request.getString("paymentToken"))
                .put("merchantDetails", new JSONObject().put("merchantName", merchant.getString("merchantName"))
                        .put("address", merchant.getString("address")).put("email", merchant.getString("email"))
                        .put("iconUrl", merchant.getString("iconUrl")))
                .put("paymentChannels", channels);
    }

    private JSONObject paymentOptionDetail(JSONObject request) throws JSONException {
        JSONObject merchant = merchants.get(request.optString("merchantID"));
        JSONObject refusal = refusal(request, merchant, false);
        if (refusal != null) {
            return refusal;
        }
        JSONObject channel = channel(merchant, request.optString("paymentChannel"));
        if (channel == null) {
            return answer(request, UNKNOWN_CHANNEL, "Payment channel not accepted: " + request.optString("paymentChannel"));
        }
        JSONObject reply = answer(request, APIResponseCode.API_SUCCESS, "Success")
                .put("paymentChannel", channel.getString("code"));
        JSONObject detail = channel.getJSONObject("detail");
        for (Iterator<String> keys = detail.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, detail.get(key));
        }
        return reply;
    }

    private JSONObject transaction(JSONObject request) throws JSONException {
        JSONObject merchant = merchants.get(request.optString("merchantID"));
        JSONObject refusal = refusal(request, merchant, true);
        if (refusal != null) {
            return refusal;
        }
        JSONObject params = request.optJSONObject("paymentParams");
        String channel = params == null ? "" : params.optString("paymentChannel");
        if (!"CC".equals(channel) || channel(merchant, channel) == null) {
            return answer(request, UNKNOWN_CHANNEL, "Payment channel not accepted: " + channel);
        }
        JSONObject creditCard = params.optJSONObject("creditCard");
        JSONObject cardDetails = creditCard == null ? null : creditCard.optJSONObject("cardDetails");
        String problem = cardDataProblem(cardDetails == null ? "" : cardDetails.optString("encCardData"));
        if (problem != null) {
            return answer(request, DECLINED, "Declined: " + problem).put("paymentChannel", channel);
        }
        long transaction = lastTransaction.incrementAndGet();
        if (answerPaid) {
            return answer(request, APIResponseCode.TRANSACTION_COMPLETED, "Transaction is successful")
                    .put("paymentChannel", channel).put("transactionID", String.valueOf(transaction));
        }
        // The redirect URL points back at this server's /3ds/<transaction> path, which handle
        // answers with 404. It gives no page to authenticate on, unlike a gateway's 3-D Secure
        // redirect, which leads to the authentication page.
        return answer(request, APIResponseCode.TRANSACTION_AUTHENTICATE, "Authentication required")
                .put("paymentChannel", channel).put("redirectUrl", url() + "/3ds/" + transaction);
    }

    /**
     * Null when the data has the form that SecurePaySDK makes: four hex digits giving the length
     * of the encrypted key, that key, then the encrypted card data ("Salted__", an 8-byte salt and
     * whole AES blocks), each part in Base64; otherwise what is wrong with it.
     */
    private static String cardDataProblem(String data) {
        if (data.isEmpty()) {
            return "card data is missing";
        }
        if (!data.matches("^[0-9a-fA-F]{4}[\\s\\S]*")) {
            return "card data does not start with the length of its key";
        }
        int keyLength = Integer.parseInt(data.substring(0, 4), 16);
        if (keyLength == 0 || data.length() <= 4 + keyLength) {
            return "card data is shorter than its key";
        }
        try {
            Base64.getDecoder().decode(data.substring(4, 4 + keyLength));
            byte[] card = Base64.getDecoder().decode(data.substring(4 + keyLength));
            if (card.length < 32 || (card.length - 16) % 16 != 0
                    || !"Salted__".equals(new String(card, 0, 8, StandardCharsets.US_ASCII))) {
                return "card data is not encrypted card data";
            }
        } catch (IllegalArgumentException e) {
            return "card data is not Base64";
        }
        return null;
    }

    /**
     * The error answer for an unknown merchant or, where one is needed, a missing payment token;
     * null when neither is wrong.
     */
    private static JSONObject refusal(JSONObject request, JSONObject merchant, boolean tokenNeeded)
            throws JSONException {
        if (merchant == null) {
            return answer(request, UNKNOWN_MERCHANT, "Unknown merchant ID: " + request.optString("merchantID"));
        }
        // Only the presence of a payment token is checked, so any non-empty string passes. A
        // gateway accepts only a payment token that it issued.
        if (tokenNeeded && request.optString("paymentToken").isEmpty()) {
            return answer(request, MISSING_PAYMENT_TOKEN, "Payment token is missing");
        }
        return null;
    }

    private static JSONObject channel(JSONObject merchant, String code) throws JSONException {
        JSONArray channels = merchant.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("code").equals(code)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject answer(JSONObject request, String code, String description) throws JSONException {
        return new JSONObject().put("version", request.optString("version", "1.1"))
                .put("respCode", code).put("respDesc", description);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
