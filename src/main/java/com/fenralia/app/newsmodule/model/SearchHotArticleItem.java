/*
 * Holds one hot-article row: public string fields for the list display, and the objects used to
 * open its detail view.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * 热门文章：列表显示用的标题等字段，以及打开详情用的文章和（空）栏目
 */
public class SearchHotArticleItem {

    public String addTime;
    public String id;
    public String orderFlag;
    public String title;
    public String type;
    /**
     * Left null until assigned; nothing here builds it from the string fields.
     */
    public ArticleItem articleItem;
    /**
     * Starts as an empty CatalogItem, so code reading it without setting it gets an empty catalog,
     * not null.
     */
    public CatalogItem catalogItem = new CatalogItem();

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
