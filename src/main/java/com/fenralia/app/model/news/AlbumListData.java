/*
 * Parses an album page reply into four collections: paging numbers, components (each kept both as
 * an ArticleItem and as a parsed ComponentItem), catalog items from the "meta" array, and catalog
 * items from the "audio" array. The lists are created anew on each parse before any checks, so
 * callers always get non-null lists, empty when the state is false or data is missing.
 */
package com.fenralia.app.model.news;

import android.text.TextUtils;

import com.fenralia.app.model.component.ComponentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListData extends BaseMessageReciver {
    public int currentPage;
    public int lastPage;
    public List<ArticleItem> componentList;
    public List<CatalogItem> videoList;
    public List<CatalogItem> audioList;
    public ArrayList<ComponentItem> componentItems;

    //是否返回了音频列表
    protected boolean openedGroup = false;

    /**
     * True whenever the reply contained an "audio" array, even an empty one.
     */
    public boolean isOpenedGroup() {
        return openedGroup;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        videoList = new ArrayList<>();
        audioList = new ArrayList<>();
        componentList = new ArrayList<>();
        componentItems = new ArrayList<>();
        if (!state)
            return;

        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 == null)
            return;
        try {
            JSONObject jsonObject2 = jsonObject1.optJSONObject("paging");
            // A missing "paging" object makes optInt throw on null; the catch logs it and the page
            // fields keep their previous values.
            currentPage = jsonObject2.optInt("currentPage");
            lastPage = jsonObject2.optInt("lastPage");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //组件信息
        JSONArray componentsObject = jsonObject1.optJSONArray("components");
        for (int i = 0; componentsObject != null && i < componentsObject.length(); i++) {

            JSONObject jsonObject2 = componentsObject.optJSONObject(i);
            if (jsonObject2 != null) {
                ArticleItem articleItem = new ArticleItem();
                // Each component entry is wrapped in an ArticleItem of type 100860 that keeps the
                // raw JSON, and is also parsed into a parallel ComponentItem at the same index.
                articleItem.setType(100860);
                articleItem.orginData = "" + jsonObject2.toString();
                articleItem.orginDataObject = jsonObject2;
                if (!TextUtils.isEmpty(articleItem.orginData)) {
                    componentList.add(articleItem);
                    ComponentItem componentItem = new ComponentItem();
                    componentItem.parse(articleItem.orginDataObject);
                    componentItems.add(componentItem);
                }
            }

        }

        //获取video或者audio
        JSONArray videoArray = jsonObject1.optJSONArray("meta");
        if (videoArray != null && videoArray.length() > 0) {
            for (int i = 0; videoArray != null && i < videoArray.length(); i++) {

                JSONObject jsonObject2 = videoArray.optJSONObject(i);
                if (jsonObject2 != null) {

                    // Each entry is mapped onto CatalogItem by fastjson from its JSON text.
                    CatalogItem catalogItem = com.alibaba.fastjson.JSONObject.parseObject(jsonObject2.toString(), CatalogItem.class);
                    //视频
                    if (jsonObject2.optInt("type") == 11) {
                        catalogItem.setCatalogStyle(100002);
                    } else {
                        // Entries of type 11 get catalog style 100002; every other type gets
                        // 100001.
                        catalogItem.setCatalogStyle(100001);
                    }
                    videoList.add(catalogItem);
                }
            }
        }

        //音频列表
        JSONArray audioArray = jsonObject1.optJSONArray("audio");
        // For example, "audio": [] sets openedGroup to true but leaves audioList empty, while a
        // missing key leaves it false.
        openedGroup = audioArray != null ? true : false;
        if (audioArray != null && audioArray.length() > 0) {
            for (int i = 0; audioArray != null && i < audioArray.length(); i++) {

                JSONObject jsonObject2 = audioArray.optJSONObject(i);
                if (jsonObject2 != null) {

                    CatalogItem catalogItem = com.alibaba.fastjson.JSONObject.parseObject(jsonObject2.toString(), CatalogItem.class);
                    // Audio entries always get catalog style 100002, whatever their type.
                    catalogItem.setCatalogStyle(100002);

                    audioList.add(catalogItem);
                }
            }
        }
    }

}
