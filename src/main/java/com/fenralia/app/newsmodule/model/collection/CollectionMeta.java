/*
 * Plain bean for one collected item as the collection list returns it. It does no checks and keeps
 * every value exactly as set.
 */
package com.fenralia.app.newsmodule.model.collection;

/**
 * 一条收藏：收藏 id、来源类型（source）、来源内容 id、内容类型、标题、摘要、图片、链接和收藏时间
 */
public class CollectionMeta {

    /**
     * Id of the collection record itself, distinct from source_id, which identifies the collected
     * content.
     */
    private int id;
    private int source;
    /**
     * source_id is a long while id is an int, so the content id holds values beyond the int range.
     */
    private long source_id;
    private int type;
    private String title;
    private String summary;
    private String logo;
    private String url;
    /**
     * Collection time is kept as the server's text; unlike history entries, nothing here derives a
     * date label from it.
     */
    private String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
