/*
 * Parses a paged comment list. page, pages and total are read from the top-level object after the
 * base parse, and only when that parse sets state is the data array converted into NewsCommentItem
 * objects with fastjson.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListDataReciver extends BaseMessageReciver {
    public int page = 0;
    public int pages = 0;
    public int total = 0;
    public List<NewsCommentItem> commentList;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        // optInt without a default also yields 0, so all three counters read 0 when their keys are
        // absent.
        page = object.optInt("page");
        pages = object.optInt("pages");
        total = object.optInt("total", 0);
        if (state) {
            JSONArray array = object.optJSONArray("data");
            try {
                // The org.json array is turned back into text for fastjson; a missing data array
                // or a bad element throws here, is printed, and leaves commentList as it was.
                commentList = com.alibaba.fastjson.JSONArray.parseArray(array.toString(), NewsCommentItem.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
