package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;

import com.fenralia.app.user.model.UserInfo;

/**
 * Credentials of the spider (community) API: the member's access token, got at login, and the
 * grant type the token was issued for.
 */
public class TokenGetter {

    public static String getAccessToken(Context context) {
        // Read again on every call, so it follows whatever the user info holds at that moment.
        return UserInfo.getUserInfo(context).getAccess_token();
    }

    /**
     * The same constant for every member.
     */
    public static String getGrant_type() {
        return "spider_member";
    }
}
