/*
 * Parses the data array of a successful response into NewsCommentupvoteItem objects, using the
 * same org.json-to-fastjson hand-off as the comment list receiver.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentupListDataReciver extends BaseMessageReciver {
    public List<NewsCommentupvoteItem> commentList;
    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if (state) {
            JSONArray array = object.optJSONArray("data");
            try {
                // Any exception, including one from a missing data array, is printed and leaves
                // commentList as it was.
                commentList = com.alibaba.fastjson.JSONArray.parseArray(array.toString(), NewsCommentupvoteItem.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
