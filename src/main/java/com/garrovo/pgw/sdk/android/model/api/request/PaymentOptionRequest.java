/*
 * Request for the payment options of a payment token, sent as JSON holding the version, the
 * payment token and the merchant ID taken from the PGWSDK instance at serialization time.
 */
package com.garrovo.pgw.sdk.android.model.api.request;

import com.garrovo.pgw.sdk.android.json.JsonWrapper;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.model.Constants;

public final class PaymentOptionRequest extends BaseRequest implements JsonSerializable {

    private String mPaymentToken;

    public PaymentOptionRequest() {

    }

    public void setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    @Override
    public Object fromJson(String jsonString) {
        // Used only outbound, so JSON is never parsed into this type and the result is always
        // null.
        return null;
    }

    @Override
    public String toJson() {
        String jsonString = "";
        try {
            JsonWrapper jsonWrapper = new JsonWrapper();
            jsonWrapper.put(Constants.JSON_NAME_VERSION, getVersion());
            jsonWrapper.put(Constants.JSON_NAME_PAYMENT_TOKEN, mPaymentToken);
            jsonWrapper.put(Constants.JSON_NAME_MERCHANT_ID, PGWSDK.getInstance().getMerchantID());
            jsonString = jsonWrapper.toString();
        } catch (Exception ignored) {

        }
        // Stays "" when any step above throws.
        return jsonString;
    }
}
