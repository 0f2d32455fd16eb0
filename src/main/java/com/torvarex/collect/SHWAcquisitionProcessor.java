/*
 * Reports read-enter, read-exit, praise, forward, comment and video-play events to SHWAnalytics as
 * string maps. initialize must run first: it initializes the SDK with its own config and loads the
 * app key and organization id from string resources. Each reporting method builds a new ArrayMap
 * with the same user block (userid, sex label, empty profession and age), the ip, target id and
 * url, and the organization and applicationID. It then adds any event-specific keys and records
 * the map under a fixed event name. Login, registration, collect and click are empty.
 */
package com.torvarex.collect;

import android.app.Application;

import androidx.collection.ArrayMap;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.shuwen.analytics.SHWAnalytics;
import com.shuwen.analytics.SHWAnalyticsConfig;

public class SHWAcquisitionProcessor implements AcquisitionProcessor {

    private String mAppKey;
    private String mOrgeId;

    @Override
    public void initialize(Application application) {
        // Builds its own config rather than using AcquisitionManager's, with the same log server.
        SHWAnalyticsConfig shwAnalyticsConfig = new SHWAnalyticsConfig.Builder()
                .logServer("dot.wts.xinwen.cn")
                .build();

        // Runs each time a new instance is initialized, which AcquisitionManager does on every
        // event while the application is available.
        SHWAnalytics.init(application, shwAnalyticsConfig);
        // Sent as applicationID in every event; getAppCode() returns null for this backend.
        mAppKey = application.getResources().getString(R.string.shw_acquisition_appkey);
        mOrgeId = application.getResources().getString(R.string.shw_acquisition_orgeid);
    }

    /**
     * 阅读进入事件
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     */
    @Override
    public void readEnter(UserInfo user, String docid, String ip, String url, String applicationId, String desc) {
        // The applicationId and desc arguments are not put into the map; applicationID comes from
        // the resource instead.
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        // A null user yields an empty userid and, via getGender, an empty sex, so anonymous reads
        // are still recorded.
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));
        params2.put("profession", "");
        params2.put("age", "");

        // ip, docid and url are put as given, null included; ArrayMap accepts null values.
        params2.put("ip", ip);
        // By position, the manager's targetId arrives as docid and its organization argument as
        // url.
        params2.put("targetID", docid);
        params2.put("url", url);

        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());

        SHWAnalytics.recordEvent("comeIn", params2, true);
    }

    /**
     * Maps the numeric sex to a label: 1 gives 男, 2 gives 女, and any other value or a null user
     * gives an empty string, e.g. 0 yields "".
     */
    private String getGender(UserInfo user) {
        String gender = "";
        if (user == null) {
            return gender;
        }
        int sex = user.getSex();
        if (sex == 2) {
            gender = "女";
        } else if (sex == 1) {
            gender = "男";
        }
        return gender;
    }

    /**
     * 阅读离开事件
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     */
    @Override
    public void readExit(UserInfo user, String docid, String ip, String url, String applicationId, String desc) {

        // Same map as readEnter; only the event name differs.
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));

        params2.put("profession", "");
        params2.put("age", "");

        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);

        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());

        SHWAnalytics.recordEvent("leave", params2, true);
    }

    @Override
    public String getAppCode() {
        return null;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    public String getOrganization() {
        return mOrgeId;
    }

    @Override
    public void login(UserInfo userInfo) {

    }

    @Override
    public void sign(UserInfo userInfo) {

    }

    /**
     * 点赞事件
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     */
    @Override
    public void favor(UserInfo user, String docid, String ip, String url, String applicationId, String desc) {
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));

        params2.put("profession", "");
        params2.put("age", "");

        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);

        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());
        // Likes are recorded as "praise"; the map is otherwise identical to the read events.
        SHWAnalytics.recordEvent("praise", params2, true);
    }

    /**
     * 转发
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     */
    @Override
    public void share(UserInfo user, String docid, String ip, String url, String applicationId, String desc, String shareDest) {
        // shareDest is accepted but not recorded; the forward event carries only the common
        // fields.
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));
        params2.put("profession", "");
        params2.put("age", "");
        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);
        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());

        SHWAnalytics.recordEvent("forward", params2, true);
    }

    /**
     * 评论事件
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     * @param comment 评论
     */
    @Override
    public void comment(UserInfo user, String docid, String ip, String url, String applicationId, String desc, String comment) {
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));
        params2.put("profession", "");
        params2.put("age", "");
        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);

        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());
        // The url is sent twice, as url and targetURL, followed by the comment text as given.
        params2.put("targetURL", url);
        params2.put("comment", comment);

        SHWAnalytics.recordEvent("comment", params2, true);
    }

    /**
     * Collect and click events are not reported to this backend.
     */
    @Override
    public void collect(UserInfo userInfo, String domain, String url, String title, String content) {

    }

    /**
     * 阅读事件
     *
     * @param user
     * @param docid
     * @param channel
     * @param desc
     */
    @Override
    public void click(UserInfo user, String docid, String channel, String organization, String applicationId, String desc) {

    }

    /**
     * 播放视频
     *
     * @param user
     * @param docid
     * @param ip
     * @param url
     * @param dataUrl
     */
    public void listVideoPlay(UserInfo user, String docid, String ip, String url, String applicationId, String desc, String dataUrl) {
        // Builds the same map as playVideo below; it is not part of AcquisitionProcessor, so
        // AcquisitionManager never calls it.
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));
        params2.put("profession", "");
        params2.put("age", "");
        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);
        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());
        params2.put("videoUrl", dataUrl);

        SHWAnalytics.recordEvent("playVideo", params2, true);
    }

    @Override
    public void playVideo(UserInfo user, String docid, String ip, String url, String applicationId, String desc, String dataUrl) {
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("userid", user == null ? "" : user.getUserid());
        params2.put("sex", getGender(user));
        params2.put("profession", "");
        params2.put("age", "");
        params2.put("ip", ip);
        params2.put("targetID", docid);
        params2.put("url", url);
        params2.put("organization", getOrganization());
        params2.put("applicationID", getAppKey());
        // dataUrl is the manager's videoUrl; it is the only field beyond the common set.
        params2.put("videoUrl", dataUrl);

        SHWAnalytics.recordEvent("playVideo", params2, true);
    }


}
