/*
 * Holds the article-detail reply: DetailBean wraps one MetaBean, and every member of both only
 * stores or returns a field. Unset values keep Java defaults, null for objects and lists and 0 for
 * type, so readers should check before use.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.List;

/**
 * Reply of the article detail: the article in meta.
 */
public class DetailBean {

    /**
     * The whole article; null until set.
     */
    private MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * One article with its text, its author (spider), a single video and a list of videos. Unlike
     * MapResponse's article it is not Parcelable, so it cannot go into an Intent as is.
     */
    public static class MetaBean {
        private int type;
        private String title;
        private String summary;
        private String content;
        private String url;
        private String logo;
        private String referName;
        /**
         * Date kept as the text it was set to; nothing parses it here.
         */
        private String publishdate;
        private String prop4;
        /**
         * May be null; the author's own fields live in SpiderUser.
         */
        private SpiderUser spider;
        private VideoBean video;
        private List<VideoBean> video_arr;

        /**
         * 0 when unset; no range is checked.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public SpiderUser getSpider() {
            return spider;
        }

        public void setSpider(SpiderUser spider) {
            this.spider = spider;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public List<VideoBean> getVideo_arr() {
            return video_arr;
        }

        /**
         * Stores the given list itself, not a copy, so later edits to it show through
         * getVideo_arr.
         */
        public void setVideo_arr(List<VideoBean> video_arr) {
            this.video_arr = video_arr;
        }
    }
}
