/*
 * Builds the toolbar's views from TopBarItem settings, with generateView choosing one builder per
 * control type: text, date, image or logo, search boxes, user avatar, weather and points. Each
 * builder creates or inflates its view, gives it a generated id and applies the item's font_color,
 * falling back to the app title color. Several views fill themselves in later: the search boxes
 * request hot keywords and feed them to a scrolling VerticalTextview, the points view requests the
 * member's points, and images load through loadSrc with Glide listeners. Avatar views are kept in
 * the shared circleImageViews list so refreshLoginUI and noLoginUI can update all of them at once.
 * The generateLp overloads give RelativeLayout params sized to the top bar, and the startActivity
 * helpers open screens by class name.
 */
package com.fenralia.app.nav2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvarex.asr.IAsrSearchProvider
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.getOvalBitmap
import com.fenralia.app.assembly.util.loadSrc
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.nav2.utils.LoginUtils2
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.TopBarControlType
import com.fenralia.app.reslib.model.TopBarItem
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.plugin.WeatherView
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.VerticalTextview

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Builds a centered label showing content; isMiddle only makes it bold. The size is applied in
 * pixels because getDimension already returns dimen17 converted to px.
 */
fun TopBarItem.generateTextView(
    context: Context,
    isMiddle: Boolean = false
): View {

    return TextView(context).also {
        it.setTextViewFont()
        it.id = View.generateViewId()
        it.gravity = Gravity.CENTER
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen17))
        it.text = content
        if (isMiddle) {
            it.typeface = Typeface.DEFAULT_BOLD
        }
        // If Color.parseColor rejects font_color and throws, the label gets DefaultBgUtil's title
        // color instead.
        try {
            it.setTextColor(Color.parseColor(font_color))
        } catch (e: Exception) {
            it.setTextColor(DefaultBgUtil.getappfacTitleColor(context))
        }
    }
}

/**
 * Returns a view only for style 2 or 3 and null for any other style. Style 2 gives the bare date
 * TextView. Style 3 places the date between two short lines and adds a lunar-date line below it.
 * The date is formatted once, when the view is built.
 */
fun TopBarItem.generateDateView(
    context: Context
): View? {

    val textView = TextView(context)
    textView.setTextViewFont()
    textView.typeface = Typeface.DEFAULT_BOLD
    val d = Date()
    // Uses the default locale, so 5 March formats as "03/05".
    val sdf = SimpleDateFormat("MM/dd")
    val fm = sdf.format(d)
    textView.text = fm
    textView.typeface = Typeface.DEFAULT_BOLD

    var lv: View? = null

    if (2 == style) {
        textView.id = View.generateViewId()
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.sp_15)
        )
        lv = textView
    } else if (3 == style) {
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.sp_15)
        )
        val dateLayout = LinearLayout(context)
        dateLayout.orientation = LinearLayout.VERTICAL
        dateLayout.gravity = Gravity.CENTER
        val lv2 = LinearLayout(context)
        lv2.gravity = Gravity.CENTER_VERTICAL
        lv2.orientation = LinearLayout.HORIZONTAL
        val lineLf = View(context)
        val lineRt = View(context)
        // Both side lines are dimen3 wide and 1 px tall. The text (lp1) and the right line (wpara)
        // each get a dimen2 start margin, so the row reads: line, gap, date, gap, line.
        val w3 = context.resources.getDimensionPixelSize(R.dimen.dimen3)
        val w6 = LinearLayout.LayoutParams(w3, 1)
        val wpara = LinearLayout.LayoutParams(w3, 1)
        val w2 = context.resources
            .getDimensionPixelSize(R.dimen.dimen2)
        wpara.marginStart = w2
        lineLf.setBackgroundColor(Color.parseColor("#333333"))
        lineRt.setBackgroundColor(Color.parseColor("#333333"))
        lv2.addView(lineLf, w6)
        val lp1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp1.marginStart = w2
        lv2.addView(textView, lp1)
        lv2.addView(lineRt, wpara)
        dateLayout.addView(lv2)
        // The outer vertical layout is returned instead of the text view, so the id goes on the
        // layout.
        dateLayout.id = View.generateViewId()
        lv = dateLayout
        val tvLunar = TextView(context)
        tvLunar.gravity = Gravity.CENTER_HORIZONTAL
        tvLunar.setTextViewFont()
        tvLunar.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.dimen_11sp)
        )
        // The lunar month and day strings are joined with no separator.
        tvLunar.text = DateUtils.getLunarMonth() + DateUtils.getLunarDay()
        dateLayout.addView(tvLunar)
        try {
            tvLunar.setTextColor(Color.parseColor(font_color))
        } catch (e: Exception) {
            tvLunar.setTextColor(DefaultBgUtil.getappfacTitleColor(context))
        }
    }
    // Runs for every style, including those that return null. In style 3 it colors the same
    // TextView object that is already inside the container.
    try {
        textView.setTextColor(Color.parseColor(font_color))
    } catch (e: java.lang.Exception) {
        textView.setTextColor(DefaultBgUtil.getappfacTitleColor(context))
    }
    return lv
}

