package com.lanmelor.model.listitem;

/**
 * 动态内容（dynamicContent 的 JSON 中没有 type 时按此解析）
 */
public class DynamicContent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
