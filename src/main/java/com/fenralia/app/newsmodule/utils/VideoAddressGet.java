/*
 * Picks the playable address list out of a live video's JSON description.
 */
package com.fenralia.app.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播视频播放地址获取顺序（tsAddress -> mp4Address -> vodAddress -> ANDROID -> PC）
 *
 */
public class VideoAddressGet {

    /**
     * Returns the first non-empty array in the documented order; a missing or non-array key gives
     * null and is skipped. If tsAddress is empty and mp4Address has one entry, mp4Address is
     * returned. The result is null when all five are absent or empty.
     */
    public static JSONArray getAddress(JSONObject object) {

        JSONArray tsAddress = object.optJSONArray("tsAddress");

        JSONArray mp4Address = object.optJSONArray("mp4Address");

        JSONArray vodAddress = object.optJSONArray("vodAddress");

        JSONArray ANDROID = object.optJSONArray("ANDROID");

        JSONArray PC = object.optJSONArray("PC");


        if(tsAddress != null && tsAddress.length()>0){

            return tsAddress;

        }

        if(mp4Address != null && mp4Address.length()>0){

            return mp4Address;

        }

        if(vodAddress != null && vodAddress.length()>0){

            return vodAddress;

        }

        if(ANDROID != null && ANDROID.length()>0){

            return ANDROID;

        }

        if(PC != null && PC.length()>0){

            return PC;

        }

        return null;

    }


}
