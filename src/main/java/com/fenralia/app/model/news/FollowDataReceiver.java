/*
 * Parses a followed-tags response into FollowItem objects and a haveMore paging flag, building on
 * the base receiver's parse and going on only when the inherited state is true.
 */
package com.fenralia.app.model.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取关注数据
 */
public class FollowDataReceiver extends BaseMessageReciver {
    /**
     * 是否有更多
     */
    public boolean haveMore;
    /**
     * 关注标签数据集合
     */
    public List<FollowItem> items = new ArrayList<>();

    /**
     * Appends to items without clearing it, so two calls on one instance keep both pages; a
     * missing data object leaves items and haveMore as they were.
     */
    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        if (state) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONArray meta = data.optJSONArray("meta");
            if (meta != null) {
                for (int i = 0; i < meta.length(); i++) {
                    JSONObject jsobj = meta.optJSONObject(i);
                    FollowItem item = new FollowItem();
                    item.setId(jsobj.optInt("id"));
                    item.setTagName(jsobj.optString("tagName"));
                    item.setTagImage(jsobj.optString("tagImage"));
                    items.add(item);
                }
            }
            // For example total 5 and currentPage 2 gives true; with both keys missing, 0 > 0
            // gives false.
            JSONObject paging = data.optJSONObject("paging");
            if (paging != null) {
                // 总记录数是否大于当前页   大于证明还有更多
                haveMore = paging.optInt("total", 0) > paging.optInt("currentPage", 0);
            }

        }
    }
}
