/*
 * Parses a follow-state response. state is always read, and isAttentend only when state is 200 and
 * a data object is present. Otherwise isAttentend keeps its prior value, which is false for a new
 * instance.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

public class SpiderReceiver implements IJsonParsable {
    @Override
    public void responseHeader(Header[] headers) {

    }

    public boolean isAttentend;
    public int state;
    @Override
    public void readFromJson(JSONObject j) {
        try{
        state = j.optInt("state");
        if (state == 200){
            JSONObject data = j.optJSONObject("data");
            if (data != null)
            {
                isAttentend = data.optBoolean("isAttentend");
            }
        }
        }catch(Exception e){e.printStackTrace();}
    }
}
