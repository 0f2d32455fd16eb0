/*
 * Runs an Android service that keeps one Baidu LocationClient making periodic requests, switched
 * on and off by start intents. onCreate builds the client and its options once, reading the
 * companion settings at that moment. onStartCommand starts or stops the client when the intent's
 * switch value changes, and onDestroy stops it. Each successful fix is optionally offset, written
 * to LocationKit's shared cache and posted on the default EventBus, while failures are only
 * logged. showNotification and scanSpan take effect only if set before the service is created.
 */
package com.fenralia.location

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import org.greenrobot.eventbus.EventBus

/**
 * @brief 定位服务
 */
class LocationService : Service() {

    companion object {
        const val TAG = "LocationService"

        /**
         * Boolean extra read by onStartCommand: true starts location, while false or an absent
         * extra stops it.
         */
        const val LOCATION_SWITCH_KEY = "LOCATION_SWITCH_KEY"

        // ** ***** 设置定位参数 ** *****

        /**是否显示通知*/
        var showNotification = false

        /**扫描间隔 单位为秒*/
        var scanSpan = 60

        /**是否要增加经纬度偏移量*/
        var needLatLngOffset = true
    }

    /**
     * Mirrors the last switch value applied, so repeated start intents carrying the same value do
     * nothing.
     */
    private var locationStatus = false
    private var mLocClient: LocationClient? = null
    /**
     * One listener instance is registered for the whole lifetime of the client.
     */
    private val locListener = LocationListener()
    private var notification: Notification? = null

    /**
     * Each bind returns a new binder, and callers reach the service instance through getService.
     */
    override fun onBind(p0: Intent?): IBinder? {
        return LocationBinder()
    }

    inner class LocationBinder : Binder() {
        @Suppress("unused")
        fun getService(): LocationService {
            return this@LocationService
        }
    }

    /**
     * A null intent leaves the running state unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val switch = it.getBooleanExtra(LOCATION_SWITCH_KEY, false)
            if (this.locationStatus != switch) {
                this.locationStatus = switch
                if (switch) {
                    Log.e(TAG, "开启定位服务")
                    if (locationStatus && showNotification) {
                        // Foreground mode is enabled with notification id 1 and the notification
                        // built in onCreate, before the client starts.
                        mLocClient?.enableLocInForeground(1, notification)
                    }
                    mLocClient?.start()
                } else {
                    Log.e(TAG, "关闭定位服务")
                    if (showNotification) {
                        mLocClient?.disableLocInForeground(true)
                    }
                    mLocClient?.stop()
                }
            }
        }
        // Returns the base Service result instead of choosing a restart mode here.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()

        // The client and its options are created once, so later changes to scanSpan or
        // showNotification do not reach this client.
        mLocClient = LocationClient(baseContext)
        mLocClient?.registerLocationListener(locListener) //注册监听函数
        val option = LocationClientOption()

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) //可选，设置定位模式为高精度
        option.setNeedNewVersionRgc(true) //可选，设置是否需要最新版本的地址信息
        option.setOpenGps(true) //可选，设置是否使用gps
        option.setCoorType("bd09ll") //可选，设置返回经纬度坐标类型
        // Converts seconds to milliseconds: the default 60 becomes 60000 ms between requests.
        option.setScanSpan(scanSpan * 1000) //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true) //可选，设置是否需要地址信息
        option.setIgnoreKillProcess(false) //可选，设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false) //可选，设置是否收集Crash信息
        option.setWifiCacheTimeOut(5 * 60 * 1000) //可选，设置WiFi缓存的有效期
        option.setIsNeedAddress(true) //可选，设置是否需要地址信息

        // The notification is built only here, at creation time.
        if (showNotification) {
            setLocationBackground()
        }

        mLocClient?.setLocOption(option)
    }

    private fun setLocationBackground() {
        // API 26 and above build the notification through the channel helper; older versions use
        // the plain builder.
        notification = if (Build.VERSION.SDK_INT >= 26) {
            LocationNotificationUtils(this)
                .getAndroidChannelNotification(
                    resources.getString(R.string.app_name),
                    "正在使用定位"
                ).build()
        } else {
            val buidler = Notification.Builder(this)
            val notificationIntent = Intent()
            notificationIntent.setClassName(this, "")

            val intent = PendingIntent.getActivity(
                this, 0,
                notificationIntent, 0
            )
            // The result of this chain's build() is the value of the else branch and is assigned
            // to notification.
            buidler.setContentIntent(intent)
                .setContentTitle("正在使用定位")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(resources.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .build()
        }
        // Adds the default sound to whichever notification was built.
        notification?.let {
            it.defaults = Notification.DEFAULT_SOUND
        }
    }

    override fun onDestroy() {
        // Leaves foreground mode before stopping, covering the case where the service is destroyed
        // while location is still switched on.
        mLocClient?.disableLocInForeground(true)
        mLocClient?.stop()
        super.onDestroy()
    }

    /**
     * Unlike the one-shot listener in LocationKit, this one never stops the client, so it handles
     * every periodic result.
     */
    inner class LocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            if (location.locType == BDLocation.TypeGpsLocation
                || location.locType == BDLocation.TypeNetWorkLocation
            ) {
                Log.d(
                    TAG,
                    "Location Success type=${location.locType} ${LocationKit.tip(location.locType)}"
                )

                // needLatLngOffset is read on each fix, so changing it takes effect from the next
                // result.
                if (needLatLngOffset) {
                    val latlng = LocationKit.latLngOffset(location.longitude, location.latitude)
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
                    TAG,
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

                // Refreshing the shared cache lets LocationKit.getLocation reuse this fix.
                // EventBus subscribers receive the same, possibly offset, BDLocation object.
                LocationKit.cache = System.currentTimeMillis() to location
                EventBus.getDefault().post(location)

            } else {
                // A failed fix changes neither the cache nor posts any event.
                Log.d(
                    TAG,
                    "Location Fail type=${location.locType} ${LocationKit.tip(location.locType)}"
                )
            }
        }
    }

}
