package com.garrovo.pgw.sdk.android.core.api;

import com.garrovo.pgw.sdk.android.core.Constants;
import com.garrovo.pgw.sdk.android.core.api.retrofit.mime.TypedByteArray;
import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.helper.StringHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes the HTTP clients that ApiService sends its requests through.
 */
public final class ApiClientFactory {
    /**
     * Setting (a Java system property) that names another base URL for the payment gateway, such
     * as a gateway on this machine; when it is empty the environment's URL is used.
     */
    public static final String PGW_API_URL_PROPERTY = "pgw.api.url";

    /**
     * Used for both the connect and the read timeout, so 30000 ms is 30 seconds for each step on
     * its own, not for the whole call.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    private ApiClientFactory() {
    }

    public static ApiClient getPGWApiClient(APIEnvironment environment) {
        // Read each time a client is made, so the property must be set before the client is built;
        // changing it later does not affect clients that already exist.
        String url = System.getProperty(PGW_API_URL_PROPERTY);
        // When the property is empty, the environment's name is used as the base URL.
        return new ApiClient(StringHelper.isEmpty(url) ? environment.getName() : url);
    }

    public static ApiClient getMerchantApiClient(String baseUrl) {
        return new ApiClient(baseUrl);
    }

    /**
     * Client for one base URL: posts a JSON body to a path below it and returns the reply body.
     */
    public static final class ApiClient {
        private final String baseUrl;

        ApiClient(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * Throws an IOException whose message says why the call failed: no connection, an HTTP
         * error or an empty body.
         */
        public String post(String path, String json) throws IOException {
            TypedByteArray body = new TypedByteArray("application/json", json.getBytes(StandardCharsets.UTF_8));
            HttpURLConnection connection = null;
            try {
                int code;
                try {
                    connection = (HttpURLConnection) new URL(baseUrl.replaceAll("/+$", "") + "/" + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", body.mimeType());
                    connection.setDoOutput(true);
                    // Fixed-length mode requires exactly body.length() bytes to be written below.
                    connection.setFixedLengthStreamingMode(body.length());
                    try (OutputStream out = connection.getOutputStream()) {
                        body.writeTo(out);
                    }
                    // The response code is read inside this try, so a read timeout or a malformed
                    // URL is also reported as a failure to connect.
                    code = connection.getResponseCode();
                } catch (IOException e) {
                    // The exception's text is appended after a space, so callers can only match
                    // this message by its prefix.
                    throw new IOException(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER + " " + e, e);
                }
                // Any code other than 200 fails, including other 2xx codes. The message then
                // reads, for example, "…: HTTP 404 Not Found".
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException(Constants.MESSAGE_ERROR_EMPTY_RESPONSE + ": HTTP " + code + " "
                            + connection.getResponseMessage());
                }
                String reply;
                // The body is always decoded as UTF-8, whatever charset the reply declares.
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    reply = new JsonParser().streamToString(reader);
                }
                // A body made only of whitespace counts as empty.
                if (StringHelper.isEmpty(reply.trim())) {
                    throw new IOException(Constants.MESSAGE_ERROR_EMPTY_RESPONSE + ": empty body");
                }
                return reply;
            } finally {
                // The connection is null only when building the URL or opening the connection
                // threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
