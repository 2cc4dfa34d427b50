/*
 * Turns a model object into a JSONObject by asking it to serialize itself, and prints JSON
 * indented by four spaces.
 */
package com.garrovo.pgw.sdk.android.json;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper extends JSONObject {
    private final int indentFactor = 4;

    private final String emptyJson = "{}";

    private Object model;

    public JsonWrapper() {
        super();
    }

    public JsonWrapper(Object model) {
        super();
        this.model = model;
    }

    public JsonWrapper(String json) throws JSONException {
        super(json);
    }

    /**
     * A model that does not implement JsonSerializable makes the cast fail, rethrown as a
     * RuntimeException; a null model gives an empty object.
     */
    public JSONObject build() throws JSONException, ClassCastException {
        JSONObject json;
        if (model != null) {
            try {
                JsonSerializable serializer = (JsonSerializable) model;
                json = new JSONObject(serializer.toJson());
            } catch (ClassCastException e) {
                throw new RuntimeException(
                        "Please make sure your request or " +
                                "response model are implement with JSONParser interface!");
            }
        } else {
            json = new JSONObject(emptyJson);
        }

        return json;
    }

    /**
     * Prints this object's own entries, which the model constructor leaves empty, so the model's
     * JSON comes only from build; on a JSONException it returns {}.
     */
    @Override
    public String toString() {
        try {
            return super.toString(indentFactor);
        } catch (JSONException e) {
            return emptyJson;
        }
    }
}
