/*
 * Holds per-user lock key names and reads and writes two app-wide settings: the location auto-mode
 * flag, kept in the default MMKV store, and the chosen app language, kept in a private
 * SharedPreferences file whose name equals its key. The constructor appends the current user id to
 * the three lock key strings, so each instance yields keys scoped to the user logged in when it
 * was built. Static fields hold a fixed zoom lookup table and album selection state shared by all
 * instances.
 */
package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.reslib.R;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
//    语言选择key
    public static String BirdLanguageChoose = "BirdLanguageChoose";




    Context mContext;
    public static long albumItemId = -1;
    public static String albumCatalogId = "";

    public AppConfig(Context context) {
        // Field initializers run before this body, so each key starts from its base name and gets
        // the user id appended once per instance; e.g. user id 42 turns USER_FINGER into
        // USER_FINGER42.
        mContext = context;
        //每个用户的指纹key
        USE_SYS_LOCK = USE_SYS_LOCK+UserInfo.getUserInfo(mContext).getUserid();
        USER_FINGER = USER_FINGER+UserInfo.getUserInfo(mContext).getUserid();
        //每个用户的图形手势key
        USER_PSW = USER_PSW + UserInfo.getUserInfo(mContext).getUserid();
    }

    //region 手势锁的使用
    public static Map<Integer, Integer> zoomSize = new HashMap<>();
    public String USE_SYS_LOCK = "USE_SYS_LOCK";
    public String USER_FINGER = "USER_FINGER";
    public String USER_PSW = "USE_PSW";


    static {
        // Fixed table for indexes 0 to 3; any other index gets null from get.
        zoomSize.put(0, 88);
        zoomSize.put(1, 100);
        zoomSize.put(2, 112);
        zoomSize.put(3, 128);
    }

    //endregion

    public  boolean lbsIsAutoMode(){
        // The default is true only when the defaultLBSAutoChoose string equals "1"; a value stored
        // by setLbsIsAutoMode takes precedence over it.
        boolean defaultAutoChoose = "1".equals(mContext.getResources().getString(R.string.defaultLBSAutoChoose));
        return MMKV.defaultMMKV().getBoolean("LBS_LOCATION_IS_AUTOMODE",defaultAutoChoose);
    }
    public void   setLbsIsAutoMode(boolean isAuto){
        MMKV.defaultMMKV().putBoolean("LBS_LOCATION_IS_AUTOMODE",isAuto);
    }

    /*获取app语言*/
    public String getAppLanguage(){
        // Returns null until setAppLanguage has stored a value, so callers must handle that case.
        SharedPreferences pref = mContext.getSharedPreferences(BirdLanguageChoose,Context.MODE_PRIVATE);
        String language = pref.getString(BirdLanguageChoose,null);
        return language;
    }
    /*设置app语言*/
    public void setAppLanguage(String language){
        SharedPreferences pref = mContext.getSharedPreferences(BirdLanguageChoose,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit =pref.edit();
        edit.putString(BirdLanguageChoose,language);
        // commit writes synchronously, so a getAppLanguage call right after sees the new value.
        edit.commit();
    }
}