/**
 * valueOf needs an exact constant name. A null type becomes "", which matches no constant, so
 * valueOf throws IllegalArgumentException, and so does any unknown type. Only qrCode and searchBtn
 * count as image icons.
 */
val TopBarItem.isImageIcon: Boolean
    get() {
        val type = this.type ?: ""
        return when (TopBarControlType.valueOf(type)) {
            TopBarControlType.qrCode -> true
            TopBarControlType.searchBtn -> true
            else -> false
        }
    }

/**
 * Uses the same exact-name valueOf lookup as isImageIcon and is true only for weather.
 */
val TopBarItem.isWeather: Boolean
    get() {
        val type = this.type ?: ""
        return when (TopBarControlType.valueOf(type)) {
            TopBarControlType.weather -> true
            else -> false
        }
    }

/**
 * Inflates with a null root, so the root's layout_ attributes are ignored and the caller must
 * supply layout params. When the two tenant id strings are equal, an alternative voice icon and
 * background are used. A search_content of 0 shows the static hint. Any other value shows the
 * scroller, which setVerticalView fills; it is called with isFirst true so the styling is applied
 * once.
 */
fun TopBarItem.generateSearchBox(context: Context): View {
    val lv: View = LayoutInflater.from(context).inflate(R.layout.toolbar_serachtxtbox, null)

    lv.id = View.generateViewId()

    val voiceHelp = lv.findViewById<ImageView>(R.id.searchVoice)
    if (context.resources.getString(R.string.tenantid) == context.getString(R.string.jlsj_tenantid)) {
        voiceHelp?.setImageResource(R.drawable.voice_input_btn_jljy)
        lv.setBackgroundResource(R.drawable.toolbar_searchbox_bg_jljy)
    }
    val text_old_search = lv.findViewById<TextView>(R.id.text_old_search)
    val verticalTextview = lv.findViewById<VerticalTextview>(R.id.toolbar_bottom_search_VerticalTextview)
    if (0 != search_content) {
        text_old_search.visibility = View.GONE
        verticalTextview.visibility = View.VISIBLE
        setVerticalView(search_content, verticalTextview, context, true, search_range)
    } else {
        text_old_search.visibility = View.VISIBLE
        verticalTextview.visibility = View.GONE
    }

    // Only style 1 shows the voice button. On click, if ARouter returns no IAsrSearchProvider, a
    // toast is shown instead of starting the recognition activity by class name.
    if (style == 1) {
        voiceHelp?.visibility = View.VISIBLE
        voiceHelp?.setOnClickListener {
            if (ARouter.getInstance().navigation(IAsrSearchProvider::class.java) == null) {
                Toast.makeText(context, "没有开启语音功能", Toast.LENGTH_SHORT).show()
            } else {
                val startIntent = Intent()
                startIntent.setClassName(context, "com.fenralia.app.asr.VoiceRecognSearch")
                context.startActivity(startIntent)
            }
        }
    } else {
        voiceHelp?.visibility = View.GONE
    }
    return lv
}


