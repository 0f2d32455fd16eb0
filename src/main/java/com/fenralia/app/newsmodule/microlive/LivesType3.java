/*
 * Plain holder for one entry of Meta.livesType3, with author, content, media paths, publish dates
 * and status fields. Every accessor reads or writes its field unchanged except getMainVideopath,
 * which strips double-quote characters from the stored path on each read. No field is parsed or
 * validated here: dates, status, topflag, type, style and liveStatus stay exactly the text they
 * were given.
 */
package com.fenralia.app.newsmodule.microlive;

import android.text.TextUtils;

public class LivesType3 {
    /**
     * aid and id are separate long identifiers; both read 0 until set, as does mainType.
     */
    private long aid;
    private String avatar;
    private String content;
    private long id;
    /**
     * publishdate and publishdate_format are stored independently; neither is derived from the
     * other in this class.
     */
    private String publishdate;
    private String realname;
    private String status;
    private String topflag;
    private String type;
    private String videopath;
    private String imagepath;
    private String liveStatus;
    private int mainType;
    /**
     * Stored with any double quotes it was set with; only the getter removes them.
     */
    private String mainVideopath;
    private String publishdate_format;
    private String mainImagepath;
    private String summary;
    private String style;
    private String title;  //语聊标题

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getMainVideopath() {
        // Null and empty paths are returned as they are, so callers still get null when nothing
        // was set.
        if (!TextUtils.isEmpty(mainVideopath)) {
            // replaceAll takes a regex, and a lone double quote matches itself literally, so every
            // quote anywhere is removed: a stored v.mp4 wrapped in quote characters comes back as
            // v.mp4, and a quote in the middle is dropped too.
            return mainVideopath.replaceAll("\"", "");
        }
        return mainVideopath;
    }

    public void setMainVideopath(String mainVideopath) {
        this.mainVideopath = mainVideopath;
    }

    public String getMainImagepath() {
        return mainImagepath;
    }

    public void setMainImagepath(String mainImagepath) {
        this.mainImagepath = mainImagepath;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public long getAid() {
        return aid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealname() {
        return realname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
