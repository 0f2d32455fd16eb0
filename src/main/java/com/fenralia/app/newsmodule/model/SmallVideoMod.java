/*
 * Public-field holder for one small-video item, with its quality options listed as Address
 * entries. videoAddress stays null until it is set.
 */
package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;

/**
 * 小视频组件中的一条：显示样式、标题、播放数、作者、来源、封面和各清晰度的播放地址
 */
public class SmallVideoMod {
    /**
     * 0 为大卡片样式，1 为小卡片样式
     */
    public int type;
    public String title;
    public String hitCount;
    public String author;
    public String source;
    public String poster;
    public ArrayList<Address> videoAddress;
}
