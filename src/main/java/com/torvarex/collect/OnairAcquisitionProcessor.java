/*
 * Reports login, registration, share, collect and read events to the OnairCollect SDK as flat JSON
 * objects. initialize must run first: it stores the Application used for the permission check,
 * reads the company id and app code from string resources, and initializes the SDK with a
 * composite code. Each reporting method stops silently unless READ_PHONE_STATE is granted. It then
 * builds a fresh JSONObject with appCode, companyId, eventType and a formatted eventTime plus
 * event-specific fields, and passes it to OnairCollect.getBaseMessage. The remaining events are
 * empty.
 */
package com.torvarex.collect;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cdvcloud.collect.OnairCollect;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

public class OnairAcquisitionProcessor implements AcquisitionProcessor {

    /**
     * Local date and time to the second; each method builds a new SimpleDateFormat from it per
     * call, so no formatter instance is shared between threads.
     */
    private static final String DATETIME_FORMATTER_PATTEREN = "yyyy-MM-dd HH:mm:ss";//时间格式
    /**
     * Set only by initialize and used only for the READ_PHONE_STATE checks.
     */
    public Context context;
    /**
     * Value of the xinaotesdk_appcode resource; sent as appCode in every payload and returned by
     * getAppCode().
     */
    private String mAppKey;
    /**
     * Company id from xinaotesdk_companyId; sent as companyId and used as the last segment of the
     * SDK init code.
     */
    private String mOrgeId;

