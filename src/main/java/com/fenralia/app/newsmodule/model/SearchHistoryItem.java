/*
 * Holds one searched keyword, set once through the constructor and never changed.
 */
package com.fenralia.app.newsmodule.model;

/**
 * 一条搜索历史（搜索过的关键词）
 */
public class SearchHistoryItem {

    private String data;

    public SearchHistoryItem(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
