package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心链接接口的返回，读取会员头图 member_img
 */
public class H5LinkReciver extends BaseMessageReciver {
    private String member_img;

    @Override
    public void readFromJson(JSONObject jsobj) throws JSONException {
        super.readFromJson(jsobj);
        JSONObject data = jsobj != null ? jsobj.optJSONObject("data") : null;
        if (data != null) {
            JSONObject meta = data.optJSONObject("meta");
            member_img = (meta != null ? meta : data).optString("member_img", null);
        }
    }

    public String getMember_img() {
        return member_img;
    }
}