/**
 * Fetches hot entries into verticalTextview, then posts a call to itself five minutes later with
 * isFirst false. Each run schedules the next one, and styling happens only on the first run. A
 * search_content of 1 requests getSearchHot(2) and reads data.hotArticle; any other value requests
 * getSearchHot(1) and reads data.hotWord.
 */
fun setVerticalView(
    search_content: Int,
    verticalTextview: VerticalTextview,
    context: Context,
    isFirst: Boolean,
    search_range: Int
) {
    SearchDataInvoker(object : DataInvokeCallBack<BaseMessageReciver?> {
        override fun success(baseMessageReciver: BaseMessageReciver?) {
            if (null != baseMessageReciver) {
                baseMessageReciver.toString()
            }
            val list = ArrayList<String>()
            try {
                if (null != baseMessageReciver && baseMessageReciver.state) {
                    list.clear()
                    if (search_content == 1) {
                        var orgdata = baseMessageReciver.orginData
                        if (null != orgdata) {
                            var dataObj = orgdata.optJSONObject("data")
                            if (null != dataObj) {
                                val hotArticle = dataObj.optJSONArray("hotArticle")
                                if (null != hotArticle) {
                                    // Every array element is visited but only the first five are
                                    // kept, so 8 hot articles give 5 entries. Each name is wrapped
                                    // in font tags because isSetHtml is set below.
                                    for (i in 0 until hotArticle.length()) {
                                        val hotName = "<font color=\"#ffffffff\" font-size=\"14px\"></font><font color=\"#ffffffff\" font-size=\"14px\">"+hotArticle.optJSONObject(i).optString("hotName")+"</font>"
                                        if (list.size < 5) list.add(hotName)
                                    }
                                }

                            }
                        }
                    } else {
                        var orgdata = baseMessageReciver.orginData
                        if (null != orgdata) {
                            var dataObj = orgdata.optJSONObject("data")
                            if (null != dataObj) {
                                val hotArticle = dataObj.optJSONArray("hotWord")
                                if (null != hotArticle) {
                                    for (i in 0 until hotArticle.length()) {
                                        val hotName = "<font color=\"#ffffffff\" font-size=\"14px\"></font><font color=\"#ffffffff\" font-size=\"14px\">"+hotArticle.optJSONObject(i)
                                            .optString("hotName") + "</font>"
                                        if (list.size < 5) list.add(hotName)
                                    }
                                }

                            }

                        }
                    }

                }
            } catch (e: java.lang.Exception) {
            }
            // A JSON exception lands in the empty catch and keeps whatever was already collected.
            // An empty result gets the single placeholder entry, so the scroller always has at
            // least one line.
            if (list.isEmpty()) {
                list.add("请输入搜索内容")
            }
            verticalTextview.isSetHtml = true
            verticalTextview.setTextList(list)
            verticalTextview.startAutoScroll()
        }

        // The failure path only replaces the list; it neither sets isSetHtml nor calls
        // startAutoScroll.
        override fun fault(result: Any?) {
            val list = ArrayList<String>()
            list.addAll(listOf("请输入搜索内容"))
            verticalTextview.setTextList(list)
        }
    }).getSearchHot(if (search_content == 1) 2 else 1)
    if (isFirst) {
        verticalTextview.setText(12f,
            context.resources.getDimension(R.dimen.dimen7).toInt(), Color.parseColor("#ffffff"))
        verticalTextview.setTextStillTime(5000)
        verticalTextview.setAnimTime(500)

    }
    // The listener is set again on every refresh and replaces the previous one. fromHtml strips
    // the font tags, so an entry like "<font ...>news</font>" yields "news". If the conversion
    // throws, html stays null and no SEARCH_KEY extra is sent. A search_range of 0 passes
    // isPolitics false; any other value passes true.
    verticalTextview.setOnItemClickListener { i ->
        var html: String? = null
        try {
            html = Html.fromHtml(verticalTextview.getTextList()[i] as String).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (search_range == 0) {
            context.startActivity(
                "com.fenralia.app.appfactory.activity.search.SearchActivity",
                html, false
            )
        } else {
            context.startActivity(
                "com.fenralia.app.appfactory.activity.search.SearchActivity",
                html, true
            )
        }
    }
    // 5 * 60 * 1000 = 300000 ms, which is five minutes.
    verticalTextview.postDelayed(
        { setVerticalView(search_content, verticalTextview, context, false, search_range) },
        5 * 60 * 1000L
    )
}

/**
 * This variant always requests getSearchHot(1) and reads data.hotWord, showing two names per line.
 * Clicking ignores which line was tapped and opens search with no key; isPolitics is true when
 * search_range is not 0. Because it never reschedules itself, the styling below is applied only
 * once.
 */
fun TopBarItem.generateBottomSearchBox(
    context: Context
): View {
    val lv: View = LayoutInflater.from(context)
        .inflate(R.layout.toolbar_bottom_serachtxtbox, null)

    val tintSearchImage = ViewUtils.tintDrawable(
        0xFFBCBCBC.toInt(),
        R.drawable.toolbar_search_icon,
        context
    )
    lv.findViewById<ImageView>(R.id.toolbar_bottom_search_image)
        .setImageDrawable(tintSearchImage)

    val verticalTextview = lv.findViewById<VerticalTextview>(R.id.toolbar_bottom_search_VerticalTextview)
    val searchDataInvoker = SearchDataInvoker(object : DataInvokeCallBack<BaseMessageReciver?> {
        override fun success(baseMessageReciver: BaseMessageReciver?) {
            if (null != baseMessageReciver) {
                baseMessageReciver.toString()
            }
            val list = ArrayList<String>()
            try {
                if (null != baseMessageReciver && baseMessageReciver.state) {
                    var orgdata = baseMessageReciver.orginData
                    val dataList = orgdata?.optJSONObject("data")?.optJSONArray("hotWord")
                    list.clear()
                    dataList?.let { dataArr ->
                        var prefix: String = ""
                        // An even index starts a new entry and an odd index appends "|name" and
                        // adds the entry. For ["a","b","c"]: i=0 sets prefix to "a", i=1 adds
                        // "a|b", and i=2 is the last index so "c" is added alone. Four names give
                        // "a|b" and "c|d".
                        for (i in 0 until dataArr.length()) {
                            val obj = dataArr.optJSONObject(i)
                            if (i % 2 == 0) {
                                prefix = obj.optString("hotName")
                                if (i == dataArr.length() - 1) list.add(prefix)  //最后一个无配对元素
                            } else if (i % 2 == 1) {
                                prefix += "|${obj.optString("hotName")}"
                                list.add(prefix)
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // An empty result becomes a single "" entry, so setTextList always receives at least
            // one item.
            if (list.isEmpty()) {
                list.add("")
            }
            verticalTextview.setTextList(list)
            verticalTextview.startAutoScroll()
        }
        override fun fault(result: Any?) {
            val list = ArrayList<String>()
            list.addAll(listOf(""))
            verticalTextview.setTextList(list)
        }
    })
    searchDataInvoker.getSearchHot(1)

    verticalTextview.setText(14f, 5, Color.parseColor("#FFffffff"))
    verticalTextview.setTextStillTime(5000)
    verticalTextview.setAnimTime(500)

    verticalTextview.setOnItemClickListener {
        if (search_range == 0) {
            context.startActivity(
                "com.fenralia.app.appfactory.activity.search.SearchActivity",
                false
            )
        } else {
            context.startActivity(
                "com.fenralia.app.appfactory.activity.search.SearchActivity",
                true
            )
        }
    }

    lv.id = View.generateViewId()
    return lv
}

/**
 * Inside each of these overloads, startActivity(i) resolves to Context's own
 * startActivity(Intent), because member functions win over extensions, so none of them call
 * themselves. setClassName with a Context uses that context's package name.
 */
fun Context.startActivity(activity: String) {
    val i = Intent().apply {
        setClassName(this@startActivity, activity)
    }
    startActivity(i)
}

fun Context.startActivity(clasz: Class<out Activity?>) {
    val i = Intent().apply {
        setClass(this@startActivity, clasz)
    }
    startActivity(i)
}

/**
 * isPolitics is always added as a boolean extra.
 */
fun Context.startActivity(activity: String, isPolitics: Boolean) {
    val i = Intent().apply {
        setClassName(this@startActivity, activity)
        putExtra("isPolitics", isPolitics)
    }
    startActivity(i)
}

/**
 * SEARCH_KEY is added only when searchKey is not null.
 */
fun Context.startActivity(activity: String, searchKey: String?, isPolitics: Boolean) {
    val i = Intent().apply {
        setClassName(this@startActivity, activity)
        putExtra("isPolitics", isPolitics)
        searchKey?.let {
            putExtra("SEARCH_KEY", it)
        }
    }
    startActivity(i)
}

/**
 * When Utility.isAdMachine returns true, the display density is tripled, so 2.0 becomes 6.0;
 * otherwise it is returned unchanged.
 */
val Context.density: Float
    get() {
        return if (!Utility.isAdMachine(this)) {
            resources.displayMetrics.density
        } else {
            resources.displayMetrics.density * 3
        }
    }

/**
 * Lays out an icon and a bold number in a horizontal row; setTextSize(22f) is in sp. Logged-out
 * users see " —". For logged-in users, getPoint fills in the number later.
 */
fun TopBarItem.generateIntegralView(
    context: Context
): View {

    val integLayout = LinearLayout(context).also {
        it.gravity = Gravity.CENTER_VERTICAL
        it.orientation = LinearLayout.HORIZONTAL
    }

    //添加一个图标
    val iconImg = ImageView(context).also {
        it.setImageResource(R.drawable.jifen_text_ico)
    }
    integLayout.addView(
        iconImg,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    //添加文字说明
    val integText = TextView(context)
    integText.setTextSize(22f)
    integText.typeface = Typeface.DEFAULT_BOLD
    integLayout.addView(
        integText,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    integText.setTextViewFont()
    integLayout.id = View.generateViewId()
    integText.gravity = Gravity.CENTER

    try {
        integText.setTextColor(Color.parseColor(font_color))
    } catch (e: java.lang.Exception) {
        integText.setTextColor(DefaultBgUtil.getappfacTitleColor(context))
    }

    if (UserInfo.isLogin(context)) {
        val userInfo: UserInfo = UserInfo.getUserInfo(context)
        getPoint(userInfo, integText)
    } else {
        integText.text = " —"
    }

    //点击事件
    integText.setOnClickListener { v ->
        val click = click
        if ("normal_integral" == click) {
            if (UserInfo.isLogin(context)) {
                val i = Intent()
                i.action = "com.fenralia.app.appfactory.activity.integral.MyIntegralActivty"
                context.startActivity(i)
            } else {
                LoginUtils2.invokeLogin(context)
            }
        } else if ("study_integral" == click) {
            if (UserInfo.isLogin(context)) {
                val i = Intent()
                i.action = "com.nortanix.StudyScoreActivity"
                context.startActivity(i)
            } else {
                LoginUtils2.invokeLogin(context)
            }
        }
    }
    return integLayout
}

/**
 * Maps click to a request type: normal_integral is 1, study_integral is 2, anything else is 3. On
 * success with state true, data.integral is shown, so 120 becomes "120". A false state or Failure
 * shows " —", and otherData is ignored.
 */
fun TopBarItem.getPoint(userInfo: UserInfo, textView: TextView) {
    val click = click
    val typeInt = if ("normal_integral" == click) {
        1
    } else if ("study_integral" == click) {
        2
    } else {
        3
    }
    DataInvokeUtil.member_integral(
        userInfo.token,
        userInfo.userid,
        typeInt,
        object : LoadNetworkBack<BaseMessageReciver> {
            override fun Success(result: BaseMessageReciver) {
                if (result.state) {
                    val integral = result.orginData.optJSONObject("data").optInt("integral")
                    textView.text = integral.toString()
                } else {
                    textView.text = " —"
                }
            }

            override fun Failure(obj: Any) {
                textView.text = " —"
            }

            override fun otherData(result: String) {

            }

        },
        BaseMessageReciver()
    )
}

/**
 * This is a process-wide list; each generated user icon is held while attached to a window. It holds
 * every such icon so login state changes can refresh them all.
 */
var circleImageViews: MutableList<XUserView> = mutableListOf()

/**
 * The icon is added to circleImageViews when it is created, so it is refreshed even before it is
 * attached. The attach listener adds it back after a detach has removed it, and the contains check
 * prevents duplicates.
 */
fun TopBarItem.generateUserIcon(context: Context): View {
    val userIcon = XUserView(context).also {
        it.isCircle = true
        it.topBarItem = this
        it.id = View.generateViewId()
        it.scaleType = ImageView.ScaleType.FIT_XY
    }
    circleImageViews.add(userIcon)
    userIcon.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!circleImageViews.contains(userIcon)) circleImageViews.add(userIcon)
        }

        override fun onViewDetachedFromWindow(v: View) {
            circleImageViews.remove(userIcon)
        }
    })
    return userIcon
}

/**
 * Finds the host activity from the context and skips the load if that activity is finishing or
 * destroyed. On failure, the drawable currently shown is rounded with getOvalBitmap if it is a
 * BitmapDrawable. Both callbacks return false, so Glide still delivers the result to the target
 * after the listener runs.
 */
fun XUserView.loadUserIcon(userInfo: UserInfo) {
    val activity = ViewUtils.searchTintContextHostActivity(this.context)
    if (!activity.isFinishing && !activity.isDestroyed) {
        this.loadSrc(
            userInfo.avatar,
            100,
            placeDrawable,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    setImageBitmap(
                        getOvalBitmap((drawable as? BitmapDrawable)?.bitmap)
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    setImageBitmap(
                        getOvalBitmap((placeDrawable as? BitmapDrawable)?.bitmap)
                    )
                    return false
                }
            }
        )
    }
}

/**
 * Reloads this user's avatar into every tracked icon.
 */
fun UserInfo.refreshLoginUI() {
    circleImageViews.forEach {
        it.loadUserIcon(this)
    }
}

/**
 * The logged-out counterpart: turns circle mode back on and shows the default icon on each tracked
 * view.
 */
fun noLoginUI() {
    circleImageViews.forEach {
        it.isCircle = true
        it.showDefaultUserIcon()
    }
}

/**
 * The height is fixed to top_action_bar_height, truncated to whole pixels. The width wraps its
 * content unless isLogo is true, in which case it fills the parent. alignParent adds only
 * CENTER_VERTICAL.
 */
fun generateLp(
    context: Context,
    alignParent: Boolean,
    isLogo: Boolean
): RelativeLayout.LayoutParams {
    val lp = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        context.resources.getDimension(R.dimen.top_action_bar_height).toInt()
    )
    if (isLogo) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    if (alignParent) lp.addRule(RelativeLayout.CENTER_VERTICAL)
    return lp
}

fun generateLp(context: Context, alignParent: Boolean = true): RelativeLayout.LayoutParams {
    val lp = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        context.resources.getDimension(R.dimen.top_action_bar_height).toInt()
    )
    if (alignParent) lp.addRule(RelativeLayout.CENTER_VERTICAL)
    return lp
}


/**
 * Without a context, the height matches the parent instead of the bar dimension.
 */
fun generateLp(alignParent: Boolean = true): RelativeLayout.LayoutParams {
    val lp = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    if (alignParent) lp.addRule(RelativeLayout.CENTER_VERTICAL)
    return lp
}

fun TopBarItem.generateImg(context: Context): View {
    val img = ImageView(context)
    img.id = View.generateViewId()
    img.adjustViewBounds = true
    img.scaleType = ImageView.ScaleType.CENTER
    // The default drawable is shown until the logo loads; the listener handles the result.
    img.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())

    img.loadSrc(logo,
        0,
        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
        ToolBarIconUtilsIconWidthListener(this, img)
    )
    return img
}

