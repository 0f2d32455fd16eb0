/*
 * Parses a reply-list response. readFromJson logs the raw JSON and calls resolveJson, which sets
 * the paging counters and state. When state is true it fills replyCommentItemList from data
 * through fastjson; otherwise it fills errorMsg from error.description. Exceptions are printed and
 * swallowed, so a failure leaves fields null or as they were before.
 */
package com.fenralia.app.newsmodule.model;

import android.util.Log;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListHelper implements IJsonParsable {

    public int page;
    public int pages;
    public int total;
    public boolean state;
    public String errorMsg;
    public List<ReplyCommentItem> replyCommentItemList;

    public void resolveJson(JSONObject jo){

        page = jo.optInt("page");
        pages = jo.optInt("pages");
        total = jo.optInt("total",0);
        state = jo.optBoolean("state",false);
        if(state){

            JSONArray datas = jo.optJSONArray("data");

            try {

                // If data is missing, datas is null and toString throws. The catch then leaves the
                // list as it was before this call.
                replyCommentItemList = com.alibaba.fastjson.JSONArray.parseArray("" + datas.toString(), ReplyCommentItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{

            JSONObject error = jo.optJSONObject("error");
            if(error != null){

                errorMsg = error.optString("description");
            }
        }
    }

    @Override
    public void readFromJson(JSONObject jo) {

        Log.i("test","ReplyListHelper:"+jo.toString());

        try {
            resolveJson(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
