/*
 * Copies the id, type and title of the clicked item, and the catalog's catid, into a new
 * StatisticItem; the context is not read.
 */
package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.model.StatisticItem;

/**
 * 由被点击的内容及其栏目生成一条点击统计
 */
public class StatisticItemBuilder {

    public static StatisticItem build(Context context, ArticleItem item, CatalogItem catalog) {
        // A null item yields null, while a null catalog only leaves catalogId null.
        if (item == null) return null;
        StatisticItem statisticItem = new StatisticItem();
        statisticItem.id = String.valueOf(item.getId());
        statisticItem.catalogId = catalog != null ? catalog.getCatid() : null;
        statisticItem.type = item.getType();
        statisticItem.title = item.getTitle();
        return statisticItem;
    }
}
