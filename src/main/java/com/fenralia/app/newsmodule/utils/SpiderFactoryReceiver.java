/*
 * Parses a response into BaseMessageReciver's fields plus an access token and a refresh token read
 * from data.meta.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpiderFactoryReceiver  extends BaseMessageReciver{

    public String access_token;
    public String refresh_token;

    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject j) throws JSONException {
        super.readFromJson(j);
        // If data is absent, the chained call throws NullPointerException, which the catch prints,
        // leaving both tokens unset. A meta without a token key yields "" for that token.
        try {
            JSONObject meta = j.optJSONObject("data").optJSONObject("meta");
            if (meta != null) {
                access_token = meta.optString("access_token", "");
                refresh_token = meta.optString("refresh_token", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
