/*
 * Plain fastjson bean for one app in search results. fastjson fills it by property name through
 * its setters, so renaming an accessor changes which JSON key is read, and a missing key leaves
 * that field null.
 */
package com.fenralia.app.newsmodule.model;

/**
 * 搜索结果中的一个应用（fastjson 解析）：名称、图标、打开的链接
 */
public class SearchAppItem {

    private String id;
    private String name;
    private String icon;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
