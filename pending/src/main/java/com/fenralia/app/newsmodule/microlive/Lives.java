package com.fenralia.app.newsmodule.microlive;

import java.util.List;

/**
 * One post of a micro-live (text, images or a video); field names follow the response keys.
 */
public class Lives {
    private String content;
    private List<String> image;
    private String videopath;
    private String publishdate_format;
    /**
     * 1 marks a pinned post.
     */
    private int topflag;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }

    public int getTopflag() {
        return topflag;
    }

    public void setTopflag(int topflag) {
        this.topflag = topflag;
    }
}
