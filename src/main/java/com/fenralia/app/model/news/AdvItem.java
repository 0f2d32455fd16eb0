/*
 * Serializable bean for one ad in a slot; the fields are protected so subclasses can use them
 * directly, and the two ints read as 0 until set.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * 广告位中的一条广告：素材地址 src、跳转地址 href、类型（3 为视频）与倒计时秒数
 */
public class AdvItem implements Serializable {
    protected String src;
    protected String href;
    protected int type;
    protected int time;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
