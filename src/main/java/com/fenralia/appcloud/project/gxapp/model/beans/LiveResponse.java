/*
 * Models the live reply: LiveResponse carries the refresh interval and a MetaBean with two lists,
 * posts as LiveBean and video streams as LivesType3Bean. Every class only stores and returns
 * fields, and lists are kept by reference, not copied. Fields absent from a reply stay null, or 0
 * for refresh_time.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.List;

/**
 * Reply of a micro live: its posts (lives), its video streams (livesType3) and how often, in
 * seconds, the posts are asked again.
 */
public class LiveResponse {

    /**
     * Any int is stored as given; it is 0 when unset.
     */
    private int refresh_time;
    private MetaBean meta;

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Either list may be null or empty; nothing here fills them in.
     */
    public static class MetaBean {
        private List<LiveBean> lives;
        private List<LivesType3Bean> livesType3;

        public List<LiveBean> getLives() {
            return lives;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }

        public List<LivesType3Bean> getLivesType3() {
            return livesType3;
        }

        public void setLivesType3(List<LivesType3Bean> livesType3) {
            this.livesType3 = livesType3;
        }
    }

    /**
     * A post of the live: its author, text, pictures or video.
     */
    public static class LiveBean {
        private String realname;
        private String avatar;
        /**
         * publishdate stays as the text it was set to; it is neither parsed nor checked here.
         */
        private String publishdate;
        private String content;
        /**
         * image and videopath are independent fields; nothing here makes one exclude the other.
         */
        private String videopath;
        /**
         * Picture addresses in list order; null when unset.
         */
        private List<String> image;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideopath() {
            return videopath;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

        public List<String> getImage() {
            return image;
        }

        /**
         * Stores the list itself, so later edits to it show through getImage.
         */
        public void setImage(List<String> image) {
            this.image = image;
        }
    }

    /**
     * A video stream of the live, with its title (content) and poster.
     */
    public static class LivesType3Bean {
        /**
         * Shares content and videopath with LiveBean but is a separate class, so the two lists
         * cannot be mixed.
         */
        private String content;
        private String videopath;
        private String imagepath;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideopath() {
            return videopath;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }
    }
}
