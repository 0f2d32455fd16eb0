/*
 * Reads a list of UserCommentitem. After the base class parses the response and sets state, a true
 * state reads total (default 0) and turns data into objects with fastjson.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentDataReciver extends BaseMessageReciver {

    public List<UserCommentitem> commentList;
    protected int total = 0;

    @Override
    public void readFromJson(JSONObject jo) throws JSONException {
        super.readFromJson(jo);

        if (state) {
            total = jo.optInt("total", 0);
            JSONArray datas = jo.optJSONArray("data");

            // A parse failure, including a missing data array, is printed and leaves commentList
            // as it was, which is null before any successful parse.
            try {

                commentList = com.alibaba.fastjson.JSONArray.parseArray("" + datas.toString(), UserCommentitem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getTotal() {
        return total;
    }
}
