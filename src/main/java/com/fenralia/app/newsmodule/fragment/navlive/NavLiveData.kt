/*
 * Extends the article-list parse with a week list and a navigate map, both read from the
 * response's data object. This extra parsing runs only when the base parse leaves state true.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.util.Log

import com.alibaba.fastjson.JSON
import com.fenralia.app.model.news.ArticleListData

import org.json.JSONObject

class NavLiveData : ArticleListData() {

    var weekList: List<NavDateItem>? = null //时间日期列表

    /**
     * Stays null unless the response has data.navigate. When present, it holds at most a
     * style_other entry, which is itself a map holding the radio_bitmap string.
     */
    private var navigate : HashMap<String, Any>? = null
    fun getNavigate() = navigate

    override fun readFromJson(data: JSONObject?) {
        super.readFromJson(data)
        if (state) {

            val findViewDataJsonObejct = data?.optJSONObject("data")
            val jsonArray = findViewDataJsonObejct?.optJSONArray("week")
            weekList = JSON.parseArray(jsonArray.toString(), NavDateItem::class.java)


            val navigateJSONObject : JSONObject? = data?.optJSONObject("data")?.optJSONObject("navigate")
            Log.v(TAG,"navigate"+ navigateJSONObject)
            // The map is created here, before the let block, and that is what lets the non-null
            // assertion below hold.
            if(navigateJSONObject != null) {
                navigate = HashMap()
            }
            navigateJSONObject?.let {
                val styleOtherJSONOnbject = it.optJSONObject("style_other")
                if(styleOtherJSONOnbject != null) {
                    val styleOtherMap = HashMap<String, Any>()
                    val bitmapString = styleOtherJSONOnbject.optString("radio_bitmap")
                    styleOtherMap.put("radio_bitmap",bitmapString)
                    navigate!!.put("style_other", styleOtherMap)
                }
            }
        }
    }


}
