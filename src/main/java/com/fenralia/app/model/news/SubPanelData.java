/*
 * Holds one page of users suggested for subscription, plus a flag saying whether another page
 * follows. It is a plain Serializable bean whose accessors do no checks, and each nested
 * SubSingleData carries one user's id, nickname and image text.
 */
package com.fenralia.app.model.news;

import java.io.Serializable;
import java.util.List;

/**
 * 登录后推荐订阅的用户：一页记录及是否还有下一页
 */
public class SubPanelData implements Serializable {
    /**
     * Stays null until setPageRecords is called, and the setter keeps the caller's list reference
     * itself.
     */
    private List<SubSingleData> pageRecords;
    /**
     * Defaults to false, so a value that was never set reads as the last page.
     */
    private boolean hasNextPage;

    public List<SubSingleData> getPageRecords() {
        return pageRecords;
    }

    public void setPageRecords(List<SubSingleData> pageRecords) {
        this.pageRecords = pageRecords;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public static class SubSingleData implements Serializable {
        private String userId;
        private String userNickName;
        private String userImage;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }
    }
}
