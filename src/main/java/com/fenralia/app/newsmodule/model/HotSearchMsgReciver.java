/*
 * Parses the hot-search response on top of SearchMsgReciver into two lists: hot articles and hot
 * words. Both lists are cleared and refilled on each parse, but only when the base parse set state
 * and the response has a data object; otherwise the previous contents stay. Each hot article also
 * carries a full ArticleItem parsed from the same JSON object, together with that object's text
 * and the object itself.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchMsgReciver extends SearchMsgReciver {

    public List<SearchHotArticleItem> hotArticles = new ArrayList<SearchHotArticleItem>();
    public List<SearchHotWordItem> hotwordes = new ArrayList<SearchHotWordItem>();

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        if (this.state) {
            JSONObject dataobject = object.optJSONObject("data");
            if (dataobject != null) {
                JSONArray datearray = dataobject.optJSONArray("hotArticle");
                // Cleared even when hotArticle is absent, so a response without it empties the
                // list.
                hotArticles.clear();
                if (datearray != null) {
                    for (int i = 0; i < datearray.length(); i++) {
                        SearchHotArticleItem item = new SearchHotArticleItem();
                        // getJSONObject throws JSONException for a non-object element, which ends
                        // the whole parse because readFromJson rethrows it; optString gives an
                        // empty string for missing keys.
                        JSONObject articleobj = datearray.getJSONObject(i);
                        item.setAddTime(articleobj.optString("addTime"));
                        item.setId(articleobj.optString("id"));
                        item.setOrderFlag(articleobj.optString("orderFlag"));
                        item.setTitle(articleobj.optString("title"));
                        item.setType(articleobj.optString("type"));
                        item.articleItem = ArticleItem.parse(articleobj);
                        // Keeps the raw JSON both as text and as the object itself alongside the
                        // parsed ArticleItem.
                        item.articleItem.orginData = "" + articleobj;
                        item.articleItem.orginDataObject = articleobj;
                        item.catalogItem.setCatid("");
                        this.hotArticles.add(item);
                    }
                }

                JSONArray qweqwe = dataobject.optJSONArray("hotWord");
                // The same clear-then-refill rule as for the articles, applied to the hotWord
                // array.
                hotwordes.clear();
                if (qweqwe != null) {
                    for (int i = 0; i < qweqwe.length(); i++) {
                        SearchHotWordItem item = new SearchHotWordItem();
                        JSONObject hotwordobj = qweqwe.optJSONObject(i);
                        item.setAddTime(hotwordobj.optString("addTime"));
                        item.setHotName(hotwordobj.optString("hotName"));
                        item.setOrderFlag(hotwordobj.optString("orderFlag"));
                        this.hotwordes.add(item);
                    }
                }

            }
        }
    }

}
