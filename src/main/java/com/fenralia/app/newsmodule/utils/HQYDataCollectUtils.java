/*
 * Builds the string map of article fields sent for data collection from one ArticleItem.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建数据采集参数
 */
public class HQYDataCollectUtils {

    public static Map<String, String> buildDataCollectParamsMap(ArticleItem articleItem) {
        HashMap<String, String> map = new HashMap<String, String>();

        // A null article yields an empty map rather than null.
        if (articleItem == null) {
            return map;
        }

        // Source id and name are stored as returned, while title and url pass through checkEmpty
        // so null becomes ""; numeric ids become text by concatenating "", and catalogName is
        // always empty.
        map.put("resourceId", articleItem.getReferSourceID());
        map.put("resourceTitle", articleItem.getReferName());
        map.put("articleId", articleItem.getId() + "");
        map.put("articleTitle", checkEmpty(articleItem.getTitle()));
        map.put("articleUrl", checkEmpty(articleItem.getUrl()));
        map.put("catalogId", articleItem.getCatalogId() + "");
        map.put("catalogName", "");
        return map;
    }

    private static String checkEmpty(String ele) {
        if (TextUtils.isEmpty(ele)) {
            return "";
        } else {
            return ele;
        }
    }

}
