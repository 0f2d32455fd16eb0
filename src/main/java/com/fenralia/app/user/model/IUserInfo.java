/*
 * Serializable read-only view of a user record, implemented by UserInfo. It covers identity and
 * profile fields, credential strings such as cookie key/value and tokens, int status counters, and
 * a login check.
 */
package com.fenralia.app.user.model;

import java.io.Serializable;

public interface IUserInfo extends Serializable {
    String getUserid();
    String getUsername();
    String getNickname();
    String getMobile();
    String getAvatar();
    String getCookie_key();
    int getRedites();
    int getSex();
    String getUserauth();
    String getBirthday();
    String getRealName();
    int getGroupId();
    String getToken();
    String getAccess_token();
    String getCookie_value();
    int getIntegral_status_read();
    int getIntegral_status_share();
    int getIntegral_status_comment();
    String getPlatform();
    String getRongyunToken();
    int getCollectionCount();
    public boolean isLogin();
    String toString();
}
