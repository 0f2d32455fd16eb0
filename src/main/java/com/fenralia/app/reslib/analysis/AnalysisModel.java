/*
 * Common analytics event: tenant, event type, user identity, a Unix-seconds timestamp, a fixed
 * client string and shared device info, plus the content inherited from BaseAnalysisModel. The
 * CreateBaseModel factories fill the user fields from UserInfo, or use empty strings when nobody
 * is logged in. The tenant comes from the tenantid string resource and the device info comes from
 * the AnalysisDeviceInfo singleton. getNewsFromSystem picks the news source label from an article
 * type.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;

import com.fenralia.app.reslib.R;
import com.fenralia.app.user.model.UserInfo;

/**
 * 数据统计通用实体
 */
public class AnalysisModel extends BaseAnalysisModel {
    public String tenant; //应用ID
    /**
     * May be null after the one-argument CreateBaseModel; AnalysisUtils.createHeader calls
     * toString on it, so it must be set before a header is built.
     */
    public IAnalysisModel.MessageType message_type; //事件ID
    public String userName;// 用户姓名
    /**
     * Seconds since the epoch, stored as an int by the initialiser below.
     */
    public int timeStamp;
    public String client;

    protected AnalysisDeviceInfo deviceInfo; // 设备信息类

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public IAnalysisModel.MessageType getMessage_type() {
        return message_type;
    }

    public void setMessage_type(IAnalysisModel.MessageType message_type) {
        this.message_type = message_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public AnalysisDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(AnalysisDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String user_id;    //用户ID
    public String mobile;    //用户手机号，非登陆状态为空

    {
        // Runs for every instance, so the timestamp is the creation time; for example,
        // 1700000000123 ms becomes 1700000000 seconds.
        timeStamp = (int) (System.currentTimeMillis() / 1000);
        client = "ANDROID";
    }

    public static final String TAG = AnalysisModel.class.getSimpleName();

    /**
     * 创建统计器基础模型类
     */
    public static AnalysisModel CreateBaseModel(Context context) {
        // Reads the login state once per field; when logged out, userName, user_id and mobile are
        // all "" and not null.
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AnalysisModel analysisModel = new AnalysisModel();
        // The tenant comes from the tenantid string resource, so it is the same for every event in
        // one build.
        analysisModel.tenant = context.getResources().getString(R.string.tenantid);
        analysisModel.userName = !userInfo.isLogin() ? "" : userInfo.getNickname();
        analysisModel.user_id = !userInfo.isLogin() ? "" : userInfo.getUserid();
        analysisModel.mobile = userInfo.isLogin() ? userInfo.getMobile() : "";

        // All models share the same AnalysisDeviceInfo object, not a copy.
        analysisModel.deviceInfo = AnalysisDeviceInfo.getInstance(context);
        return analysisModel;
    }

    /**
     * 创建统计器基础模型类，并设置事件类型
     */

    public static AnalysisModel CreateBaseModel(Context context, IAnalysisModel.MessageType mt) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        AnalysisModel analysisModel = new AnalysisModel();
        analysisModel.message_type = mt;
        analysisModel.tenant = context.getResources().getString(R.string.tenantid);
        analysisModel.userName = !userInfo.isLogin() ? "" : userInfo.getNickname();
        analysisModel.user_id = !userInfo.isLogin() ? "" : userInfo.getUserid();
        analysisModel.mobile = userInfo.isLogin() ? userInfo.getMobile() : "";

        analysisModel.deviceInfo = AnalysisDeviceInfo.getInstance(context);
        return analysisModel;
    }

    public static final String CMS = "cms";
    public static final String MOREFUN = "morefun";

    public static String getNewsFromSystem(int articleType) {
        // Only the exact type 100862 gives "morefun"; any other value, such as 1 or 0, gives
        // "cms".
        return articleType == 100862 ? MOREFUN : CMS;
    }

}
