/*
 * Hosts a navigation fragment for picking a location and returns the chosen point of interest as
 * an Address. onCreate colours the title bar and status bar from the app theme config, hides the
 * confirm button and sets the navigation graph, passing the launch extras along. The choice comes
 * back through onPicked, the OnLocationPickedListener callback. It builds the Address, stores it
 * as a Parcelable under "address" and finishes with RESULT_OK.
 */
package com.talberio.assistantwrite.ui.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.findNavController

import com.baidu.mapapi.search.core.PoiInfo
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.OnLocationPickedListener
import com.talberio.assistantwrite.utils.AddressResolutionUtil
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.talberio.repository.model.manuscript.Address

/**
 * 地址选择页
 */
class LocationPickerActivity : AppConvergentActivity(), OnLocationPickedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picker)
        val appConfig = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, so a bad
        // theme config makes onCreate fail.
        val titleBarColor = Color.parseColor(appConfig.theme.color)
        val barTextColor = Color.parseColor(appConfig.theme.topbarColor)

        findViewById<TextView>(R.id.titleTextView).setText("新闻发生地设置")
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(titleBarColor)
        // There is no confirm step on this screen; a result is produced only through onPicked.
        findViewById<TextView>(R.id.makeSure).visibility = View.GONE
        findViewById<TextView>(R.id.titleTextView).setTextColor(barTextColor)
        findViewById<ImageView>(R.id.back).imageTintList =
            Utils.getColorStateList(barTextColor)

        window.statusBarColor = titleBarColor

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Setting the graph here lets the start destination receive this activity's extras as its
        // arguments.
        // The graph is an xml resource (res/xml): the build's aapt has no navigation resource type, and the
        // navigation runtime inflates the graph from any XML resource id.
        findNavController(R.id.fragment_container).setGraph(R.xml.location_nav_graph, intent.extras)
    }

    override fun onPicked(poiInfo: PoiInfo) {
        val intent = Intent()
        val address = Address()
        address.address = poiInfo.address
        // The country is the same fixed string whatever point is picked, while the city is taken
        // directly from the point of interest.
        address.country = "中国"
        address.city = poiInfo.city
        // Province and county are parsed from the free-text address, and only the first parsed
        // entry is used. When parsing returns nothing, both fields keep whatever Address starts
        // with.
        val results = AddressResolutionUtil.addressResolution(poiInfo.address)
        if (results.size > 0){
            address.province = results[0]["province"]
            address.county = results[0]["county"]
        }
        // Coordinates are stored as decimal strings; for example, a latitude of 39.9 becomes
        // "39.9".
        address.latitude = poiInfo.location.latitude.toString()
        address.longitude = poiInfo.location.longitude.toString()
        val b = Bundle()
        // The caller has to read the Parcelable extra under the key "address" to get the Address
        // back.
        b.putParcelable("address", address)
        intent.putExtras(b)
        setResult(RESULT_OK, intent)
        finish()
    }
}
