/*
 * Holds one followable user record (id, nickname, images, fan count, description, attribute list)
 * and exposes it through ILanmeLor2ListItemInfo. The user id doubles as the spider id. The follow
 * state is not stored here. isFollowed reads it from the shared SpiderCollection status map on
 * every call, so it reflects changes made elsewhere without this object being updated.
 */
package com.fenralia.app.newsmodule.guanzhu;

import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.spider.SpiderCollection;

import java.util.List;

public class PageRecords implements ILanmeLor2ListItemInfo {
    private String userId;
    private String userNickName;
    private String userImage;
    private String authorIconUrl;
    private int fansNumber;
    private String description;
    private List<String> attributes;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String getSpiderId() {
        // The interface id is the user id, so a record without a userId has no spider id.
        return userId;
    }

    @Override
    public boolean isFollowed() {
        // Without an id there is nothing to look up, so the record counts as not followed.
        if (getSpiderId()==null){
            return false;
        }
        Integer status = SpiderCollection.INSTANCE.getStatusMap().get(getSpiderId());
        // Only a stored status of exactly 1 counts as followed; a missing entry or any other value
        // gives false, and the null check keeps the unboxing of status from throwing.
        return status != null && status == 1;
    }
}
