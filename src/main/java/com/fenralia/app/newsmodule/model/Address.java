/*
 * Holds one playable address of a video: a quality name as title, and its URL.
 */
package com.fenralia.app.newsmodule.model;

/**
 * 视频的一个播放地址：清晰度名称和 url
 */
public class Address {
    public String title;
    public String url;

    public Address(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
