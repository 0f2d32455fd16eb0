/*
 * Holds the id, nickname and avatar of one search hit as plain strings behind getters and setters,
 * with no validation; any field is null until set.
 */
package com.torvarex.project.yunfu.model;

/**
 * A user found by the member search of the add-member screen.
 */
public class QueryMemberItem {

    private String id;
    private String nickname;
    /**
     * The avatar is kept as given; nothing here loads or checks it.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
