/*
 * Holds three strings. It is Serializable so it can be stored in an Intent extra or a Bundle. The
 * timestamp is kept as text and never parsed here.
 */
package com.fenralia.app.appfactory.model;

import java.io.Serializable;

/**
 * 系统消息或者通知
 */
public class UserMessageItem implements Serializable {
    private String title;
    private String timestamp;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
