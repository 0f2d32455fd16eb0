/*
 * Parses the users who commented. Under the data object, meta supplies the CommentUser list and
 * paging.total the count, and both are read only when the base parse reports success through
 * state.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentUserReciver extends BaseMessageReciver {
    // 评论人总数
    public int total;
    public List<CommentUser> commentUserList;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if (state) {
            JSONObject objectData = object.optJSONObject("data");
            JSONArray array = objectData.optJSONArray("meta");
            JSONObject objectTotal = objectData.optJSONObject("paging");
            if (objectTotal != null) {
                // total keeps its earlier value when paging is missing, and becomes 0 when paging
                // lacks total.
                total = objectTotal.optInt("total", 0);
            }
            try {
                // Concatenating with an empty string turns the array into its JSON text; fastjson
                // failures are printed and leave commentUserList unchanged.
                commentUserList = com.alibaba.fastjson.JSONArray.parseArray(array + "", CommentUser.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
