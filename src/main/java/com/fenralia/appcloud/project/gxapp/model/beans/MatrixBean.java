/*
 * Plain bean for a matrix account; AllMatrixBean extends it with name, pinyin and section fields
 * for the A-Z list.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * A matrix account (a community author): who it is and whether the user follows it.
 */
public class MatrixBean {

    /**
     * Kept as text, not a number.
     */
    private String userId;
    private String userNickName;
    /**
     * Image address as given; not checked.
     */
    private String userImage;
    private String description;
    /**
     * false until set; the bean only stores the follow state and does not change it on its own.
     */
    private boolean attention;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
