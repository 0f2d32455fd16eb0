/*
 * Gson model of a short-video search answer: a success flag, then a data block holding whether
 * another page exists and the records of this page. Gson fills fields by name, so each field name
 * must match its JSON key. An absent key leaves the field at its Java default: false for success
 * and hasNextPage, null for the list and strings, and 0 for the counts.
 */
package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * 短视频搜索结果（Gson 解析）：是否成功、分页信息和本页的短视频
 */
public class SearchTiktokData {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging block. A hasNextPage of false, including when the key is missing, reads as the last
     * page.
     */
    public static class DataBean {

        private boolean hasNextPage;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<PageRecordsBean> pageRecords;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<PageRecordsBean> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<PageRecordsBean> pageRecords) {
            this.pageRecords = pageRecords;
        }

        /**
         * One short video in the results. Counts are long, so totals beyond the int range still
         * fit.
         */
        public static class PageRecordsBean {

            /**
             * Read as a number, so a non-numeric id in the JSON makes Gson fail the whole parse.
             */
            private long id;
            private String title;
            private String logo;
            private int catalogId;
            private String addTime;
            /**
             * Duration is kept as text and shown as sent; nothing here computes it from a number.
             */
            private String duration;
            private long hitCount;
            private long commentCount;
            private long favorCount;
            private int referType;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public void setCatalogId(int catalogId) {
                this.catalogId = catalogId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public long getHitCount() {
                return hitCount;
            }

            public void setHitCount(long hitCount) {
                this.hitCount = hitCount;
            }

            public long getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(long commentCount) {
                this.commentCount = commentCount;
            }

            public long getFavorCount() {
                return favorCount;
            }

            public void setFavorCount(long favorCount) {
                this.favorCount = favorCount;
            }

            public int getReferType() {
                return referType;
            }

            public void setReferType(int referType) {
                this.referType = referType;
            }
        }
    }
}
