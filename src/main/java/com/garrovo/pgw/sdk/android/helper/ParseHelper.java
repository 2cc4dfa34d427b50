package com.garrovo.pgw.sdk.android.helper;

import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

public final class ParseHelper {

    /**
     * Decodes base64 text into JSON, then parses it as a TransactionResultResponse; null when the
     * text is not JSON.
     */
    public static TransactionResultResponse parseAuthorizationResult(String base64EncodedData) {
        // If decoding fails, StringHelper returns the input unchanged, which is then parsed as is.
        String jsonString = StringHelper.base64Decode(base64EncodedData);
        TransactionResultResponse response = (TransactionResultResponse) new TransactionResultResponse().fromJson(jsonString);
        // fromJson leaves the response code null only when the text could not be parsed.
        return response.getResponseCode() != null ? response : null;
    }
}
