/*
 * Contract for one ad creative: click and show tracking URLs, media source, title, images, display
 * time and a numeric ad type.
 */
package com.fenralia.app.admode;

public interface IAdResultItem {
    public final static int IMAGE=1,VIDEO=2;
    /**
     * Layout codes: SMALL is 10000, BIG is 10001 and THREE is 10002.
     */
    public final static int SMALL=IMAGE+9999,BIG=IMAGE+10000,THREE=IMAGE+10001;
    public   String getAdTitle();
    public   String getClickJumpUrl();
    public  String getClickInvokeUrl();
    public String getShowInvokeUrl();
    /*
    * 获取当前素材的连接
    * */
    public String getSrcUrl();

    public int getAdType();
    /*
    * 当前资源显示时间
    * */
    public int getShowTime();

    public String[]getImages();
}
