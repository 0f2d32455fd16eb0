/*
 * Serializable bean for one user-center entry, filled field by field through setters;
 * H5LinkReciver builds one per JSON link object, and the nested UserCenterH5linkData holds one
 * group of them in the order the JSON lists them.
 */
package com.fenralia.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户中心的一个入口：类型（如 myIntegral 签到积分）、标题、图标（地址或 JSON 数组）与链接地址
 */
public class H5LinkItem implements Serializable {
    private String type;
    private String title;
    private String icon;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 用户中心的一组入口
     */
    public static class UserCenterH5linkData implements Serializable {
        /**
         * Null until setH5LinkItems runs; the setter keeps the list it is given rather than a
         * copy.
         */
        private List<H5LinkItem> h5LinkItems;

        public List<H5LinkItem> getH5LinkItems() {
            return h5LinkItems;
        }

        public void setH5LinkItems(List<H5LinkItem> h5LinkItems) {
            this.h5LinkItems = h5LinkItems;
        }
    }
}
