/*
 * Wraps a component's JSON in a list row. The constructor inflates an optional inner layout into
 * the container, setComponent keeps the ComponentItem and its raw "element" array, and elementList
 * turns that array into ArticleItems on demand. A click opens the component through
 * ComponentClickUtils and then reports the click; when moreOpenDetail is set, the first element
 * goes along with the component title. setComponent must run before a click or a read of
 * elementList: before it, elementList is empty and a click passes a null component.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaroTo.ReportManager
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.GlobalSwitch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BaseComponentHolder(val view: View, layoutId: Int?) : XAbsComponentHolder(view) {
    var componentItem: ComponentItem? = null
    val container: FrameLayout
    var element: JSONArray? = null

    /**
     * When true, a click hands the first element to the opener as its option; nothing here sets
     * it, so it stays false unless a caller does.
     */
    var moreOpenDetail = false

    init {
        container = view.findViewById(R.id.container)
        if (layoutId != null) {
            // attachToRoot is true, so the inflated layout becomes a child of container; a null
            // layoutId leaves container empty.
            LayoutInflater.from(view.context).inflate(layoutId, container as ViewGroup, true)
        }
    }

    override fun setComponent(componentItem: ComponentItem) {
        super.setComponent(componentItem)
        this.componentItem = componentItem
        // optJSONArray yields null when orginDataObject is null or "element" is missing or not an
        // array, and both onClick and elementList treat that as no elements.
        element = componentItem.orginDataObject?.optJSONArray("element")
    }

    override fun onClick(v: View?) {
        var option: JSONObject? = null
        if (moreOpenDetail && element != null && element!!.length() > 0) {
            // optJSONObject returns the stored object rather than a copy, so putting "title" below
            // writes the component title into element's first entry itself.
            option = element!!.optJSONObject(0)
            if (option != null) {
                try {
                    option.put("title", componentItem?.title)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // option is still null here unless moreOpenDetail is set and the first element is a JSON
        // object.
        ComponentClickUtils.OpenItemComponent(
            view.context,
            componentItem,
            option
        )
        ReportManager.getInstance()
            .click_more_of_segment(componentItem, CatalogItem())
    }

    override fun isDetail(): Boolean {
        return false
    }

    /**
     * Rebuilt on every read, so each access returns a new list; entries that are not JSON objects
     * are skipped.
     */
    val elementList: List<ArticleItem>
        get() {
            val articleItemList: MutableList<ArticleItem> = ArrayList()
            try {
                val elementObject = element
                if (elementObject != null) {
                    for (k in 0 until elementObject.length()) {
                        val articleItemObj = elementObject.optJSONObject(k)
                        if (articleItemObj != null) {
                            val articleItem = ArticleItem.parse(articleItemObj)
                            // Without a componentItem, the article's mShowSwitch is not set here.
                            if (null != componentItem) {
                                // The ShowSwitch is resolved once and cached on componentItem, and
                                // every article then shares that one instance; later reads skip
                                // this block.
                                if (componentItem?.mShowSwitch == null) {
                                    val cItem = componentItem!!.orginDataObject
                                    if (cItem != null) {
                                        val item = cItem.optJSONObject("show_switch")
                                        if (item != null) {
                                            componentItem?.mShowSwitch = ShowSwitch()
                                            if (componentItem?.mShowSwitch != null) {
                                                // Each flag is true only for the value 1, so
                                                // {"show_hit_count":1,"show_source":2} turns hit
                                                // count on and source off, and a missing key counts
                                                // as 0.
                                                componentItem?.mShowSwitch?.allowShowHitCount =
                                                    item.optInt("show_hit_count", 0) == 1
                                            }
                                            if (componentItem?.mShowSwitch != null) {
                                                componentItem?.mShowSwitch?.allowShowInteractionCount =
                                                    item.optInt("show_interaction_count", 0) == 1
                                            }
                                            if (componentItem?.mShowSwitch != null) {
                                                componentItem?.mShowSwitch?.allowShowPublishDate =
                                                    item.optInt("show_publish_date", 0) == 1
                                            }
                                            if (componentItem?.mShowSwitch != null) {
                                                componentItem?.mShowSwitch?.allowShowSource =
                                                    item.optInt("show_source", 0) == 1
                                            }
                                            if (componentItem?.mShowSwitch != null) {
                                                componentItem?.mShowSwitch?.allowShowComment =
                                                    item.optInt("show_comment", 0) == 1
                                            }
                                        }
                                    }
                                    // Without a "show_switch" object, the defaults are copied from
                                    // GlobalSwitch instead.
                                    if (componentItem?.mShowSwitch == null) {
                                        componentItem?.mShowSwitch = ShowSwitch()
                                        componentItem?.mShowSwitch?.allowShowHitCount =
                                            GlobalSwitch.allowShowHitCount
                                        componentItem?.mShowSwitch?.allowShowInteractionCount =
                                            GlobalSwitch.allowShowInteractionCount
                                        componentItem?.mShowSwitch?.allowShowPublishDate =
                                            GlobalSwitch.allowShowPublishDate
                                        componentItem?.mShowSwitch?.allowShowSource =
                                            GlobalSwitch.allowShowSource
                                        componentItem?.mShowSwitch?.allowShowComment =
                                            GlobalSwitch.allowShowComment
                                    }
                                }
                                articleItem.mShowSwitch = componentItem?.mShowSwitch
                            }
                            // The logo is read straight from the raw "logo" key, overriding
                            // whatever parse set, and the custom style is cleared for every item.
                            articleItem.logo = articleItemObj.optString("logo")
                            articleItem.cmsCustomStyle = null
                            articleItemList.add(articleItem)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An exception ends the loop, but the articles parsed before it are still returned.
            return articleItemList
        }
}
