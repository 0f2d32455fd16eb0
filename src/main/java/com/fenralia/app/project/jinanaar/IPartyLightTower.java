/*
 * Defines the operations of a pluggable module that checks and opens certain links, logs users in,
 * opens its login and personal pages, and syncs user info. JiNanLightTowerSDK loads one
 * implementation of it by reflection and exposes most of these calls through null-checked static
 * wrappers.
 */
package com.fenralia.app.project.jinanaar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

public interface IPartyLightTower {
    // 初始化
    void init(Application application);
    /**
     * 检查跳转的链接是否需要直接调用济南的sdk<br/>
     * 实现类通过反射加载：<a>com.fenralia.app.party.PartyLightTowerImpl</a>
     */
    boolean isJiNanSDKInvoke(JSONObject jsonObject);

    void autoLoginParty(Context context);

    boolean partyIsLogin(Context context);

    void invokeJiNanSDK(Context context, JSONObject jsonObject);

    void startLoginPage(Activity context);

    void startPersonalPage(Activity context);

    /**
     * Receives activity results that the static facade forwards unchanged, so any request codes
     * the implementation uses must reach it through this call.
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void syschronizedUserInfo(Context context);

    void syschronizedUserInfo(Object object, Context context);

    void syschronizedUserInfo(Object object, UserInfo userInfo, Context context);

    /**
     * 获取要调用的sdk类型
     */
    String getInvokeSDKType(JSONObject info);
}
