/*
 * Holds one user record and keeps the current user in MMKV as JSON under the key "UserInfo". Saves
 * go through toString, which serializes the fields with the SDK's gson and appends the original
 * JSON text kept in originData; reads parse the stored text back with fastjson into a process-wide
 * cached instance. A stamp counter that each save bumps tells the static getters when their cache
 * is stale, and loginOut stores "{}" so the next read yields a blank, logged-out user. Static put
 * helpers copy nested objects from a server response into the org.json object that is later saved.
 */
package com.fenralia.app.user.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;

import org.json.JSONException;

/**
 * Field and accessor names double as JSON keys for gson output and fastjson input, so renaming
 * them can change the stored format and stop older saved records from loading into the same
 * fields.
 */
public class UserInfo implements IUserInfo {

    /**
     * Fixed so that Java serialization of these objects stays compatible when fields are added.
     */
    public static final long serialVersionUID = 5340158961508427362L;
    public static final String Platform = "platform";
    /**
     * Serves both as the MMKV key for the saved record and as the log tag in getUserInfo.
     */
    public static final String UserInfo = "UserInfo";
    private String tag = "";
    /**
     * Defaults to "", which isLogin treats as logged out; a record parsed from "{}" keeps this
     * default.
     */
    public String userid = "";
    private String username = "";
    private String nickname = "";
    private String mobile = "";
    private String avatar = "";
    private int redites;
    private String userauth = "";
    private int groupId;
    public String token = "";
    /**
     * Unlike the string fields above, these default to null, so a blank user returns null from
     * their getters.
     */
    private String access_token;
    private int emp_type;
    private String cookie_key;
    private String cookie_value;
    private String birthday = "";
    private int sex;
    private String realName = "";
    private int collectionCount;
    private boolean registrationToday;
    private String rongyunToken;
    private boolean isRegiste;
    private int integral_status_read;
    private int integral_status_share;
    private int integral_status_comment;
    private String invitationCode;
    /**
     * The JSON text this record was loaded from. toString appends it as one escaped string instead
     * of serializing it as an ordinary field.
     */
    private String originData;
    private int partystatus;
    private String subWXOpenId;


    private String messageUserId;

    /**
     * 直播权限
     */
    private int livePermission;

    private String avatar_edit;
    private String nickname_edit;
    private String intro_edit;
    private boolean avatar_audit;
    private boolean nickname_audit;
    private boolean intro_audit;

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubWXOpenId() {
        return subWXOpenId;
    }

    public void setSubWXOpenId(String subWXOpenId) {
        this.subWXOpenId = subWXOpenId;
    }

    public int getLivePermission() {
        return livePermission;
    }

    public void setLivePermission(int livePermission) {
        this.livePermission = livePermission;
    }

    public String getAvatar_edit() {
        return avatar_edit;
    }

    public void setAvatar_edit(String avatar_edit) {
        this.avatar_edit = avatar_edit;
    }

    public String getNickname_edit() {
        return nickname_edit;
    }

    public void setNickname_edit(String nickname_edit) {
        this.nickname_edit = nickname_edit;
    }

    public String getIntro_edit() {
        return intro_edit;
    }

    public void setIntro_edit(String intro_edit) {
        this.intro_edit = intro_edit;
    }

    public boolean isAvatar_audit() {
        return avatar_audit;
    }

    public void setAvatar_audit(boolean avatar_audit) {
        this.avatar_audit = avatar_audit;
    }

    public boolean isNickname_audit() {
        return nickname_audit;
    }

    public void setNickname_audit(boolean nickname_audit) {
        this.nickname_audit = nickname_audit;
    }

    public boolean isIntro_audit() {
        return intro_audit;
    }

    public void setIntro_audit(boolean intro_audit) {
        this.intro_audit = intro_audit;
    }

    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int userType;

    public int getUserType() {
        return userType;
    }

    public int getEmp_type() {
        return emp_type;
    }

