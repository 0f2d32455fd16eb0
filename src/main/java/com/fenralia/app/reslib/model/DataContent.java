/*
 * Mutable holder that pairs a fastjson JSONObject payload with a boolean flag.
 */
package com.fenralia.app.reslib.model;

import com.alibaba.fastjson.JSONObject;

public class DataContent {
    public boolean isChoce;
    public JSONObject data;
}
