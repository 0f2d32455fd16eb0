/*
 * Extends the article list parser to pull list items and navigation values from a response.
 * readFromJson lets the superclass parse first and, only when the inherited state flag is true,
 * fills lanmeLorListItemList from data.meta and catid and community_media_type from data.navigate.
 */
package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.ArticleListDataWithAdv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanmeLorListDataReciver extends ArticleListDataWithAdv {
    /**
     * Starts as an empty list so callers get an empty, non-null list when meta is missing or
     * empty.
     */
    public List<LanmeLorListItem> lanmeLorListItemList = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject jo) throws JSONException {
        super.readFromJson(jo);
        if(state){
            JSONObject dataJson = jo.optJSONObject("data");
            if( dataJson == null){
                return;
            }
            JSONArray ja;
            ja = dataJson.optJSONArray("meta");
            if (ja != null && ja.length() > 0) {
                try{
                    // The org.json array is turned into text and re-parsed with fastjson into
                    // LanmeLorListItem objects; any parse error is swallowed and the earlier list
                    // is kept.
                    lanmeLorListItemList = com.alibaba.fastjson.JSONArray.parseArray(""+ ja, LanmeLorListItem.class);
                }catch (Exception e){
                }
            }
            JSONObject navigate = dataJson.optJSONObject("navigate");
            if( navigate != null){
                // optString yields an empty string for a missing key, so these become empty when
                // navigate lacks them, but stay null when navigate itself is absent.
                catid = navigate.optString("catid");
                community_media_type = navigate.optString("community_media_type");
            }
        }
    }

    public String getCatid() {
        return catid;
    }

    public String getCommunity_media_type() {
        return community_media_type;
    }

    private String catid;

    private String community_media_type;


}
