/*
 * Data holder for one media attachment, mapped into a cover logo and a list of content entries,
 * each carrying its formats unchanged.
 */
package com.dralania.model.list;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 问政的视频或音频：封面 logo，contentInfoBean 中每项的 formats 为各清晰度的播放地址（原样交给播放器）
 */
public class MediaItem {
    private String logo;
    private List<ContentInfo> contentInfoBean;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<ContentInfo> getContentInfoBean() {
        return contentInfoBean;
    }

    public void setContentInfoBean(List<ContentInfo> contentInfoBean) {
        this.contentInfoBean = contentInfoBean;
    }

    public static class ContentInfo {
        /**
         * Kept as a fastjson JSONArray, so no Java type binds its entries and whatever shape the
         * server sends passes through as is.
         */
        private JSONArray formats;

        public JSONArray getFormats() {
            return formats;
        }

        public void setFormats(JSONArray formats) {
            this.formats = formats;
        }
    }
}
