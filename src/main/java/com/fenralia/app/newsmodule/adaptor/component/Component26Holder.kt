/*
 * Shows a looping image banner built from a component's "element" JSON array and tints the
 * surrounding navigation views to match the current slide. setViewHolderData fills the banner,
 * sizes the content area and clears cached colors. LoopPager then calls createImageView and
 * displayImage, which load images through Glide with this holder as listener, and it calls
 * onLoopPageSelected on each slide change. On the first slide change the holder walks up its view
 * parents in findLayerWrapper to find the refresh layout and the navigation fragments. optSetColor
 * then takes a color from the server's icon_color or the image Palette, caches it per slide in
 * colorMap, and setNavColor paints it. As a page listener on the second nav's ViewPager, it pauses
 * auto-switching while its top-level page is away and re-tints when that page returns.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaroTo.ReportManager
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.json.JSONArray
import org.json.JSONObject

class Component26Holder(itemView: View) : ViewHolderBase(itemView), LoopPager.OnLooperPagerHandle,
    ViewPager.OnPageChangeListener, RequestListener<Drawable>, IEvent {
    companion object {
        const val TAG = "26HolderX"
    }

    /**
     * Host activity, resolved lazily in findLayerWrapper; it bounds the parent walk at its decor
     * view and receives nav bar color refreshes.
     */
    var activity: Activity? = null
    var secondNAvRootView: View? = null
    var thirdNavRootView: View? = null
    /**
     * Nearest XSmartRefreshLayout ancestor; setNavColor restyles it with each new color.
     */
    var refreshLayout: XSmartRefreshLayout? = null
    var componentItem: ComponentItem? = null
    /**
     * Nearest ancestor tagged topLevelNav; setNavColor does nothing while this is null, so no tint
     * is applied before the parent walk finds it.
     */
    var topLevelNav: HqyNavFragment? = null
    var secondNav: SecondNav? = null
    var thirdNav: HammerNavigateSub? = null
    /**
     * bannerTitles and bannerImages are parallel to the banner items by index; displayImage and
     * onLoopPageSelectedReallyReallyIndex index them directly, so they must be filled in step with
     * banner.addItem.
     */
    var bannerTitles: MutableList<CharSequence> = ArrayList()
    var bannerImages: MutableList<String> = ArrayList()

    var contentLayout: View
    var banner: LoopPager
    var position: TextView = itemView.findViewById(R.id.position)
    /**
     * Last color applied; setNavColor skips a repeat of it, and resetting it to 0 forces the next
     * color through even if it is unchanged.
     */
    var currentColor: Int = 0
    /**
     * Set once the parent walk has completed, after which findLayerWrapper returns immediately.
     */
    var isFind: Boolean = false
    /**
     * True once a color has been applied since the last reset; an off-screen banner tints the nav
     * only while this is false.
     */
    var whenOnInScreenSet: Boolean = false
    var itemSize = 0

    /**
     * Slide index to color cache, cleared whenever new data is bound; -1 is stored when palette
     * extraction throws.
     */
    var colorMap: MutableMap<Int, Int> = HashMap()

    var tv_banner_title: TextView
    val widthPixels: Int = context.resources.displayMetrics.widthPixels;
    /**
     * Passed to getLocalVisibleRect, which overwrites it with the visible part; only the boolean
     * result is used.
     */
    val rect :Rect = Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)
    var hashCode = 0
    init {
        contentLayout = itemView.findViewById(R.id.contentLayout)
        tv_banner_title = itemView.findViewById(R.id.tv_banner_title)
        banner = itemView.findViewById(R.id.banner)
        hashCode = this.hashCode()

        // Clicks resolve the element by page index in the bound component's element array; the !!
        // throws if that array is absent.
        banner.onItemClickListener = LoopPager.OnItemClickListener { _, postion, _ ->
            componentItem?.let {
                val element: JSONArray = it.orginDataObject.optJSONArray("element")!!
                val elementSelect = element.optJSONObject(postion)
                ComponentClickUtils.OpenItemComponent(itemView.context, it, elementSelect)
            }
        }
        // Auto-switching every 3000 ms is the default; setViewHolderData turns it off and
        // re-enables it only for more than one item.
        banner.onLooperPagerHandle = this
        banner.autoSwitch = true
        banner.switchInterval = 3000
    }

    /**
     * Records the slide, locates ancestors if needed, then tints. A visible item always tints; an
     * off-screen one tints only once after each reset, so hidden banners stop overriding the nav.
     */
    override fun onLoopPageSelected(index: Int) {
        currentPosition = index
        Log.e(TAG," 有谁在滚动 $hashCode $currentPosition")
        if (componentItem!=null){
            findLayerWrapper()
            val localVisibleRect = itemView.isShown && itemView.getLocalVisibleRect(rect)
            if (localVisibleRect) {
                whenOnInScreenSet = true
                optSetColor(currentPosition)
            } else if (!whenOnInScreenSet) {
                Log.e(TAG,"$hashCode 设置已有的颜色值")
                optSetColor(currentPosition)
                whenOnInScreenSet = true
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Called for the second nav's pager. If topLevelNav is at adapter index 0 and the user swipes
     * to page 2, the banner pauses; back on page 0, currentColor and whenOnInScreenSet are reset
     * so the current slide's color is reapplied even if unchanged.
     */
    override fun onPageSelected(position: Int) {
        if (secondNav != null) {
            val contentFragmentAdapter = secondNav!!.contentFragmentAdapter
            val currentTopNav = position == contentFragmentAdapter?.getList()?.indexOf(
                topLevelNav
            )
            if (currentTopNav && topLevelNav != null) {
                currentColor = 0
                whenOnInScreenSet = false
                //回到顶级栏目时重新设置当前轮播页的颜色
                onLoopPageSelected(currentPosition)
                secondNav!!.setTableBottomDivideVisible(false)
                banner.resumeSwitch()
            } else {
                banner.pauseSwitch()
            }
        }
    }

    /**
     * Tags the ImageView with the slide index so that rendColor can later find the page showing a
     * given slide.
     */
    override fun displayImage(context: Context, data: LoopPager.ImageItem, to: View) {
        val image: ImageView = to.findViewById(R.id.image_banner)
        val index: Int = data.index
        val url: String? = bannerImages[index]
        image.setTag(R.id.image_banner, index)
        image.load(url, 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), this)
    }

    override fun createImageView(context: Context, imageItem: LoopPager.ImageItem): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.cpt26_banner_item, null, false)
        displayImage(context, imageItem, view)
        return view
    }

    var currentPosition = 0
    /**
     * Uses the cached color when present; otherwise it tries the server color, where
     * Color.parseColor("#FF0000") gives 0xFFFF0000, and falls back to the image palette when that
     * color is empty or unparsable.
     */
    private fun optSetColor(position: Int) {
        if (colorMap.containsKey(position)) {
            setNavColor(colorMap[position]!!)
            Log.e(TAG,"$hashCode 设置已有的颜色值")
        } else {
            Log.e(TAG,"$hashCode 首次取颜色值")
            // Items are added as Data in setViewHolderData, so this cast matches them.
            val banner_data: Data? = banner.getItems()[position].data as Data?

            //先按服务器配置的颜色进行解析，如果未配置则取图片的主题色
            val specialServerColor = (banner_data?.color)

            if (!specialServerColor.isNullOrEmpty()) {
                try {
                    Log.e(TAG,"$hashCode 使用服务器配置颜色")
                    colorMap[position] = Color.parseColor(specialServerColor)
                } catch (e: Exception) {
                    Log.e(TAG,"$hashCode  解析服务器配置的颜色异常,尝试去取图片的主题色")
                    e.printStackTrace()
                    rendColor(position)
                }
            } else {
                Log.e(TAG,"$hashCode  取图片的主题色")
                rendColor(position)
            }
            // Palette.generate with a listener reports asynchronously, so this check usually
            // succeeds only for server colors or the -1 fallback; a palette color is applied from
            // the cache on a later selection of the slide.
            if (colorMap.containsKey(position)) {
                setNavColor(colorMap[position]!!)
                Log.e(TAG,"$hashCode 设置已有的颜色值")
            }
        }
    }

    /**
     * Finds the retained ViewPager child whose image is tagged with this slide index; if none
     * exists or its drawable is not yet a BitmapDrawable, for example still the placeholder,
     * nothing is cached.
     */
    private fun rendColor(position: Int) {
        try {
            // This reads the ViewPager child whose image was tagged with the given position in
            // displayImage. If no such child is retained, nothing is cached yet.
            val viewById = (0 until banner.viewPager.childCount).map { banner.viewPager.getChildAt(it) }
                .firstOrNull { it?.findViewById<ImageView>(R.id.image_banner)?.getTag(R.id.image_banner) == position } ?: return
            val findViewById = viewById.findViewById<ImageView>(R.id.image_banner)
            val drawable = findViewById.drawable
            if (drawable is BitmapDrawable) {
                Palette.from(drawable.bitmap)
                    .maximumColorCount(10)
                    .generate { pallet ->
                        if (pallet != null) {
                            val mVibrantSwatch = pallet.vibrantSwatch
                            // The vibrant swatch is preferred, then muted, then light muted; if
                            // all are null, no color is cached.
                            val swatch = mVibrantSwatch?:(pallet.mutedSwatch?: pallet.lightMutedSwatch)//选择主要的Swatch 返回图片的中最显著的颜色
                            //Swatch不为空时记录其颜色
                            swatch?.run { colorMap[position] = rgb }
                        }
                    }
            }
        } catch (e: Exception) {
            Log.e(TAG,"取图片的主题异常了  设置当前颜色为 白色" + e.message)
            e.printStackTrace()
            // -1 is 0xFFFFFFFF, opaque white.
            colorMap[position] = -1
        }
    }


    /**
     * Walks from the item's parent up to the decor view. The refresh layout and topLevelNav keep
     * the nearest match, while secondNav and thirdNav are overwritten, so the outermost tagged
     * ancestor wins; the page listener is added for every secondNav match.
     */
    private fun findLayerWrapper() {
        if (!isFind) {
            // The item is not attached yet; isFind stays false, so the walk is retried on the next
            // call.
            if (itemView.parent == null) {
                return
            }

            if (activity == null) {
                activity = ViewUtils.searchTintContextHostActivity(itemView.context)
            }
            var parent: ViewParent? = itemView.parent
            while (parent != null && parent != activity?.window?.decorView) {
                val view = parent as View
                if (refreshLayout == null && view is XSmartRefreshLayout) {
                    refreshLayout = view
                    (refreshLayout as XSmartRefreshLayout).setHeaderTextColor(Color.WHITE)
                    (refreshLayout as XSmartRefreshLayout).setFooterMaxDragRate(1.0f)
                }
                if (view.getTag(R.id.secondNavTag) != null) {
                    secondNav = view.getTag(R.id.secondNavTag) as SecondNav
                    secondNAvRootView = (secondNav as SecondNav).view
                    (secondNav as SecondNav).viewPager?.addOnPageChangeListener(this)
                }
                if (view.getTag(R.id.thirdNavTag) != null) {
                    thirdNav = view.getTag(R.id.thirdNavTag) as HammerNavigateSub
                    thirdNavRootView = (thirdNav as HammerNavigateSub).view
                }
                if (view.getTag(R.id.topLevelNav) != null && topLevelNav == null) {
                    topLevelNav = view.getTag(R.id.topLevelNav) as HqyNavFragment
                    topLevelNav?.addCMP26Flag()
                }
                parent = view.parent
            }

            //首次判断顶级栏目是否为当前页，不是则暂停轮播
            if (topLevelNav != null && secondNav != null) {
                // Without a pager, index 0 is assumed, and the banner pauses unless topLevelNav
                // sits at adapter index 0.
                val currentPosition = if ((secondNav!!.viewPager != null)) secondNav!!.viewPager!!.currentItem else 0
                val contentFragmentAdapter = secondNav!!.contentFragmentAdapter
                val currentTopNav = currentPosition == contentFragmentAdapter?.getList()?.indexOf(topLevelNav)
                if (!currentTopNav) banner.pauseSwitch()
            }
            isFind = true
        }
    }

    /**
     * special_effect 1 disables tinting, and 2 skips it while the refresh layout is in TwoLevel.
     * currentColor is updated before these checks, so a skipped color still counts as applied.
     */
    private fun setNavColor(color: Int) {
        if (topLevelNav == null) return
        if (currentColor == color) {
            Log.e(TAG,"$hashCode  $color 颜色一致 不再设置")
            return
        }
        Log.e(TAG,"$hashCode  设置颜色 $color")
        currentColor = color

        val special_effect = topLevelNav?.navigate?.special_effect?:0
        if (special_effect == 1)  return
        if(special_effect == 2 ){
            if(refreshLayout?.state==RefreshState.TwoLevel){//刷新控件处于TwoLevel状态时不设置颜色
                return
            }
        }
        refreshLayout?.setCmp26Style(color)
        thirdNav?.setNavigateBgColor(color)
        // Without a second nav, the top-level fragment's background and the NavigateActivity bar
        // are painted directly.
        if (secondNav == null && topLevelNav != null) {
            topLevelNav?.top_back_ground?.setBackgroundColor(color)
            topLevelNav?.top_back_ground?.setImageDrawable(null)
            if(activity is NavigateActivity){
                (activity as NavigateActivity?)!!.refreshNavBarColor(color)
            }
            return
        }
        if (secondNav != null) {
            val contentFragmentAdapter = secondNav!!.contentFragmentAdapter
            var currentHomeTopNavPosition: Int? = null
            currentHomeTopNavPosition = contentFragmentAdapter?.list?.indexOf(topLevelNav)

            if (topLevelNav != null) {
                // With a second nav, its tab and background are painted only while its pager shows
                // topLevelNav's page.
                val homeTopNav = secondNav!!.viewPager?.currentItem == currentHomeTopNavPosition
                if (homeTopNav) {
                    secondNav!!.setTabAndEditViewColorWithImmersion(true)
                    secondNav!!.top_back_ground?.setBackgroundColor(color)
                    secondNav!!.top_back_ground?.setImageDrawable(null)
                    secondNav!!.tabView()?.setBackgroundColor(color)
                    if (secondNav!!.activity is NavigateActivity)
                        (secondNav!!.activity as NavigateActivity).refreshNavBarColor(color)
                }
            }
        }
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves Glide's target to display the result or the error drawable as
        // usual.
        return false;
    }

    /**
     * With exactly one image, tinting is driven by load completion. The posted block runs after
     * this callback returns, which gives the target time to set the drawable that rendColor reads;
     * off-screen, it only reapplies an already cached color.
     */
    override fun onResourceReady(
        drawable: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        //只有一张图片时在加载完成后处理颜色
        if (bannerImages.size == 1) {
            if (drawable is BitmapDrawable){
                if(componentItem!=null) itemView.post {
                    findLayerWrapper()
                    try {
                        val localVisibleRect = itemView.isShown && itemView.getLocalVisibleRect(rect)
                        if (localVisibleRect) {
                            whenOnInScreenSet = true
                            optSetColor(0)
                        } else if (!whenOnInScreenSet) {
                            if (colorMap.containsKey(0)) {
                                setNavColor(colorMap[0]!!)
                            }
                            whenOnInScreenSet = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return false
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        // Rebinding the same item instance returns early, keeping the banner pages and cached
        // colors.
        if (componentItem == this.componentItem) return
        this.componentItem = componentItem
        banner.cleanAll()
        banner.autoSwitch = false
        bannerTitles.clear()
        bannerImages.clear()
        colorMap.clear()

        //计算图片高度
        //对于一个图片，它的宽高比值为1.7857142857142858
        val desireW = widthPixels
        // The height follows the image aspect ratio; a width of 1080 px gives 1080 / 1.7857 =
        // 604.8, truncated to 604.
        val newH = (desireW/1.7857142857142858f).toInt()
        // Without layout params yet, the height is set on the first pre-draw and the listener
        // removes itself, so it runs once.
        if (contentLayout.layoutParams == null) {
            contentLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    contentLayout.layoutParams.height = newH
                    contentLayout.requestLayout()
                    return true
                }
            })
        } else {
            contentLayout.layoutParams.height = newH
            contentLayout.requestLayout()
        }

        try {
            val json: JSONObject = componentItem.orginDataObject
            val dataArray = json.optJSONArray("element")

            if (dataArray != null) {
                val input = itemView.context.resources.getString(R.string.pay_a_pei)
                val fontSize: Float =
                    itemView.resources.getDimension(R.dimen.pay_label_size) //convert to px
                val radius: Int =
                    itemView.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
                for (i in 0 until dataArray.length()) {
                    // A non-object entry makes this throw; the catch below then stops filling,
                    // leaving the earlier items added and autoSwitch off.
                    val obj: JSONObject = dataArray.optJSONObject(i)
                    //转换为SpannableString
                    val title = obj.payTips(itemView.context, input, fontSize, radius)
                    val image = obj.optString("icon")
                    val color = obj.optString("icon_color")
                    bannerTitles.add(title)
                    bannerImages.add(image)
                    banner.addItem(i, Data(title, image, color))
                }
                itemSize = banner.getItems().size
                // A single slide does not auto-switch.
                banner.autoSwitch = itemSize > 1
                banner.updateLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches the listener added during the parent walk; until this is called, the second nav's
     * pager keeps a reference to this holder.
     */
    fun removedHandle() {
        secondNav?.viewPager?.removeOnPageChangeListener(this)
    }

    /**
     * For pageIdx 2 of 5 items, the counter reads "3/5"; the report sends pageIdx - 1 as the
     * previous slide, which is -1 for the first.
     */
    override fun onLoopPageSelectedReallyReallyIndex(pageIdx: Int) {
        tv_banner_title.text = bannerTitles[pageIdx]
        position.text = "${pageIdx + 1}/$itemSize"
        ReportManager.getInstance().slide_banner(
            "${componentItem?.id}",
            "${componentItem?.id}",
            "${componentItem?.title}",
            "${pageIdx - 1}",
            "$pageIdx"
        )
    }

    override fun destroy() {
    }

    /**
     * Per-slide payload; color holds the raw icon_color string that optSetColor tries before the
     * palette.
     */
    class Data(var title: CharSequence?, var url: String?, var color: String?)
}