    @Override
    public void initialize(Application application) {

        context = application;

        // The app name becomes the first segment of the init code, e.g. "Demo" with device model
        // "M1" and company id "42" gives "Demo-M1-42".
        String appName = application.getResources().getString(R.string.app_name);
        mOrgeId = application.getResources().getString(R.string.xinaotesdk_companyId);
        mAppKey = application.getResources().getString(R.string.xinaotesdk_appcode);
        // Any exception from SDK init is printed and swallowed, so the fields above are still set
        // and later events are still built.
        try {
            OnairCollect.init(application, getAppCode(appName, mOrgeId), mOrgeId);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    // 应用名-设备型号-机构ID
    static private String getAppCode(String mAppCode, String mOrgeId) {
        return new StringBuilder(mAppCode).append('-').append(Build.MODEL).append('-').append(mOrgeId).toString();
    }

    /**
     * 用户登录
     *
     * @param user
     */
    @Override
    public void login(UserInfo user) {
        // Without the phone-state permission the event is dropped, with no retry or record.
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        JSONObject baseMessage = new JSONObject();
        try {
            baseMessage.put("appCode", mAppKey);
            baseMessage.put("companyId", mOrgeId);
            baseMessage.put("eventType", "login");//行为类型
            // format(Object) accepts the Long millis as a Number, so the current time is formatted
            // directly without a Date.
            baseMessage.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis())); //登录时间
            baseMessage.put("userName", user.getUsername());//用户名
            // Falls back to the username when the nickname is null or empty; every payload here
            // uses the same rule.
            baseMessage.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            // A null mobile is sent as an empty string; JSONObject.put with a null value would
            // remove the key instead of sending it.
            baseMessage.put("phoneNumber", user.getMobile() == null ? "" : user.getMobile());//手机号
            baseMessage.put("other", "");//附加（暂时为null或者""）
            OnairCollect.getBaseMessage(baseMessage);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }

    /**
     * 用户注册
     *
     * @param user
     */
    @Override
    public void sign(UserInfo user) {
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        JSONObject baseMessage = new JSONObject();
        try {
            baseMessage.put("appCode", mAppKey);
            baseMessage.put("companyId", mOrgeId);
            baseMessage.put("eventType", "register");//行为类型
            baseMessage.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis())); //注册时间
            // Unlike login, registration also carries userId, and userName is null-guarded here.
            baseMessage.put("userId", user.getUserid());   //用户id
            baseMessage.put("userName", user.getUsername() == null ? "" : user.getUsername());

            baseMessage.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            // sex is the raw getSex() number, not the text label the SHW processor sends.
            baseMessage.put("sex", user.getSex() + "" == null ? "" : user.getSex());
            baseMessage.put("age", "");  //年龄 ""
            baseMessage.put("address", ""); //地址 ""
            baseMessage.put("phoneNumber", user.getMobile() == null ? "" : user.getMobile());  //手机号  ""
            baseMessage.put("other ", "");
            OnairCollect.getBaseMessage(baseMessage);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }

    }

    /**
     * Read enter/exit, favor, comment and play-video are not reported to this backend.
     */
    @Override
    public void readEnter(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {

    }

    @Override
    public void readExit(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {

    }

    @Override
    public String getAppCode() {
        return mAppKey;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public void favor(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional) {

    }

    /**
     * 分享事件
     *
     * @param user  用户信息
     * @param title 文章标题
     */
    @Override
    public void share(UserInfo user, String targetId, String domain, String url, String title, String content, String shareDest) {

        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        JSONObject baseMessage = new JSONObject();
        try {
            baseMessage.put("appCode", mAppKey);
            baseMessage.put("companyId", mOrgeId);
            baseMessage.put("eventType", "share");//行为类型 分享
            baseMessage.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis())); //时间戳
            baseMessage.put("userId", user.getUserid());  //用户ID
            // Arguments arrive by position: the manager's ip, organization, applicationId and
            // additional land in domain, url, title and content. Only this event sends shareDest.
            baseMessage.put("domain", domain == null ? "" : domain);   //Domain
            baseMessage.put("url", url == null ? "" : url);  //文章地址
            baseMessage.put("title", title == null ? "" : title);    //文章标题

            baseMessage.put("content", content == null ? "" : content);    //分享内容
            baseMessage.put("other ", "");
            baseMessage.put("shareDest ", shareDest == null ? "" : shareDest);
            baseMessage.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            OnairCollect.getBaseMessage(baseMessage);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }

    @Override
    public void comment(UserInfo userinfo, String targetId, String ip, String organization, String applicationId, String additional, String comment) {
    }

    @Override
    public void collect(UserInfo user, String idOfStream, String docid, String channel, String docName) {
        // The manager's domain, url, title and content arrive as idOfStream, docid, channel and
        // docName and are sent under those same four keys in that order.
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        JSONObject baseMessage = new JSONObject();
        try {
            baseMessage.put("appCode", mAppKey);
            baseMessage.put("companyId", mOrgeId);
            baseMessage.put("eventType", "collect");//行为类型 收藏
            baseMessage.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis())); //时间戳
            baseMessage.put("userId", user.getUserid());  //用户ID
            baseMessage.put("domain", idOfStream == null ? "" : idOfStream);   //Domain
            baseMessage.put("url", docid == null ? "" : docid);  //文章地址
            baseMessage.put("title", channel == null ? "" : channel);    //文章标题

            baseMessage.put("content", docName == null ? "" : docName);    //内容
            baseMessage.put("other ", "");
            baseMessage.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            OnairCollect.getBaseMessage(baseMessage);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }

    /**
     * 阅读事件
     *
     * @param user  用户信息
     * @param title 阅读文章标题
     */
    @Override
    public void click(UserInfo user, String targetId, String domain, String url, String title, String contentShown) {

        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        JSONObject baseMessage = new JSONObject();
        try {
            baseMessage.put("appCode", mAppKey);
            baseMessage.put("companyId", mOrgeId);
            // Clicks are reported with eventType "read", so the backend sees them as article
            // reads.
            baseMessage.put("eventType", "read");//行为类型 read阅读文章
            baseMessage.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis())); //时间戳
            baseMessage.put("userId", user.getUserid());  //用户ID
            baseMessage.put("domain", domain == null ? "" : domain);   //Domain
            baseMessage.put("url", url == null ? "" : url);  //文章地址
            baseMessage.put("title", title == null ? "" : title);    //文章标题
            baseMessage.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
            // contentShown is the summary; as with the other text fields a null becomes an empty
            // string, so the key is always present.
            baseMessage.put("content", contentShown == null ? "" : contentShown);    //内容摘要
            baseMessage.put("other ", "");
            OnairCollect.getBaseMessage(baseMessage);
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }

    @Override
    public void playVideo(UserInfo userInfo, String targetId, String ip, String organization, String applicationId, String additional, String videoUrl) {

    }


}
