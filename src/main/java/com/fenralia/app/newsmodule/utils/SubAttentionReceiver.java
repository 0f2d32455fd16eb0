/*
 * Reads message, state and success from a response, defaulting to "", 0 and false for missing
 * keys; headers are ignored.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

public class SubAttentionReceiver implements IJsonParsable {

    public  String message;

    public int state;

    public boolean success;
    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject j) {
        try{
            message = j.optString("message");
            state = j.optInt("state");
            success = j.optBoolean("success");

        }catch(Exception e){

        }
    }
}
