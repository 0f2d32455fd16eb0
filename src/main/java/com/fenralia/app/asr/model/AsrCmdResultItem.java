/*
 * Mutable public-field holder of intent, domain and parser strings and a JSONObject payload, with
 * three fixed string constants.
 */
package com.fenralia.app.asr.model;

import org.json.JSONObject;

public class AsrCmdResultItem {
    public static final String NAVIGATE = "navigation";
    public static final String BAOLIAO = "baoliao";
    public static final String WENZHENG = "wenzheng";
    public String intent;
    public String domain;
    public String parser;
    public JSONObject  object;
}
