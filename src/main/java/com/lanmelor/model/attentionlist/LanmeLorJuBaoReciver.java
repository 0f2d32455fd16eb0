/*
 * Reads a response whose data.meta.dynamic array holds text entries into dynamicList, only when
 * the inherited state flag is true after the superclass read.
 */
package com.lanmelor.model.attentionlist;

import com.google.gson.reflect.TypeToken;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanmeLorJuBaoReciver extends BaseMessageReciver {
    public List<CharSequence> dynamicList;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            JSONObject data = json.optJSONObject("data");
            JSONObject meta = data != null ? data.optJSONObject("meta") : null;
            JSONArray dynamic = meta != null ? meta.optJSONArray("dynamic") : null;
            if (dynamic != null) {
                // Gson binds the array's string form as a list of strings; if any level is
                // missing, dynamicList keeps its prior value, which is null on a new instance.
                dynamicList = AppfacUserSDK.gson.fromJson("" + dynamic, new TypeToken<List<String>>() {
                }.getType());
            }
        }
    }
}
