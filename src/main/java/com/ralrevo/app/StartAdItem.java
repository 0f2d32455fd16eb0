/*
 * Holds the launch-screen ad as plain fields, filled through setters and read through getters. No
 * method checks or converts a value, so whatever the caller stores is returned unchanged.
 */
package com.ralrevo.app;

/**
 * 启动页广告数据（1 旧版广告接口，2 AFP广告）
 */
public class StartAdItem {
    private int type;
    private String url;
    private String advertImg;
    private String advertAudio;
    /** 广告展示秒数 */
    private int count;
    /**
     * tag starts at 2 unless set, while the other ints start at 0 and the strings at null.
     */
    private int tag = 2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdvertImg() {
        return advertImg;
    }

    public void setAdvertImg(String advertImg) {
        this.advertImg = advertImg;
    }

    public String getAdvertAudio() {
        return advertAudio;
    }

    public void setAdvertAudio(String advertAudio) {
        this.advertAudio = advertAudio;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
