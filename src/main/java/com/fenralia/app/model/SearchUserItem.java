/*
 * Serializable bean for one user search result; SearchUserItemResult's type parameter is a list of
 * these.
 */
package com.fenralia.app.model;

import java.io.Serializable;

/**
 * 搜索到的一个用户
 */
public class SearchUserItem implements Serializable {
    private String avatar;
    private String nickName;
    /**
     * False until setAttention is called.
     */
    private boolean isAttention;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }
}
