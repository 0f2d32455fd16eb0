/*
 * Parses the user-center link response: after the base reader runs, it pulls member_img and the
 * entry groups out of the data object, keeping the JSON order of groups and of entries.
 */
package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心链接接口的返回，读取会员头图 member_img，以及用户中心的入口分组：
 * data.meta 是分组的数组，每组是入口对象（type、title、icon、url）的数组
 */
public class H5LinkReciver extends BaseMessageReciver {
    private String member_img;
    /**
     * Never cleared, so a second readFromJson call appends its groups after those already held.
     */
    private final List<H5LinkItem.UserCenterH5linkData> userCenterH5linkDatas = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject jsobj) throws JSONException {
        super.readFromJson(jsobj);
        JSONObject data = jsobj != null ? jsobj.optJSONObject("data") : null;
        if (data != null) {
            JSONObject meta = data.optJSONObject("meta");
            // When meta is an array, optJSONObject gives null and member_img is read from data
            // itself; an absent key yields null.
            member_img = (meta != null ? meta : data).optString("member_img", null);
            // Groups exist only when meta is an array; an object meta gives null here and the loop
            // never runs.
            JSONArray groups = data.optJSONArray("meta");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONArray links = groups.optJSONArray(i);
                // Non-array entries are skipped, while an array with no object entries still adds
                // an empty group.
                if (links == null) continue;
                List<H5LinkItem> items = new ArrayList<>();
                for (int j = 0; j < links.length(); j++) {
                    JSONObject link = links.optJSONObject(j);
                    if (link == null) continue;
                    H5LinkItem item = new H5LinkItem();
                    // Missing keys give an empty string here rather than null.
                    item.setType(link.optString("type"));
                    item.setTitle(link.optString("title"));
                    item.setIcon(link.optString("icon"));
                    item.setUrl(link.optString("url"));
                    items.add(item);
                }
                H5LinkItem.UserCenterH5linkData group = new H5LinkItem.UserCenterH5linkData();
                group.setH5LinkItems(items);
                userCenterH5linkDatas.add(group);
            }
        }
    }

    public List<H5LinkItem.UserCenterH5linkData> getUserCenterH5linkDatas() {
        return userCenterH5linkDatas;
    }

    public String getMember_img() {
        return member_img;
    }
}
