/*
 * Serializable bean for one followable tag; id reads 0 until set, so an unset item cannot be told
 * apart from one whose id really is 0.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * 一个可关注的兴趣标签
 */
public class FollowItem implements Serializable {
    private int id;
    private String tagName;
    private String tagImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }
}
