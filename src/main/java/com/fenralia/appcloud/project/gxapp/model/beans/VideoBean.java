package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.List;

/**
 * A video of an article: its addresses (mp4 lines, or vod lines for the videos of video_arr)
 * and its poster.
 */
public class VideoBean {

    /**
     * poster is a single address, kept apart from the lines.
     */
    private String poster;
    private List<Mp4Address> mp4Address;
    /**
     * vodAddress reuses Mp4Address, so both lists hold url and title pairs. Either list is null
     * until set.
     */
    private List<Mp4Address> vodAddress;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public List<Mp4Address> getMp4Address() {
        return mp4Address;
    }

    public void setMp4Address(List<Mp4Address> mp4Address) {
        this.mp4Address = mp4Address;
    }

    public List<Mp4Address> getVodAddress() {
        return vodAddress;
    }

    public void setVodAddress(List<Mp4Address> vodAddress) {
        this.vodAddress = vodAddress;
    }

    /**
     * One line of a video: its address and its quality title.
     */
    public static class Mp4Address {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
