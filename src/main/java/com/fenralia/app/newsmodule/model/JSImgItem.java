/*
 * Image info holder whose toJsonObject builds an org.json object by serialising the public fields
 * with fastjson and parsing that text back.
 */
package com.fenralia.app.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JSImgItem {
    public String info;
    public String src;
    public boolean hasATag;

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(com.alibaba.fastjson.JSONObject.toJSONString(this));
    }
}
