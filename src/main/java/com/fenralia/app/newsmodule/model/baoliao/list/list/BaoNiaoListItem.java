/*
 * Bean for one user tip in a list, filled by fastjson from server JSON through its setters.
 * Besides the server fields, it carries two view-state members, a cached media list and an
 * expanded flag. Both are excluded from JSON in both directions, so parsing or serializing an item
 * never touches them. id and the three counts are long, so values beyond the int range fit, and
 * image and video stay null when the server omits them.
 */
package com.fenralia.app.newsmodule.model.baoliao.list.list;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 爆料列表中的一条（服务端 JSON 由 fastjson 解析）：作者、标题内容、栏目、审核状态、点赞/评论/浏览数、图片和视频
 */
public class BaoNiaoListItem {

    /**
     * Numeric id as a long, separate from uid, which is kept as text.
     */
    private long id;
    private String uid;
    private String nickName;
    private String avatar;
    private String title;
    private String content;
    private String logo;
    private int catalogId;
    private String catalogName;
    private String status;
    /**
     * Display flag kept as the raw int from the server.
     */
    private int is_display;
    private long favorCount;
    private long commentCount;
    private long hitCount;
    /**
     * Add time already formatted for display; nothing here parses it.
     */
    private String addTime_format;
    /**
     * Share content passed through as received.
     */
    private String shareHtml;
    /**
     * Image and video address lists. Either can be null or empty, so code building the media list
     * must handle both.
     */
    private List<String> image;
    private List<String> video;

    /**
     * 由 image、video 解析出的媒体列表，第一次绑定时生成并缓存
     */
    @JSONField(serialize = false, deserialize = false)
    public List<BaoNiaoMedia> baoNiaoMediaList;
    /**
     * 内容是否已展开（列表中展开/收起全文）
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean showAll;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public long getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(long favorCount) {
        this.favorCount = favorCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public List<String> getImage() {
        return image;
    }

    /**
     * Replacing image here, or video below, does not clear baoNiaoMediaList. A cached media list
     * keeps the old addresses until it is reset or rebuilt.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }
}
