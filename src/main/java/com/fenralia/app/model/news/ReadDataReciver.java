/*
 * Parses a read-count response; reads and virtualIncrement are taken from the data object only
 * when state is true after the base parse.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadDataReciver extends BaseMessageReciver {
    public long reads;//阅读数量
    public long virtualIncrement =1;//虚拟阅读递增数值
    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if (state) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                reads = data.optLong("reads");
                // Falls back to 1 when the key is missing, the same as the field's initial value.
                virtualIncrement = data.optLong("virtualIncrement",  1);
            }
        }


    }
}