/**
 * The inflated layout is returned hidden, so the caller must make it visible. The expand_Btn icon
 * loads from logo with no placeholder.
 */
fun TopBarItem.generateMiddleTabLayout(context: Context): View? {

    val newView =
        LayoutInflater.from(context).inflate(R.layout._navtoolbarsecondtableyaout, null)

    newView?.findViewById<ImageView>(R.id.expand_Btn)?.let { imv ->
        imv.loadSrc(logo, 0, null, object : RequestListener<Drawable> {

            fun setDefault(lp: RelativeLayout.LayoutParams) {
                lp.width = context.resources.getDimensionPixelSize(R.dimen.dimen14)
                lp.height = context.resources.getDimensionPixelSize(R.dimen.dimen14)
                imv.layoutParams = lp
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // layoutParams is null until a parent has given the view params. In that case the
                // default size is applied on the next pre-draw, and the listener removes itself so
                // it runs only once. Both casts require RelativeLayout params.
                val lp = imv.layoutParams as RelativeLayout.LayoutParams?
                //图片加载失败时，设置默认的大小
                if (lp != null) {
                    setDefault(lp)
                } else {
                    imv?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            //布局参数生成后再设置默认的大小
                            val lp = imv.layoutParams as RelativeLayout.LayoutParams
                            setDefault(lp)
                            imv.viewTreeObserver.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                }
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                // The intrinsic size is tripled, then the height is capped at the top bar height
                // and the width scaled to match. For example, 40×20 becomes 120×60; with maxH 48,
                // the width becomes 120×48/60 = 96 and the height 48.
                resource?.let { res ->
                    var wd = res.intrinsicWidth * 3
                    var hd = res.intrinsicHeight * 3

                    var lp = imv.layoutParams
                    val maxH =
                        context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)

                    if (hd > maxH) wd = (wd * 1.0f * maxH / hd).toInt().also { hd = maxH }
                    lp?.width = wd
                    lp?.height = hd
                    imv.layoutParams = lp
                }
                // Sets the drawable directly and returns false, so Glide also delivers it to the
                // target.
                imv.setImageDrawable(resource)
                return false
            }
        })
    }
    newView?.visibility = View.GONE

    return newView
}