    public void setEmp_type(int emp_type) {
        this.emp_type = emp_type;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * These accessors and getMessageUserId/setMessageUserId read and write the same messageUserId
     * field, so parsed input under either property name can fill it.
     */
    public String getUser_chat_id() {
        return messageUserId;
    }

    public void setUser_chat_id(String messageUserId) {
        this.messageUserId = messageUserId;
    }

    public String getMessageUserId() {
        return messageUserId;
    }

    public void setMessageUserId(String messageUserId) {
        this.messageUserId = messageUserId;
    }

    private String zc_catid;

    public String getZc_catid() {
        return zc_catid;
    }

    public void setZc_catid(String zc_catid) {
        this.zc_catid = zc_catid;
    }

    private int liveStatus;

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    private String spider_userid;
    private String spider_user_type;

    public String getSpider_userid() {
        return spider_userid;
    }

    public void setSpider_userid(String spider_userid) {
        this.spider_userid = spider_userid;
    }

    public String getSpider_user_type() {
        return spider_user_type;
    }

    public void setSpider_user_type(String spider_user_type) {
        this.spider_user_type = spider_user_type;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }



    public int getPartystatus() {
        return partystatus;
    }

    public void setPartystatus(int partystatus) {
        this.partystatus = partystatus;
    }

    private String platform;


    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIntegral_status_comment() {
        return integral_status_comment;
    }

    public void setIntegral_status_comment(int integral_status_comment) {
        this.integral_status_comment = integral_status_comment;
    }

    public int getIntegral_status_read() {
        return integral_status_read;
    }

    public void setIntegral_status_read(int integral_status_read) {
        this.integral_status_read = integral_status_read;
    }

    public int getIntegral_status_share() {
        return integral_status_share;
    }

    public void setIntegral_status_share(int integral_status_share) {
        this.integral_status_share = integral_status_share;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public boolean isRegiste() {
        return isRegiste;
    }

    public void setRegiste(boolean isRegiste) {
        this.isRegiste = isRegiste;
    }

    /**
     * Hook that turns the stored mobile value into the value getMobile returns.
     */
    public interface GetMobileDecrypt {
        String getRealyMobile(String mobile);
    }

    /**
     * Process-wide and null by default; while it is null, getMobile returns the stored value
     * unchanged.
     */
    public static GetMobileDecrypt getMobileDecrypt;

    public UserInfo() {

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Only this getter applies the hook. setMobile and gson, which reads fields directly, keep the
     * stored value, so a save never writes the converted number.
     */
    public String getMobile() {
        if (getMobileDecrypt != null) {
            return getMobileDecrypt.getRealyMobile(mobile);
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRedites() {
        return redites;
    }

    public void setRedites(int redites) {
        this.redites = redites;
    }

    public String getUserauth() {
        return userauth;
    }

    public void setUserauth(String userauth) {
        this.userauth = userauth;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isRegistrationToday() {
        return registrationToday;
    }

    public void setRegistrationToday(boolean registrationToday) {
        this.registrationToday = registrationToday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Shared parsed copy of the stored record, replaced on each reload; userInfoStr below caches
     * the raw text on its own stamp.
     */
    public static UserInfo userinfo;
    public static String userInfoStr;
    /**
     * getFlag and setFlag act as a cache stamp. Each save bumps setFlag, and a read reloads from
     * MMKV whenever getFlag lags behind it. userInfoStr keeps its own stamp in strGetFlag, so a
     * reload of one does not resync the other.
     */
    public static volatile int getFlag;
    public static volatile int setFlag;
    private static volatile int strGetFlag;

    /**
     * Returns the storage key constant "UserInfo", not a user record.
     */
    public static String getUserinfo() {
        return UserInfo;
    }

    /**
     * The trailing varargs keeps this String-returning overload distinct from
     * getUserInfo(Context), because Java cannot overload on return type alone. A call with only a
     * Context resolves to the other overload, so pass at least one extra argument to get the text.
     */
    public static String getUserInfo(Context context, Object... paramsClass) {
        // Reloads when the cache is empty or a save has happened since the last read. For example,
        // setFlag 3 and strGetFlag 2 trigger a reload, which then sets strGetFlag to 3.
        if (strGetFlag != setFlag || userInfoStr == null) {
            userInfoStr = MMKV.defaultMMKV().getString(UserInfo, "{}");
            strGetFlag = setFlag;
        }
        return userInfoStr;
    }

    public static UserInfo getUserInfo(Context context) {

        if (getFlag != setFlag || userinfo == null) {
            // A missing key reads as "{}", which parses to a blank user whose empty userid makes
            // isLogin false.
            String userString = MMKV.defaultMMKV().getString(UserInfo, "{}");
            try {
                userinfo = JSONObject.parseObject(userString, UserInfo.class);
                // If the stored record had no originData field, the whole stored text is kept here
                // so a later toString appends it back. Text saved by toString already carries
                // originData and keeps its own.
                if(TextUtils.isEmpty(userinfo.getOriginData())){
                    userinfo.setOriginData(userString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(UserInfo, e.getMessage());
                userinfo = new UserInfo();
            }
            // The stamp advances even after a failed parse, so a bad stored string is parsed once
            // per save rather than on every call.
            getFlag = setFlag;
        }
        return userinfo;
    }

    /**
     * Stores this instance's toString output. The static cache is not replaced directly; the next
     * getUserInfo reparses because the save bumps setFlag.
     */
    public void saveUserInfo(Context context) {
        saveUserInfo(toString(), context);
    }

    @Override
    public String toString() {
        String data = originData;
        // Cleared during the gson call so the raw text is not serialized as an ordinary field, and
        // restored before it is appended below.
        this.originData = null;
        String userInfo = AppfacUserSDK.gson.toJson(this);
        this.originData = data;
        // The last character of the gson output, its closing brace, is cut off before the field is
        // appended. With {"a":1} and originData {"x":1}, the result is
        // {"a":1,"originData":"{\"x\":1}"}. Backslashes and quotes are escaped, and a null originData is left out.
        if (this.originData == null) {
            return userInfo;
        }
        userInfo = userInfo.substring(0, userInfo.length() - 1) + ",\"originData\":" + "\""+this.originData.replace("\\","\\\\").replace("\"","\\\"") + "\"}" ;
        return userInfo;
    }

    /**
     * A null object is ignored and leaves the stamp unchanged.
     */
    public static void saveUserInfo(org.json.JSONObject userInfo, Context context) {
        if (userInfo != null) {
            MMKV.defaultMMKV().putString(UserInfo, userInfo.toString());
            setFlag = setFlag + 1;
        }
    }

    public static void saveUserInfo(String userInfo, Context context) {
        // Null or empty text is ignored, so clearing the record means storing "{}", as loginOut
        // does.
        if (!TextUtils.isEmpty(userInfo)) {
            MMKV.defaultMMKV().putString(UserInfo, userInfo);
            setFlag = setFlag + 1;
        }
    }

    /**
     * Goes through the cached getUserInfo, so MMKV is read again only when a save has moved the
     * stamp.
     */
    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    public boolean isLogin() {
        // Login state depends only on a non-empty userid; tokens and cookies are not checked.
        return TextUtils.isEmpty(this.userid) ? false : true;
    }


    public static void loginOut(Context context) {
        // Storing "{}" before broadcasting means any receiver that reads getUserInfo sees the
        // blank user.
        saveUserInfo("{}", context);
        Intent intent = new Intent();
        // Receivers match the bare action string "SignOut"; the intent carries no component or
        // extras.
        intent.setAction("SignOut");
        context.sendBroadcast(intent);
    }



    /**
     * Copies rong_cloud.token into userInfo under "rongyunToken", the key that matches this
     * class's rongyunToken property when the saved JSON is parsed. Nothing is written if
     * rong_cloud is absent or has no token.
     */
    public static void putRongYunToken(org.json.JSONObject apiUserInfo, org.json.JSONObject userInfo) {
        org.json.JSONObject rong_cloud = apiUserInfo.optJSONObject("rong_cloud");
        if (rong_cloud != null) {
            if (rong_cloud.has("token")) {
                String token = rong_cloud.optString("token");
                try {
                    userInfo.put("rongyunToken", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flattens the nested "youzan" object into userInfo through putKey2Obj.
     */
    public static void putYouZanToken(org.json.JSONObject apiUserInfo, org.json.JSONObject userInfo) {
        putKey2Obj("youzan", apiUserInfo, userInfo);
    }

    /**
     * Flattens the nested "spider_auth" object into userInfo through putKey2Obj.
     */
    public static void putSpider_Auth(org.json.JSONObject apiUserInfo, org.json.JSONObject userInfo) {
        putKey2Obj("spider_auth", apiUserInfo, userInfo);
    }

    /**
     * Copies each entry of the object under key into userInfo as a top-level string, overwriting
     * any key of the same name. For example, key "youzan" with {"youzan":{"id":7}} puts "id":"7".
     * A missing or non-object value writes nothing, and an exception stops the copy but keeps the
     * entries already put.
     */
    public static void putKey2Obj(String key, org.json.JSONObject apiUserInfo, org.json.JSONObject userInfo) {


        if (apiUserInfo.has(key) && apiUserInfo.optJSONObject(key) != null
        ) {
            try {
                org.json.JSONObject youzan = apiUserInfo.optJSONObject(key);
                Iterator<String> keys = youzan.keys();
                String k;
                while (keys.hasNext()) {
                    k = keys.next();
                    userInfo.put(k, youzan.optString(k));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
