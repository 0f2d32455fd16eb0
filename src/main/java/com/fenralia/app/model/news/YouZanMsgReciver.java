/*
 * Reads access_token, cookie_key and cookie_value from the data object once the base parse leaves
 * state true.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class YouZanMsgReciver extends BaseMessageReciver {
    public String access_token;
    public String cookie_key;
    public String cookie_value;
    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if(state){
            JSONObject data = object.optJSONObject("data");
            if(null != data){
                // Missing keys give empty strings; a null data object leaves all three fields
                // null.
                access_token = data.optString("access_token","");
                cookie_key = data.optString("cookie_key","");
                cookie_value = data.optString("cookie_value","");
            }
        }
    }
}
