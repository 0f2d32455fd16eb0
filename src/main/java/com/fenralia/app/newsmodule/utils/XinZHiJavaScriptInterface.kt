/*
 * Exposes two methods to page JavaScript once registered on a WebView. One returns a token from
 * global config; the other returns location name and coordinates as JSON.
 */
package com.fenralia.app.newsmodule.utils

import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONObject
import com.baidu.location.BDLocation
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class XinZHiJavaScriptInterface {

    @JavascriptInterface
    fun getXinZhiToken(): String? {
        return AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.xinzhi_token
    }

    //传给H5城市的经纬度
    @JavascriptInterface
    fun morefunObjcGetUserLocation(): String {
        val json = JSONObject()
        val location: BDLocation? = AppFactoryGlobalConfig.location
        val address = location?.address
        // A null location or address falls back to a fixed city name. The coordinates are read
        // separately from global config.
        json["locationName"] = address ?: "银川"
        json["latitude"] = AppFactoryGlobalConfig.getLatitude()
        json["longtitude"] = AppFactoryGlobalConfig.getLongitude()
        return json.toString()
    }



}
