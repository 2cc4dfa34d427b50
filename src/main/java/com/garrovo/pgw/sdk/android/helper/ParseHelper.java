package com.garrovo.pgw.sdk.android.helper;

import com.garrovo.pgw.sdk.android.model.api.response.TransactionResultResponse;

public final class ParseHelper {

    /**
     * Decodes base64 text into JSON, then parses it as a TransactionResultResponse.
     */
    public static TransactionResultResponse parseAuthorizationResult(String base64EncodedData) {
        // If decoding fails, StringHelper returns the input unchanged, which is then parsed as is.
        String jsonString = StringHelper.base64Decode(base64EncodedData);
        return (TransactionResultResponse) new TransactionResultResponse().fromJson(jsonString);
    }
}
