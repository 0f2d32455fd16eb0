/*
 * Plain bean for one article of an account page, with the same fields as MapResponse's
 * ArticleListBean except the date name (publishdate). It is not Parcelable, so unlike that class
 * it cannot be put into an Intent or Bundle as is.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * An article of a matrix account's page.
 */
public class MatrixListBean {
    /**
     * 0 when unset, so 0 cannot tell an absent id from a real one.
     */
    private int id;
    private String title;
    private int type;
    /**
     * Stored as given; 0 when unset.
     */
    private int hitCount;
    private String prop4;
    /**
     * Author; null when the reply has none.
     */
    private SpiderUser spider_user;
    private String referName;
    /**
     * Date text as received; not parsed here.
     */
    private String publishdate;
    private String logo;
    /**
     * Address kept as text; not validated.
     */
    private String url;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getProp4() {
        return prop4;
    }

    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public SpiderUser getSpider_user() {
        return spider_user;
    }

    public void setSpider_user(SpiderUser spider_user) {
        this.spider_user = spider_user;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
