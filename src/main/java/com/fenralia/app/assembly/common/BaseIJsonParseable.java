package com.fenralia.app.assembly.common;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A receiver that keeps the whole response and its "state" and "message", for callers that read
 * the data themselves.
 */
public class BaseIJsonParseable implements IJsonParsable {

    public boolean state;
    public String message;
    public JSONObject orginData;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // A null response leaves all earlier values in place.
        if (json == null) return;
        orginData = json;
        // A missing "state" reads as false and a missing "message" as "".
        state = json.optBoolean("state", false);
        message = json.optString("message", "");
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
