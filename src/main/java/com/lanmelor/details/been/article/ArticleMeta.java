/*
 * One list row, filled from the parsed response and read by the adapter when it binds and handles
 * clicks. id and title are copied into an ArticleItem when a row is tapped. type is passed on to
 * NewsItemClickUtils to pick how the item opens. image_counts feeds the count label on photo rows.
 */
package com.lanmelor.details.been.article;

public class ArticleMeta {

    private String title;
    private String logo;
    /**
     * The id is a long and is copied as it is into ArticleItem.setId on click.
     */
    private long id;
    private String publishDate_format;
    private String resuourceId;
    //1 普通文章列表 列表会有图标
    //2 类型是组图 列表是图册形式
    //5 类型是视频 列表有视频标志
    private int type;
    /**
     * Only photo lists display this count.
     */
    private int image_counts;


    public int getImage_counts() {
        return image_counts;
    }

    public void setImage_counts(int image_counts) {
        this.image_counts = image_counts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPublishDate_format() {
        return publishDate_format;
    }

    public void setPublishDate_format(String publishDate_format) {
        this.publishDate_format = publishDate_format;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResuourceId() {
        return resuourceId;
    }

    public void setResuourceId(String resuourceId) {
        this.resuourceId = resuourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
