package com.fenralia.app.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;

/**
 * A receiver that fills itself from a JSON response and, if it wants them, from the response
 * headers (of the older HTTP client, or of OkHttp).
 */
public interface IJsonParsable {
    void readFromJson(JSONObject json) throws JSONException;

    /**
     * This one has no default, so every receiver must implement it, even as an empty method.
     */
    void responseHeader(Header[] headers);

    /**
     * Does nothing by default, so receivers used only with the older client can ignore OkHttp
     * headers.
     */
    default void responseHeader(Headers headers) {
    }
}
