/*
 * Contract each analytics backend implements so AcquisitionManager can forward events without
 * knowing which backends are active. The manager calls initialize once on each new instance before
 * any event method, and implementations leave events they do not report as empty bodies.
 */
package com.torvarex.collect;

import android.app.Application;

import com.fenralia.app.user.model.UserInfo;

public interface AcquisitionProcessor {
    public void initialize(Application context);

    String getAppCode();

    String getAppKey();


    public void readEnter(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional);

    public void readExit(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional);

    public void favor(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional);

    public void share(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional, String shareDest);

    public void comment(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional, String comment);

    public void login(UserInfo userInfo);

    public void sign(UserInfo userInfo);

    public void collect(UserInfo userInfo, String domain, String url, String title, String content);

    public void click(UserInfo userInfo, String targetId, String domain, String url, String title, String content);

    /**
     * Parameters are matched by position, not name: the manager passes ip, organization,
     * applicationId and additional into the slots named domain, url, title and content here.
     */
    public void playVideo(UserInfo userInfo, String targetId, String domain, String url, String title, String content, String videoUrl);

}