/**
 * Uses the same exact-name valueOf lookup as isImageIcon and is true only for searchBox.
 */
val TopBarItem.isSearchBox: Boolean
    get() {
        val type = this.type ?: ""
        return when (TopBarControlType.valueOf(type)) {
            TopBarControlType.searchBox -> true
            else -> false
        }
    }

/**
 * 构建天气预报布局
 */
fun TopBarItem.generateWeatherView(context: Context): View {
    val weatherView = WeatherView(context).also {
        it.initWeather(this)
        it.id = View.generateViewId()
    }
    return weatherView
}

/**
 * Returns the view together with this item, so the caller knows which setting built each view.
 * Matching names with firstOrNull throws nothing here, unlike the valueOf getters. The view inside
 * the pair can still be null, for a date whose style is neither 2 nor 3. For navigate, the hidden
 * middle tab layout is built only when isMiddle is true; otherwise it gets an image.
 */
fun TopBarItem.generateView(context: Context, isMiddle: Boolean = false): Pair<View?, TopBarItem>? {
    // An unknown or null type reaches the else branch. Known types with no branch also return
    // null.
    when (TopBarControlType.values().firstOrNull { it.name == this.type }) {
        TopBarControlType.text -> {
            return Pair(generateTextView(context, isMiddle), this)
        }

        TopBarControlType.date -> {
            return Pair(generateDateView(context), this)
        }

        TopBarControlType.logo,
        TopBarControlType.qrCode,
        TopBarControlType.voiceHelper,
        TopBarControlType.searchBtn -> {
            return Pair(generateImg(context), this)
        }

        TopBarControlType.searchBox -> {
            return Pair(generateSearchBox(context), this)
        }

        TopBarControlType.navigate -> {
            if (isMiddle) {
                return Pair(generateMiddleTabLayout(context), this)
            }
            return Pair(generateImg(context), this)
        }

        TopBarControlType.member -> {
            return Pair(generateUserIcon(context), this)
        }

        TopBarControlType.weather -> {
            return Pair(generateWeatherView(context), this)
        }

        TopBarControlType.integral -> {
            return Pair(generateIntegralView(context), this)
        }

        else -> {

        }
    }
    return null
}
