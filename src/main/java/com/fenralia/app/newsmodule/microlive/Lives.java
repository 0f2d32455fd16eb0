package com.fenralia.app.newsmodule.microlive;

import com.fenralia.app.model.interfaces.IAppfacMore;

import java.util.List;

/**
 * One post of a micro-live (text, images or a video); field names follow the response keys. The
 * type lets the list's "no more" row be told apart.
 */
public class Lives implements IAppfacMore {
    private String content;
    /**
     * Null when the post has no images.
     */
    private List<String> image;
    private String videopath;
    private String publishdate_format;
    /**
     * 1 marks a pinned post.
     */
    private int topflag;
    private int type;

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

    /**
     * Required by IAppfacMore; the list reads it to tell the "no more" row from posts.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
