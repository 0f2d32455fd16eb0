/*
 * Drives a weather widget inside a given view: it binds its child views and, depending on whether
 * a latitude is already stored in AppFactoryGlobalConfig, either fetches the weather at once or
 * shows a no-location state whose tap handler asks for location permission and then fetches.
 * getWeather sends the stored coordinates to DataInvokeUtil. A successful response goes to
 * optData, which fills the texts and icon and replaces the tap handler with one that opens
 * WeatherDetailH5Activity. A failed or unsuccessful response goes to setNoData(false).
 */
package com.fenralia.app.newsmodule.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.baidu.location.BDLocation
import com.fenralia.app.assembly.common.BaseIJsonParseable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil

import org.json.JSONObject

class WeatherSetter(val view: View) {

    var city: TextView = view.findViewById<TextView>(R.id.city)
    var weatherTx: TextView = view.findViewById<TextView>(R.id.weather)
    var temperature: TextView = view.findViewById<TextView>(R.id.temperature)
    var weatherIcon: ImageView = view.findViewById<ImageView>(R.id.weather_icon)
    var noData: View = view.findViewById<View>(R.id.noData)
    /**
     * Property initializers run before this block, so every view is already bound when initView
     * reads it.
     */
    init {
        initView()
    }
    private fun initView() {
        // City stays hidden until setNoData or optData makes it visible again.
        city.visibility =View.INVISIBLE
        // TextUtils.isEmpty is true for both null and an empty latitude, so either case counts as
        // no known location.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.getLatitude())) {
            setNoData(true)
            // Without a known location, a tap asks for the location permission and loads the weather once located
            view.setOnClickListener {
                // The view's context must be a FragmentActivity, otherwise the cast throws when
                // the view is tapped.
                PermissionUtil.invokeLocationPermission(view.context as FragmentActivity, object:
                    IPermissionsAgree {
                    override fun onAgree() {
                        // The location passed to onLocation is not read; getWeather takes its
                        // coordinates from AppFactoryGlobalConfig instead.
                        PermissionUtil.getLocation(view.context, object : ILocation {
                            override fun onLocation(location: BDLocation) {
                                getWeather()
                            }

                            override fun onFail() {
                            }
                        })

                    }

                    override fun onRefuse() {

                    }

                    override fun hasPermissions() {
                        PermissionUtil.getLocation(view.context, object : ILocation {
                            override fun onLocation(location: BDLocation) {
                                getWeather()
                            }

                            override fun onFail() {
                                // The GPS prompt appears only when GPS is off; other location
                                // failures leave the widget unchanged.
                                if (!PermissionUtil.isGpsEnabled(view.context)) {
                                    PermissionUtil.showGPSPop(view.context, "定位服务未开启", "请打开GPS定位服务")
                                }
                            }
                        })
                    }

                })
            }
        } else {
            getWeather()
        }
    }
    fun getWeather() {
        // The result arrives through the callback below. A response whose state is false and a
        // network failure both end in setNoData(false).
        DataInvokeUtil.getWeather(
            AppFactoryGlobalConfig.getLatitude(),
            AppFactoryGlobalConfig.getLongitude(),
            "0",
            "xinzhi", object : LoadNetworkBack<BaseIJsonParseable> {
                override fun Success(result: BaseIJsonParseable) {
                    if (result.state) {
                        // optJSONObject returns null when "data" is missing, and optData handles
                        // that through safe calls.
                        val jsonObject = result.orginData.optJSONObject("data")
                        optData(jsonObject)
                    }else{
                        setNoData(false)
                    }
                }

                override fun Failure(obj: Any) {
                    setNoData(false)
                }

                override fun otherData(result: String) {

                }

            }, BaseIJsonParseable()
        )
    }

    private fun optData(
        jsonObject: JSONObject?
    ) {
        noData.visibility = View.GONE
        city.visibility = View.VISIBLE
        weatherTx.visibility = View.VISIBLE
        // Defaults to an empty string when the key is absent, but is null when jsonObject itself
        // is null.
        val xz_weather = jsonObject?.optString("xz_weather", "")
        val today = jsonObject?.optJSONObject("today")
        city.text = today?.optString("path")
        // The address stored in AppFactoryGlobalConfig overrides the response's "path" whenever
        // its city is non-empty. For example, city "A" with district "B" is shown as "A B".
        val addr = AppFactoryGlobalConfig.getAddress()
        if (addr != null && !TextUtils.isEmpty(addr.city)) {
            city.text = addr.city + " " + addr.district
        }
        city.visibility = View.VISIBLE
        weatherTx.text = today?.optString("weather")
        // When today is null, the null string is concatenated, so the text reads "null°".
        temperature.text = today?.optString("temperature") + "°"
        val weatherIconUrl = today?.optString("weather_icon")
        weatherIcon.load(weatherIconUrl)
        // Replaces the permission-request listener set in initView, so once data has loaded a tap
        // opens the detail page instead.
        view.setOnClickListener {
            val intent = Intent(view.context, WeatherDetailH5Activity::class.java)
            intent.putExtra("WEATHER_URL", xz_weather)
            view.context.startActivity(intent)
        }
    }

    /**
     * Passing true only sets the placeholder text and leaves weatherTx and noData as they are.
     * Passing false hides weatherTx, shows noData and, if an address is stored, shows it in place
     * of the placeholder.
     */
    private fun setNoData(noLocation: Boolean) {
        if (noLocation) {
            city.text = "未获取位置"
        } else {

            val addr = AppFactoryGlobalConfig.getAddress()
            if (addr != null) {
                city.visibility = View.VISIBLE
                city.text = addr.city + " " + addr.district
            }
            weatherTx.visibility = View.GONE
            noData.visibility = View.VISIBLE
        }
        // Both branches reset the icon to the no-data drawable and leave city visible.
        weatherIcon.setImageResource(R.drawable.weather_no_data)
        city.visibility = View.VISIBLE

    }
}
