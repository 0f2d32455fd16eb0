/*
 * Mutable record for one video download, one row of the download table. It checks nothing, so
 * every value, even the numeric-looking rate and tag id, is stored and returned as the exact text
 * that was set. isChoce is a public field with no accessors and holds only edit-list selection
 * state.
 */
package com.fenralia.app.newsmodule.model;

/**
 * 一条视频下载记录（DownloadDB 的一行）
 */
public class DownLoad {

    //下载项 id（文章 id + 栏目 id）
    private String id;
    //名称
    private String names;
    //类型
    private String types;
    //下载地址
    private String url;
    //标签 id，-1/-2 表示没有缓存文件
    private String tagId;
    //码率序号
    private String rate;
    //是否属于剧集，"0" 为单个视频
    private String isXj;
    //剧集 id
    private String xjID;
    //剧集名称，按它分组
    private String xjName;
    //编辑列表中是否选中
    public boolean isChoce;

    /**
     * The id is combined text, so a lookup must build the same combined string to match a stored
     * download.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIsXj() {
        return isXj;
    }

    public void setIsXj(String isXj) {
        this.isXj = isXj;
    }

    public String getXjID() {
        return xjID;
    }

    public void setXjID(String xjID) {
        this.xjID = xjID;
    }

    /**
     * Grouping uses this name alone, so two series that share a name fall into one group.
     */
    public String getXjName() {
        return xjName;
    }

    public void setXjName(String xjName) {
        this.xjName = xjName;
    }
}
