/*
 * Turns a response of catalogs with featured articles into JingHuaItem entries, but only when the
 * inherited state is true. Each entry's CatalogItem is filled from the JSON fields, and its
 * articles are parsed through fastjson.
 */
package com.fenralia.app.model.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 刷新栏目下优秀作者精华文章 列表
 */
public class JingHuaMsgReciver extends BaseMessageReciver {

    public ArrayList<JingHuaItem> jingHuaLists =new ArrayList<JingHuaItem>();

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        if (state) {
            JSONObject data=jsonObject.optJSONObject("data");
            if(data==null)return;
            JSONArray meta=data.optJSONArray("meta");
            if(meta==null) return ;
            for(int i=0;i<meta.length();i++){
                JSONObject jsonObj=meta.optJSONObject(i);
                JingHuaItem jingHuaItem=new JingHuaItem();
                jingHuaItem.catalogItem.setCatname(jsonObj.optString("name",""));
                jingHuaItem.catalogItem.setCatid(jsonObj.optString("id"));
                jingHuaItem.catalogItem.setCatalog_type(jsonObj.optString("category"));
                jingHuaItem.catalogItem.setCatalogStyle(0);
                JSONArray contentArray=jsonObj.optJSONArray("content");
                // Entries with a missing or empty content array are skipped and never added.
                if(contentArray==null||contentArray.length()==0) continue;
                // Added before its articles are parsed; the list holds the same object, so the
                // later assignment still shows through it.
                jingHuaLists.add(jingHuaItem);
                //解析文章内容，最多保留4条
                jingHuaItem.articleItems= com.alibaba.fastjson.JSONArray.parseArray(contentArray.toString(),ArticleItem.class);
                    // Keeps at most four articles: with 6 parsed, subList(0,4) keeps the first
                    // four.
                    if (jingHuaItem.articleItems.size()>4){
                        jingHuaItem.articleItems=jingHuaItem.articleItems.subList(0,4);
                    }
            }
        }
    }

    }
