/*
 * Plain bean whose fields are only stored and returned; unlike MatrixBean it has no userId, so it
 * does not identify the account itself.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * The head of a matrix account's page and whether the user follows it.
 */
public class MatrixInfoBean {
    private String userNickName;
    private String userImage;
    private String backgroundImageUrl;
    /**
     * May be null or empty; nothing here fills a default.
     */
    private String description;
    /**
     * Stored as text; not checked to be a valid address.
     */
    private String personHomePageUrl;
    /**
     * false until set; read through isHasAttention.
     */
    private boolean hasAttention;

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

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
