/*
 * Runs one-shot location requests through the Baidu location SDK, and also provides a coordinate
 * shift helper and a lookup of result-code messages. getLocation checks permissions first. It then
 * returns the shared cache if the entry is young enough. Otherwise it creates a fresh
 * LocationClient whose listener stops the client, unregisters itself and reports to the caller
 * after its first callback. The cache is a public timestamped location that LocationService also
 * writes, so a fix from the running service can satisfy a later one-shot request.
 */
package com.fenralia.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
import android.content.Context
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import permissions.dispatcher.PermissionUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * @brief 定位套件
 */
object LocationKit {

    /**
     * getLocation calls one of these methods once on each path that ends a request; if the SDK
     * never delivers a result, neither is called.
     */
    interface LocationListener {
        fun onLocationSuccess(location: BDLocation)
        fun onLocationFail(failMessage: String)
    }

    /**
     * Holds the wall-clock time in milliseconds when the entry was stored, paired with the
     * location. It stays null until the first successful fix and is written both here and by
     * LocationService's listener. The stored location already carries whatever offset was applied
     * before caching.
     */
    var cache: Pair<Long, BDLocation>? = null

    private val locationPermissions = arrayOf(
        ACCESS_FINE_LOCATION,
        ACCESS_COARSE_LOCATION,
        ACCESS_LOCATION_EXTRA_COMMANDS
    )

    /**
     * 经纬度偏移换算
     * */
    fun latLngOffset(baiduLon: Double, baiduLat: Double): LatLng {

        // Converts the point to polar form, nudges the radius and angle by small terms that depend
        // on latitude and longitude, then shifts the result by fixed amounts. Example: lon 0, lat
        // 0 gives r 0 and theta 0.000003, so the result is lat 0.0060, lon 0.0065.
        val r = sqrt(baiduLon * baiduLon + baiduLat * baiduLat) + 0.00002 * sin(baiduLat * PI)
        val theta = atan2(baiduLat, baiduLon) + 0.000003 * cos(baiduLon * PI)

        val lon = 0.0065 + r * cos(theta)
        val lat = 0.0060 + r * sin(theta)
        // LatLng takes latitude first, the reverse of this method's parameter order.
        return LatLng(lat, lon)
    }

    /**
     * 获取一次经纬度
     * */
    fun getLocation(
        context: Context,
        listener: LocationListener,
        needLatLngOffset: Boolean,
        cacheInterval: Long
    ) {

        // Fails with a fixed message when the check on the whole permission array does not pass;
        // no client is created in that case.
        if (!PermissionUtils.hasSelfPermissions(context, *locationPermissions)) {
            listener.onLocationFail("没有开启定位权限")
            Log.d(LocationService.TAG, "没有开启定位权限")
            return
        }

        cache?.let {
            // A hit needs the entry to be younger than cacheInterval milliseconds, so a zero or
            // negative interval always misses. On a hit the cached object itself is returned and
            // no SDK request is made.
            if (System.currentTimeMillis() - it.first < cacheInterval) {
                listener.onLocationSuccess(it.second)
                return
            }
        }

        // A new client is built for each call, on the application context rather than the passed
        // context.
        val mLocClient = LocationClient(context.applicationContext)
        val locListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {

                // Only GPS and network fixes count as success; every other type, including offline
                // results, is reported as a failure with tip's text.
                if (location.locType == BDLocation.TypeGpsLocation
                    || location.locType == BDLocation.TypeNetWorkLocation
                ) {
                    Log.d(
                        LocationService.TAG,
                        "Location Success type=${location.locType} ${tip(location.locType)}"
                    )

                    // The offset is written into the SDK's location object in place, so the caller
                    // and the cache both see the shifted coordinates.
                    if (needLatLngOffset) {
                        val latlng = latLngOffset(location.longitude, location.latitude)
                        location.latitude = latlng.latitude
                        location.longitude = latlng.longitude
                    }

                    val _latitude = location.latitude
                    val _longtitude = location.longitude
                    val _addr = location.addrStr
                    val _country = location.country
                    val _province = location.province
                    val _city = location.city
                    val _district = location.district
                    val _street = location.street
                    val _addressCode = location.adCode
                    val _town = location.town

                    Log.d(
                        LocationService.TAG,
                        "Location Result:\n" +
                                "latitude=$_latitude\n" +
                                "longitude=$_longtitude\n" +
                                "address=$_addr\n" +
                                "country=$_country\n" +
                                "province=$_province\n" +
                                "city=$_city\n" +
                                "district=$_district\n" +
                                "street=$_street\n" +
                                "addressCode=$_addressCode\n" +
                                "town=$_town"
                    )

                    // Caching here lets later calls within cacheInterval skip a new request.
                    // Stopping and unregistering in both branches ends the request after its first
                    // callback.
                    cache = System.currentTimeMillis() to location
                    mLocClient.stop()
                    mLocClient.unRegisterLocationListener(this)
                    listener.onLocationSuccess(location)

                } else {
                    Log.d(
                        LocationService.TAG,
                        "Location Fail type=${location.locType} ${tip(location.locType)}"
                    )
                    mLocClient.stop()
                    mLocClient.unRegisterLocationListener(this)
                    listener.onLocationFail(tip(location.locType))
                }
            }
        }

        mLocClient.registerLocationListener(locListener) //注册监听函数
        // Unlike the service's options, these set no scan span.
        val option = LocationClientOption()

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) //可选，设置定位模式为高精度
        option.setNeedNewVersionRgc(true) //可选，设置是否需要最新版本的地址信息
        option.setOpenGps(true) //可选，设置是否使用gps
        option.setCoorType("bd09ll") //可选，设置返回经纬度坐标类型
        option.setIsNeedAddress(true) //可选，设置是否需要地址信息
        option.setIgnoreKillProcess(false) //可选，设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false) //可选，设置是否收集Crash信息
        option.setIsNeedAddress(true) //可选，设置是否需要地址信息
        mLocClient.setLocOption(option)
        mLocClient.start()
    }

    /**
     * 定位错误码
     * */
    fun tip(code: Int): String {
        // Maps SDK result codes to messages used in logs and failure callbacks; any code not
        // listed yields the fixed unknown-code text. Codes 61 and 161 are the two whose messages
        // describe successful results.
        return when (code) {
            62 -> "定位失败 无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位"
            63 -> "网络异常 没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位"
            66 -> "离线定位结果 通过requestOfflineLocaiton调用时对应的返回结果"
            67 -> "离线定位失败"
            167 -> "服务端定位失败 请您检查是否禁用获取位置信息权限，尝试重新请求定位"
            162 -> "请求串密文解析失败 一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件"
            505 -> "AK不存在或者非法 请按照说明文档重新申请AK"
            161 -> "网络定位结果 网络定位成功"
            61 -> "GPS定位结果 GPS定位成功"
            else -> "未知CODE"
        }
    }
}
