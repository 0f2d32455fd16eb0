/*
 * Holds an ad response: a status string and a list of Ad entries, each carrying ids, creatives
 * with media and string lists, and display settings in nested classes. Although it implements
 * IAdResultItem, every interface method returns a fixed default (null, 0 or an empty array), so
 * readers must go through getAd and the nested getters. Integer constants name ad types, and
 * EventType gives each event kind a code from 1 to 6.
 */
package com.fenralia.app.model.afpadv;

import com.fenralia.app.admode.IAdResultItem;

import java.util.ArrayList;

public class AfpAdvResult implements IAdResultItem{

    //广告类型定义id

    public static final int LIST_ADTYPE_TITILE_BIGIMG = 1;// 列表类型1

    public static final int LIST_ADTYPE_SMALLIMG_DES = 2;// 列表类型2

    public static final int LIST_ADTYPE_SMALLIMG_ROW = 3;// 列表类型3

    public static final int NORMAL_DETAIL_AD = 6;//详情页批注性

    public static final int STARTAPP_AD = 9;//启动页


    /**
     * Values are plain ints; getAdType on this class returns 0 rather than any of them.
     */
    public static final int  LIST_AD = 12;//列表广告

    public static final int  NAVIGATE_TOGGLE_AD = 15; //导航切换区域广告；


    /**
     * getStatus returns the raw string; nothing in this class compares it with OK.
     */
    public static final String OK = "ok";


    /**
     * Null until setAd is called; getAd hands back this same list.
     */
    private ArrayList<Ad> ad;

    public ArrayList<Ad> getAd() {
        return ad;
    }

    public void  setAd(ArrayList<Ad> ad) {
        this.ad = ad;
    }

    /**
     * Ignores ad and status, as do the other interface methods below.
     */
    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getShowInvokeUrl() {
        return null;
    }

    @Override
    public String getClickInvokeUrl() {
        return null;
    }

    @Override
    public String getClickJumpUrl() {
        return null;
    }

    @Override
    public String[] getImages() {
        // A new empty array on each call, never null.
        return new String[0];
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getShowTime() {
        return 0;
    }

    @Override
    public String getSrcUrl() {
        return null;
    }

    /**
     * Each constant keeps the code passed to its constructor, read with getValue; nothing here
     * maps Media.event or Creative.event back to a constant.
     */
    public enum EventType {
        LINK(1),
        DOWNLOAD(2),
        CALL(3),
        VIDEO_PLAY(4),
        AUDIO_PLAY(5),
        OPEN_MAP(6);

        /**
         * The initial 0 is always overwritten by the constructor.
         */
        int value = 0;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Set below is the nested AfpAdvResult.Set, not java.util.Set, which is not imported.
     */
    public static class Ad{
        private long tid;
        private long aid;
        /**
         * Null until setCreative; one ad can hold several creatives.
         */
        private ArrayList<Creative > creative;
        private Set set;

        public long getAid() {
            return aid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public ArrayList<Creative> getCreative() {
            return creative;
        }

        public void setCreative(ArrayList<Creative> creative) {
            this.creative = creative;
        }

        public Set getSet() {
            return set;
        }

        public void setSet(Set set) {
            this.set = set;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }

    /**
     * event is a String here while Media.event is an int, so the two cannot be compared directly.
     */
    public static class Creative {
        private ArrayList<String> click;
        private ArrayList<String> download;
        private Effects effects;
        private String event;
        private ArrayList<String> impression;
        private ArrayList<String> playstart;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Declared after the cid accessors; Java lets methods use fields declared later in the
         * class.
         */
        private Media media;
        private String mid;
        private String stype;
        private String cid;
        private String priority;

        public ArrayList<String> getClick() {
            return click;
        }

        public void setClick(ArrayList<String> click) {
            this.click = click;
        }

        public ArrayList<String> getDownload() {
            return download;
        }

        public void setDownload(ArrayList<String> download) {
            this.download = download;
        }

        public Effects getEffects() {
            return effects;
        }

        public void setEffects(Effects effects) {
            this.effects = effects;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public ArrayList<String> getImpression() {
            return impression;
        }

        public void setImpression(ArrayList<String> impression) {
            this.impression = impression;
        }

        public Media getMedia() {
            return media;
        }

        public void setMedia(Media media) {
            this.media = media;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public ArrayList<String> getPlaystart() {
            return playstart;
        }

        public void setPlaystart(ArrayList<String> playstart) {
            this.playstart = playstart;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }
    }

    /**
     * Getters use camelCase names such as getImgUrl over the snake_case fields, so callers use the
     * getter name, not the field name.
     */
    public static class Media {
        private int event;
        private String ad_words;
        private String click_url;

        /**
         * Unset h and w read as 0.
         */
        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        private int h;
        private int w;
        private String img_url;
        private String title;
        private int type;

        public String getAdWords() {
            return ad_words;
        }

        public void setAdWords(String ad_words) {
            this.ad_words = ad_words;
        }

        public String getClickUrl() {
            return click_url;
        }

        public void setClickUrl(String click_url) {
            this.click_url = click_url;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public String getImgUrl() {
            return img_url;
        }

        public void setImgUrl(String img_url) {
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class Effects{
        /**
         * Public and also wrapped by getters and setters, so both routes reach the same value.
         */
        public int play_type;
        public int duration;

        public int getPlay_type() {
            return play_type;
        }

        public void setPlay_type(int play_type) {
            this.play_type = play_type;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    public static class Set {

        /**
         * Defaults to 0 until setAtype is called.
         */
        private int atype;

        /**
         * Public and may be null; getSetting returns it unchanged.
         */
        public Setting setting;

        public int getAtype() {
            return atype;
        }

        public void setAtype(int atype) {
            this.atype = atype;
        }

        public Setting getSetting(){
            return setting;
        }

        public void setSetting(Setting setting){
            this.setting =setting;
        }




    }

    /**
     * Display rules for an ad; every field is a public int defaulting to 0.
     */
    public static class Setting{

        public int display_time;
        /**
         * Flags are stored as ints, not booleans; this class does not define which values enable
         * the feature.
         */
        public int enable_click;
        public int enable_skip;


        public int getDisplay_time() {
            return display_time;
        }

        public void setDisplay_time(int display_time) {
            this.display_time = display_time;
        }

        public int getEnable_click() {
            return enable_click;
        }

        public void setEnable_click(int enable_click) {
            this.enable_click = enable_click;
        }

        public int getEnable_skip() {
            return enable_skip;
        }

        public void setEnable_skip(int enable_skip) {
            this.enable_skip = enable_skip;
        }
    }
}
