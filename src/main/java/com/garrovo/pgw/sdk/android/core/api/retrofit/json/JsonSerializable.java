/*
 * Contract for models read from and written to JSON strings.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit.json;

public interface JsonSerializable {
    Object fromJson(String json);

    String toJson();
}
