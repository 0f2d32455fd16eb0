/*
 * Shows a horizontal strip of small-video cards inside one row of an outer RecyclerView.
 * setViewHolderData reads a ComponentItem's JSON (display switches, other_field settings, the
 * navigate name and the element array). It builds parallel ArticleItem and SmallVideoMod lists,
 * sets up the title and "more" controls, and passes the video list to a SmallVideoListAdapter. A
 * scroll listener added in init turns the horizontal offset into a card index through singleWidth
 * and stores it in adapter.playIndex. When scrolling stops, it reports the first and last fully
 * visible cards through ReportManager. singleWidth and rightBorder are set at the end of each bind
 * and read while scrolling, so the index math always uses the most recent bind.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaroTo.ReportManager
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.SmallVideoGridActivity
import com.fenralia.app.newsmodule.model.Address
import com.fenralia.app.newsmodule.model.SmallVideoMod
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.reslib.enums.GlobalSwitch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each holder builds its own adapter, layout manager, divider and scroll listener once, then
 * reuses them across binds.
 */
class Component32Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var mRecyclerView: RecyclerView
    lateinit var titleText: TextView
    lateinit var tvMore: TextView
    lateinit var titleLine: ImageView
    lateinit var titleImage: ImageView
    lateinit var titleContainer: View
    lateinit var moreLayout: View
    lateinit var moreTitleView: TextView
    lateinit var moreTitleIcon: ImageView
    var componentItem: ComponentItem? = null
    /**
     * One CatalogItem is reused for every bind, and its fields are overwritten in place.
     */
    var catalogItem=CatalogItem()
    /**
     * dataList and smallVideoList are filled in the same loop, so an adapter position also indexes
     * dataList; the idle scroll report depends on this.
     */
    var dataList = ArrayList<ArticleItem>()
    private val smallVideoList = mutableListOf<SmallVideoMod>()
    var more_read_total = 0
    var titleName: String? = null
    var is_title_read = 0 //标题已读状态，默认0
    var mShowSwitch = ShowSwitch()

    var adapter: SmallVideoListAdapter? = null
    /**
     * Taken from other_field "more_position". 0 selects the item_32_1 width, tvMore and
     * more_icon_0; any other value selects item_32_2, moreLayout and more_icon_1. It is also
     * copied into each mod.type.
     */
    var style = 0

    init {
        mRecyclerView = itemView.findViewById(R.id.mRecyclerView)
        titleText = itemView.findViewById(R.id.jinghuaTitle)
        tvMore = itemView.findViewById(R.id.tv_more)
        titleLine = itemView.findViewById(R.id.line_title)
        titleImage = itemView.findViewById(R.id.jinghuatitle_image)
        titleContainer = itemView.findViewById(R.id.titleContainer)
        moreLayout = itemView.findViewById(R.id.moreLayout)
        moreTitleView = itemView.findViewById(R.id.moreTitleView)
        moreTitleIcon = itemView.findViewById(R.id.moreTitleIcon)
        adapter = SmallVideoListAdapter(itemView.context)
        // The click listener gets this holder, so it can read the fields of the current bind.
        adapter?.click = Component32HolderVideoClickListener(itemView, this)
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(Divider(itemView.resources.getDimensionPixelSize(R.dimen.dimen6)))
        mRecyclerView.adapter = adapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The offset at the last accepted update. Moves under 15 px return before this is
            // updated, so small moves add up until they pass the threshold.
            var lastScrollX = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs on a later main-loop message. If no card is fully visible, the find
                    // calls return -1, dataList[-1] throws, and the catch logs it, so no report is
                    // sent.
                    mRecyclerView.post {
                        try {
                            ReportManager.getInstance().slide_segment(
                                componentItem,
                                catalogItem,
                                dataList[layoutManager.findFirstCompletelyVisibleItemPosition()],
                                layoutManager.findFirstCompletelyVisibleItemPosition().toString(),
                                dataList[layoutManager.findLastCompletelyVisibleItemPosition()],
                                layoutManager.findLastCompletelyVisibleItemPosition().toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same LayoutManager instance that init created, read again from the view.
                val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager

                var scrollX =
                    getScrollXDistance(layoutManager)  //横向滑动的距离

                // Example: lastScrollX 100 and scrollX 110 differ by 10, so the event is ignored.
                if (Math.abs(scrollX - lastScrollX) < 15) {
                    return
                }
                // Scrolling toward larger offsets picks the last card whose right edge fits in the
                // view. Scrolling back picks the first card whose left edge is at or after the
                // view's left edge. With singleWidth 300, width 1000 and scrollX 400, forward
                // gives 1400/300-1 = 3 and backward gives ceil(1.33) = 2.
                var scrollIndex = if (scrollX > lastScrollX) {
                    (scrollX + recyclerView.measuredWidth) / singleWidth - 1
                } else {
                    Math.ceil(scrollX.toDouble() / singleWidth.toDouble()).toInt()
                }

                if (scrollX < 15)//滑到最左侧了
                    scrollIndex = 0
                // Example: 10 cards of 300 px give rightBorder 3000; with width 1000 and scrollX
                // 1990 the remainder is 10, under 15, so the index becomes 9.
                if (rightBorder - mRecyclerView.measuredWidth - scrollX < 15)//滑到最右侧了
                    scrollIndex = adapter!!.list.size - 1//总共数量-1
                Log.e("CCCCCC", scrollX.toString() + "  " + scrollIndex + "  " + if (scrollX > lastScrollX) "<—" else "—>")
                lastScrollX = scrollX
                // The adapter is notified only when the index changes, not on every scroll event.
                if (adapter!!.playIndex != scrollIndex) {
                    adapter!!.playIndex = scrollIndex
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Declared after init, but the listener reads it only in scroll callbacks, after construction.
     * Each bind resets it by style.
     */
    var singleWidth = itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1)
    /**
     * Total card width, singleWidth times the card count, set at the end of each bind.
     */
    var rightBorder :Int = 0

    /**
     * Fills the holder from componentItem. Order matters: switches and other_field are read first,
     * then the title, then the cards, then style-dependent sizing and the "more" controls, and
     * finally the adapter data and rightBorder.
     */
    fun setViewHolderData(componentItem: ComponentItem) {
        // Both lists are cleared after the same-item check, so rebinding an identical
        // ComponentItem keeps the items from the previous bind.
        if (this.componentItem == componentItem) {
            return
        }
        dataList.clear()
        smallVideoList.clear()
        this.componentItem = componentItem
        catalogItem.catid = "" + componentItem.navigate_id
        catalogItem.catalog_type = "" + componentItem.category
        catalogItem.catalogStyle = componentItem.style
        // sname is used unless it is null or empty; otherwise name is used.
        catalogItem.catname = if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname
        var otherField: JSONObject? = null
        try {
            val orginDataObject = componentItem.orginDataObject
            // When show_switch exists, each flag is true only if its value is exactly 1; missing
            // keys give false. Without show_switch, the GlobalSwitch values are copied.
            orginDataObject.optJSONObject("show_switch")?.let {
                mShowSwitch.allowShowHitCount = it.optInt("show_hit_count", 0) == 1
                mShowSwitch.allowShowInteractionCount = it.optInt("show_interaction_count", 0) == 1
                mShowSwitch.allowShowPublishDate = it.optInt("show_publish_date", 0) == 1
                mShowSwitch.allowShowSource = it.optInt("show_source", 0) == 1
                mShowSwitch.allowShowComment = it.optInt("show_comment", 0) == 1
            } ?: run {
                mShowSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                mShowSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                mShowSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                mShowSwitch.allowShowSource = GlobalSwitch.allowShowSource
                mShowSwitch.allowShowComment = GlobalSwitch.allowShowComment
            }

            // Declared outside the try so CMPKit.showLine still gets it; it stays null when
            // other_field is missing or parsing failed earlier.
            otherField = orginDataObject.optJSONObject("other_field")
            if (otherField != null) {
                more_read_total = otherField.optInt("more_read_total", 0)
                style = otherField.optInt("more_position", 0)
                is_title_read = otherField.optInt("is_title_read", 0)
                adapter?.is_title_read = is_title_read
                if (componentItem.show_more == 1) {
                    // Falls back to the Jinghua_seeMore string when more_name is missing.
                    moreName = otherField.optString("more_name",itemView.context.resources.getString(R.string.Jinghua_seeMore))
                    moreIcon = if (style == 0 )otherField.optString("more_icon_0") else otherField.optString("more_icon_1")
                }
            }
            val navigate = orginDataObject.optJSONObject("navigate")
            navigate?.let { titleName = it.optString("name") }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CMPKit.showLine(titleText, titleLine, otherField, componentItem)
        titleContainer.visibility = View.VISIBLE
        // title_type 1 shows text, 2 loads title as an image, and any other value hides the whole
        // title area.
        when (componentItem.title_type) {
            1 -> {
                titleImage.visibility = View.GONE
                titleText.text = componentItem.title
                // New params are built on each bind. text_align 1 centres the text in the parent;
                // otherwise it sits after line_title and starts at the left.
                var lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (componentItem.text_align == 1) {
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    lp.removeRule(RelativeLayout.END_OF)
                    titleText.gravity = Gravity.CENTER
                } else {
                    lp.alignWithParent = false
                    lp.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    lp.addRule(RelativeLayout.END_OF, R.id.line_title)
                    titleText.gravity = Gravity.START
                }
                titleText.layoutParams = lp
            }
            2 -> {
                titleImage.visibility = View.VISIBLE
                titleImage.load(componentItem.title)
            }
            else -> {
                titleContainer.visibility = View.GONE
            }
        }
        // This runs outside the try, so malformed element JSON throws out of setViewHolderData.
        val array = JSONArray(componentItem.element)
        val length = array.length()
        for (i in 0 until length) {
            val jsonItem = array.optJSONObject(i)
            // The same logo string becomes the article logo and, for video entries, the poster.
            val s = jsonItem.optString("logo")
            val item = ArticleItem.parse(jsonItem)
            item.mShowSwitch = componentItem.mShowSwitch
            item.logo = s
            dataList.add(item)
            val mod = SmallVideoMod()
            mod.type = style
            // The mod is added before its fields are set; the list holds the same object, so the
            // later assignments still reach the adapter.
            smallVideoList.add(mod)
            mod.title = jsonItem.optString("title")
            mod.hitCount = jsonItem.optString("hitCount_format")
            mod.author = jsonItem.optString("Author")
            mod.source = jsonItem.optString("ReferName")
            val video = jsonItem.optJSONObject("video")
            if (video != null) {
                mod.poster = s
                // Only the first key found is used, in the order mp4Address, then vodAddress, then
                // tsAddress. If none exists, videoAddress is not set.
                if (video.has("mp4Address")) {
                    mod.videoAddress = resolutionAddress(video.optJSONArray("mp4Address"))
                } else if (video.has("vodAddress")) {
                    mod.videoAddress = resolutionAddress(video.optJSONArray("vodAddress"))
                } else if (video.has("tsAddress")) {
                    mod.videoAddress =
                        resolutionAddress(video.optJSONArray("tsAddress"))
                }
            }
        }
        // Runs after the loop, so it gets every parsed article.
        SpiderKit.getAttentionStatusList(itemView.context, dataList)
        singleWidth = if (style == 0) {
            itemView.resources.getDimensionPixelOffset(R.dimen.item_32_1)
        } else {
            itemView.resources.getDimensionPixelOffset(R.dimen.item_32_2)
        }
        if (componentItem.show_more == 1) {
            if (style == 0) {
                tvMore.visibility = View.VISIBLE
                tvMore.text = moreName
                moreLayout.visibility = View.GONE
                // Style 0 opens the grid and reports the click; the other style below only opens
                // the grid.
                tvMore.setOnClickListener {
                    SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid,catalogItem)
                    ReportManager.getInstance().click_more_of_segment(
                        componentItem,catalogItem)
                }
            } else {
                moreLayout.visibility = View.VISIBLE
                tvMore.visibility = View.GONE
                moreTitleView.text = moreName
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.cpt32_moreicon)
                if (drawable != null) {
                    // The icon is loaded only when the placeholder drawable resolves.
                    moreTitleIcon.load(moreIcon, drawable)
                }
                moreLayout.setOnClickListener {
                    SmallVideoGridActivity.startActivity(itemView.context, titleName, catalogItem.catid,catalogItem)
                }
            }
        } else {
            moreLayout.visibility = View.GONE
            tvMore.visibility = View.GONE
        }
        // The adapter gets the list only after all cards are built; rightBorder is derived from
        // the final count.
        adapter?.setData(smallVideoList)
        rightBorder = singleWidth * smallVideoList.size
    }

    /**
     * Estimates the scroll offset as position times the first visible card's width, minus its left
     * edge. Example: position 2, width 300 and left -120 give 600 + 120 = 720.
     */
    private fun getScrollXDistance(linearManager: LinearLayoutManager): Int {
        val position = linearManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = linearManager.findViewByPosition(position) ?: return 0
        val itemWidth = firstVisiableChildView?.width
        // This assumes every item has the first visible item's width. If no child is laid out at
        // that position, the distance is 0.
        return position * itemWidth!! - firstVisiableChildView!!.left
    }

    /**
     * Returns null for a null array; otherwise one Address per entry, built from its title and
     * url. getJSONObject throws if an entry is not an object.
     */
    private fun resolutionAddress(jsonArray: JSONArray?): ArrayList<Address>? {
        jsonArray ?: return null
        val list = ArrayList<Address>()
        for (i in 0 until jsonArray.length()) {
            list.add(Address(jsonArray.getJSONObject(i)?.optString("title"),
                    jsonArray.getJSONObject(i)?.optString("url")))
        }
        return list
    }

    var moreIcon: String? = null
    var moreName: String? = null

    /**
     * Spaces the cards. The first card gets 2×divierHeight on the left, the last gets
     * 2×divierHeight on the right, and the others get half on each side. With one card, the
     * last-item check runs first, so it gets only right padding.
     */
    class Divider(var divierHeight: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.set(0, 0, divierHeight * 2, 0)
            } else if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(divierHeight * 2, 0, 0, 0)
            } else {
                outRect.set(divierHeight / 2, 0, divierHeight / 2, 0)
            }
        }

        /**
         * Only calls the base implementation; no extra drawing is done.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state);
        }
    }

}
