/*
 * Turns the profile map returned by a social login into one SocialUserInfo. It reads
 * platform-specific keys for QQ, Sina, WeChat and Tencent. Gender is first reduced to the MALE or
 * FEFAMLE label, then rewritten to the code "1", "2" or "0". The object is Serializable, so it can
 * be passed whole between components.
 */
package com.fenralia.app.share.socialuserinfo;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class SocialUserInfo implements Serializable {


    public static final long serialVersionUID = 7944982249603530559L;
    /**
     * Gender codes that getSocialUserInfo leaves in the sex field.
     */
    public static final String Man = "1";
    public static final String WoMan = "2";
    public static final String UnKnow = "0";

    /**
     * Starts as the male code, so a platform that takes the default branch keeps "1".
     */
    public String sex = "1";
    public String nickName = "";
    public String headURL = "";
    public String uid = "";
    public String platform = "";
    public String unionid = "";
    /**
     * Intermediate gender labels, compared against QQ's raw gender value and then mapped to Man or
     * WoMan.
     */
    public static String MALE = "男";
    public static String FEFAMLE = "女";


    public String getSex() {
        return sex;
    }


    public String getNickName() {
        return nickName;
    }


    public String getHeadURL() {
        return headURL;
    }


    public String getUID() {
        return uid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * A missing key gives "", but a key whose value is null gives the text "null" from
     * String.valueOf. Any gender value that does not match the male form for its platform,
     * including a missing one, becomes female.
     */
    public static SocialUserInfo getSocialUserInfo(Map<String, String> map, SHARE_MEDIA media) {
        SocialUserInfo userInfo = new SocialUserInfo();
        // Upper-cased with the device default locale. The WEIXIN case replaces this with "WX".
        userInfo.platform = media.toString().toUpperCase(Locale.getDefault());
        switch (media) {
            case QQ:
                userInfo.headURL = map.containsKey("profile_image_url") ? String.valueOf(map.get("profile_image_url")) : "";
                userInfo.nickName = map.containsKey("screen_name") ? String.valueOf(map.get("screen_name")) : "";
                String sex = map.containsKey("gender") ? String.valueOf(map.get("gender")) : "";
                // QQ reports gender as text, so only an exact match with MALE counts as male.
                userInfo.sex = MALE.equals(sex) ? MALE : FEFAMLE;
                userInfo.uid = map.containsKey("openid") ? String.valueOf(map.get("openid")) : "";
                try {
                    userInfo.unionid = map.containsKey("unionid") ? String.valueOf(map.get("unionid")) : "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SINA:
                userInfo.headURL = map.containsKey("profile_image_url") ? String.valueOf(map.get("profile_image_url")) : "";
                userInfo.nickName = map.containsKey("screen_name") ? String.valueOf(map.get("screen_name")) : "";
                // Sina marks male as "m", for example gender "m" gives MALE and "f" gives FEFAMLE.
                userInfo.sex = "m".equals(map.containsKey("gender") ? String.valueOf(map.get("gender")) : "") ? MALE : FEFAMLE;
                userInfo.uid = map.containsKey("id") ? String.valueOf(map.get("id")) : "";
                try {
                    userInfo.unionid = map.containsKey("unionid") ? String.valueOf(map.get("unionid")) : "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WEIXIN:
                userInfo.headURL = map.containsKey("profile_image_url") ? String.valueOf(map.get("profile_image_url")) : "";
                userInfo.nickName = map.containsKey("screen_name") ? String.valueOf(map.get("screen_name")) : "";
                // WeChat reads the "sex" key, not "gender", where "1" means male.
                userInfo.sex = "1".equals(map.containsKey("sex") ? String.valueOf(map.get("sex")) : "") ? MALE : FEFAMLE;
                userInfo.uid = map.containsKey("openid") ? String.valueOf(map.get("openid")) : "";
                userInfo.platform = "WX";
                try {
                    userInfo.unionid = map.containsKey("unionid") ? String.valueOf(map.get("unionid")) : "";

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TENCENT:
                userInfo.headURL = map.containsKey("profile_image_url") ? String.valueOf(map.get("profile_image_url")) : "";
                userInfo.nickName = map.containsKey("screen_name") ? String.valueOf(map.get("screen_name")) : "";
                userInfo.sex = "1".equals(map.containsKey("gender") ? String.valueOf(map.get("gender")) : "") ? MALE : FEFAMLE;
                // Tencent takes the uid from the "uid" key, while QQ and WeChat use "openid" and
                // Sina uses "id".
                userInfo.uid = map.containsKey("uid") ? String.valueOf(map.get("uid")) : "";
                try {
                    userInfo.unionid = map.containsKey("unionid") ? String.valueOf(map.get("unionid")) : "";

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Other platforms return at once with empty text fields, the upper-cased platform name
            // and the default sex "1".
            default:
                return userInfo;
        }
        // Maps the label to its code, for example QQ gender "男" gives MALE and then "1", and a
        // missing gender gives FEFAMLE and then "2".
        if (MALE.equals(userInfo.sex)) {
            userInfo.sex = Man;
        } else if (FEFAMLE.equals(userInfo.sex)) {
            userInfo.sex = WoMan;
        } else {
            userInfo.sex = UnKnow;
        }

        return userInfo;
    }
}
