/*
 * Keeps update state across launches in the app's default SharedPreferences: one HistoryRecord
 * serialized to JSON under the base key, plus separate strings and an int stored under that key
 * with suffixes. Every method opens the preferences itself, so the methods need no setup and can
 * be called in any order. Setters and removals use apply(), so a later get in the same process
 * already sees the change while the disk write happens in the background.
 */
package com.taobao.update.apk.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class UpdateHistory {
    /**
     * Base key; every other entry is this plus a suffix such as "_f_md5" or "_r_num", so all of
     * them share one prefix in the default preferences file.
     */
    private static final String historyKey = "update_history";
    /**
     * Saved and loaded as a whole through fastjson, which maps the public fields by name.
     */
    public static class HistoryRecord implements Serializable {
        public String name;
        public String url;
        public String md5;
    }

    public static void setRecord(Context context,HistoryRecord record){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        // Overwrites any earlier record, so only the latest one is kept.
        edit.putString(historyKey, JSON.toJSONString(record));
        edit.apply();
    }

    public static void setFMd5(Context context,String f_md5){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(historyKey+"_f_md5", f_md5);
        edit.apply();
    }

    /**
     * Returns the empty string, not null, when no value was ever stored.
     */
    public static String getCMd5(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(historyKey+"_c_md5", "");
    }

    public static int getRNum(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives 0 when the value was never set or after clearRNum removed it.
        return sp.getInt(historyKey+"_r_num", 0);
    }

    public static HistoryRecord getRecord(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String s = sp.getString(historyKey, "");
        // A missing or empty entry means there is no record, signalled with null.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return JSON.parseObject(s,HistoryRecord.class);
        }catch (Throwable e){
            return null;
        }
    }

    public static String getFMd5(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(historyKey+"_f_md5", "");
    }


    public static String getBatchBid(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(historyKey+"_batch_bid", "");
    }

    public static void clearRecord(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        // Removes only the JSON record; the md5, count and batch entries under the suffixed keys
        // stay in place.
        edit.remove(historyKey);
        edit.apply();
    }

    public static void setBatchBid(Context context,String bid){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(historyKey+"_batch_bid", bid);
        edit.apply();
    }

    public static void setCMd5(Context context,String md5){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(historyKey+"_c_md5", md5);
        edit.apply();
    }

    public static void clearFMd5(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        // After this, getFMd5 returns the empty string again.
        edit.remove(historyKey+"_f_md5");
        edit.apply();
    }

    public static void setRNum(Context context,int num){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(historyKey+"_r_num", num);
        edit.apply();
    }

    public static void clearRNum(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(historyKey+"_r_num");
        edit.apply();
    }

}
