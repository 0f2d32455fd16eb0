/*
 * Turns a Navigate configuration into a custom toolbar whose children are built at run time from
 * top-bar items. update pads the bar below the status bar, then places left items chained from the
 * start edge, right items chained from the end edge, the first middle item in a centred frame
 * between them, and the first bottom item as a search box under the bar. It then binds a click
 * action to each view by its control type. Integral views found during update are kept in
 * integralMod, so getIntegral and clearnIntegral only affect them after update has run with child
 * views.
 */
package com.fenralia.app.nav2.toolbar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.asr.IAsrHelperProvider
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.generateBottomSearchBox
import com.fenralia.app.nav2.generateLp
import com.fenralia.app.nav2.generateView
import com.fenralia.app.nav2.isImageIcon
import com.fenralia.app.nav2.isSearchBox
import com.fenralia.app.nav2.startActivity
import com.fenralia.app.nav2.utils.LoginUtils2
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.App22MenuInfo
import com.fenralia.app.reslib.enums.Navigate
import com.fenralia.app.reslib.enums.NavigateHomeEvent
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop
import com.fenralia.app.reslib.enums.TopBarControlClickType
import com.fenralia.app.reslib.enums.TopBarControlType
import com.fenralia.app.reslib.model.TopBarItem
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.JiNanTenant
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.WriteBottomSheetDialog

/**
 * A Toolbar whose content lives in an inflated RelativeLayout container; every item view is added
 * to that container or to a frame inside it.
 */
class HqySbToolBar : Toolbar {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    /**
     * All constructors end here, so the title reset, the zero insets and the inflated container
     * exist before update is called.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Empties the built-in title so only the views added to the container show in the bar.
        super.setTitle("")
        id = R.id.mediacloudapp_toolbar
        // Zero content insets let the container reach both edges; without them Toolbar's default
        // start inset would shift the leftmost item inward.
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        setContentInsetStartWithNavigation(0)

        // Inflating with this as root attaches the layout directly, so the lookup on the next line
        // finds the container inside it.
        LayoutInflater.from(context).inflate(R.layout._newnavtoolbarcontainer, this)
        container = findViewById(R.id.toolbarContainer);
        // Applied as the start margin of each left item and the end margin of each right item.
        itemMargin =  context.resources.getDimensionPixelSize(R.dimen.dimen10)
    }

    /**
     * Nullable: every addView goes through ?. so, without the container id in the layout, item
     * views are built but never shown.
     */
    var container: RelativeLayout? = null;
    var itemMargin:Int

    /**
     * Only appended to, inside update; repeated update calls keep adding entries alongside the
     * earlier ones.
     */
    var integralMod = mutableListOf<IntegralMod>();

    /**
     * With addChildView false only the height and status bar padding are set. fragment is used
     * only by the top and refresh click actions.
     */
    fun update(navigate: Navigate, fragment: Any?=null, addChildView: Boolean = true) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            val statusBarHeight: Int = ViewUtils.getStatusBarHeight(context.resources)
            (this as View).setPaddingRelative(0, statusBarHeight, 0, 0)
            // Height is the status bar plus the action bar dimension; for example, 72 px plus 144
            // px gives 216 px, with the top 72 px taken by the padding above.
            layoutParams.height = (statusBarHeight + context.resources.getDimension(R.dimen.top_action_bar_height)).toInt()
            requestLayout()
        }

        if (!addChildView) {
            return
        }
        // Items are keys, so two equal items keep only the last view and only that view gets a
        // click listener; HashMap iteration order is not the order of insertion.
        var viewMap = HashMap<TopBarItem, View>();
        // These hold the id of the last view added on each side, meaning the innermost one; the
        // middle frame is bounded by them, and 0 means the side is empty.
        var left_last_child = 0;
        var right_last_child = 0;
        if (navigate.top_bar?.left != null) {
            // 前一个左侧控件的 id，用于依次向右排列
            var left_prev_child = 0;
            for (left_item in navigate.top_bar?.left!!) {
                val pair = left_item.generateView(context)
                if (pair != null) {
                    // A pair with a null view is skipped and leaves the chain unchanged.
                    pair.first?.also { left_view ->
                        left_last_child = left_view.id
                        left_view.contentDescription = left_item.content;
                        var lp = generateLp(
                            this.context,
                            pair.second.type.equals(TopBarControlType.member.value),
                            pair.second.type.equals(TopBarControlType.logo.value)
                        );
                        lp.leftMargin=itemMargin
                        // Chaining example: for left items A, B and C, A aligns to the parent
                        // start, B is END_OF A and C is END_OF B. Only positive ids count as a
                        // predecessor.
                        if (left_prev_child > 0) {
                            lp.addRule(RelativeLayout.END_OF, left_prev_child)
                        } else {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                        }
                        lp.addRule(RelativeLayout.CENTER_VERTICAL)

                        // Image icons get a width equal to the action bar height, replacing
                        // whatever width generateLp gave.
                        if (left_item.isImageIcon) {
                            lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                        }
                        left_prev_child = left_view.id;
                        viewMap.put(left_item, left_view);
                        // For an integral control, the view and its item are remembered for later
                        // point loading, and its margins become dimen20 on both sides, replacing
                        // itemMargin.
                        if (TopBarControlType.integral == TopBarControlType.valueOf(pair.second.type ?: "")) {
                            integralMod.add(IntegralMod(left_view, pair.second));
                            val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20);
                            lp.setMargins(margin, 0, margin, 0)
                        }
                        container?.addView(left_view, lp)
                    }
                }
            }
        }

        if (navigate.top_bar?.right != null) {
            // 前一个右侧控件的 id，用于依次向左排列
            var right_prev_child = 0;
            for (right_item in navigate.top_bar?.right!!) {
                val pair = right_item.generateView(context)
                if (pair != null) {
                    pair.first?.also { right_view ->
                        right_last_child = right_view.id;
                        right_view.contentDescription = right_item.content;
                        var lp = generateLp(
                            this.context,
                            pair.second.type.equals(TopBarControlType.member.value),
                            pair.second.type.equals(TopBarControlType.logo.value)
                        );
                        // Width is forced to wrap content before the image icon check, so only
                        // icons keep a fixed width.
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        lp.rightMargin=itemMargin
                        // For right items A and B, A aligns to the parent end and B is START_OF A,
                        // so list order runs from the edge inward.
                        if (right_prev_child > 0) {
                            lp.addRule(RelativeLayout.START_OF, right_prev_child)
                        } else {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                        }
                        lp.addRule(RelativeLayout.CENTER_VERTICAL)

                        if (right_item.isImageIcon) {
                            lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                        }

                        right_prev_child = right_view.id;
                        viewMap.put(right_item, right_view);
                        if (TopBarControlType.integral == TopBarControlType.valueOf(pair.second.type ?: "")) {
                            integralMod.add(IntegralMod(right_view, pair.second));
                            val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20);
                            lp.setMargins(margin, 0, margin, 0)
                        }

                        container?.addView(right_view, lp)
                    }
                }
            }
        }
        // Only the item at index 0 is placed; any further middle items are ignored.
        if (navigate.top_bar?.middle != null) {
            for ((index, middle_item) in navigate.top_bar?.middle!!.withIndex()) {
                if (index == 0) {
                    // container 居中到左右空间的中心点
                    var frame: RelativeLayout = RelativeLayout(context)
                    frame.gravity = Gravity.CENTER
                    var lp = generateLp(this.context, false, false);
                    // The frame spans from the innermost left view to the innermost right view, or
                    // to the parent edge on a side with none, so its centred content sits in the
                    // free space between them.
                    if (left_last_child > 0) {
                        lp.addRule(RelativeLayout.END_OF, left_last_child)
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                    }
                    if (right_last_child > 0) {
                        lp.addRule(RelativeLayout.START_OF, right_last_child)
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                    }

                    container?.addView(frame, lp)

                    val left_type = middle_item.generateView(context, true)
                    left_type?.first?.also { middle_view ->
                        middle_view.contentDescription = middle_item.content;
                        var lp = generateLp(
                            this.context,
                            left_type.second.type.equals(TopBarControlType.member.value),
                            left_type.second.type.equals(TopBarControlType.logo.value)
                        );
                        // Match parent fills the frame, unless the icon branch below narrows it to
                        // the bar height.
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                        viewMap.put(middle_item, middle_view);

                        if (middle_item.isImageIcon) {
                            lp.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                        } else if (middle_item.isSearchBox) {
                            lp.height = context.resources.getDimensionPixelOffset(R.dimen.dimen33)
                            lp.setMargins(context.resources.getDimensionPixelOffset(R.dimen.dimen10), 0, context.resources.getDimensionPixelOffset(R.dimen.dimen10), 0)
                        }
                        // The integral margin of dimen20 replaces the search box margins set
                        // above, if both apply.
                        if (TopBarControlType.integral == TopBarControlType.valueOf(left_type.second.type ?: "")) {
                            integralMod.add(IntegralMod(middle_view, left_type.second));
                            val margin = context.resources.getDimensionPixelSize(R.dimen.dimen20);
                            lp.setMargins(margin, 0, margin, 0)
                        }
                        frame.addView(middle_view, lp)
                    }
                }
            }
        }

        // Only the first bottom item is used, and its type is overwritten to searchBox, so the
        // click binding below treats it as a search entry.
        if (navigate.top_bar?.bottom != null) {
            for ((index, middle_item) in navigate.top_bar?.bottom!!.withIndex()) {
                if (index == 0) {
                    middle_item.type = "searchBox"
                    val child_view = middle_item.generateBottomSearchBox(context);
                    child_view?.also { search_view ->
                        search_view.id;
                        search_view.contentDescription = middle_item.content;
                        var lp = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Pinned to the container bottom with a dimen8 bottom margin, so it sits
                        // under the row of top items.
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                        lp.marginStart = search_view.resources.getDimension(R.dimen.dimen10).toInt();
                        lp.marginEnd = search_view.resources.getDimension(R.dimen.dimen10).toInt();
                        lp.bottomMargin = search_view.resources.getDimension(R.dimen.dimen8).toInt()

                        search_view.id;
                        viewMap.put(middle_item, search_view)

                        container?.addView(search_view, lp)
                        Log.d("HqySbToolBar", "HqySbToolBar height =" + (layoutParams.height) + " searchbox H:" + search_view.height)

                        // The toolbar grows by dimen30 plus dimen8 to make room for the box and
                        // its bottom margin; the update then lays out again at the new height.
                        layoutParams.height += (search_view.resources.getDimension(R.dimen.dimen30) + search_view.resources.getDimension(R.dimen.dimen8)).toInt()

                        requestLayout()
                        Log.d("HqySbToolBar", "HqySbToolBar reset height =" + (layoutParams.height) + "  searchbox H:" + search_view.height)

                    }
                }
            }
        }

        viewMap.forEach { (topBarItem, view) ->
            // 根据每个类型填充点击动画逻辑和逻辑事件
            when (TopBarControlType.valueOf(topBarItem.type)) {
                TopBarControlType.navigate -> {
                    // Only image views bind, and only when the context implements App22MenuInfo.
                    // The action starts as SYNC; a right menu wins over a left one because it is
                    // checked second.
                    if (view is ImageView && context is App22MenuInfo) {
                        view.setOnClickListener {
                            var btIntent = Intent()
                            btIntent.action = "android.intent.action.SYNC"
                            if ((context as App22MenuInfo).containLeftNavigate != null) {
                                btIntent.action = "OpenLeftMenu"
                            }
                            if ((context as App22MenuInfo).containRightNavigate != null) {
                                btIntent.action = "OpenRightMenu"
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(btIntent)
                        }
                    }
                }
                // Inside a menu host the same broadcast is built from the member fields. Otherwise
                // a logged-out user under the JiNanTenant party check goes to a login helper found
                // by reflection, and everyone else opens the user centre activity.
                TopBarControlType.member -> {
                    view.setOnClickListener {
                        if (context is App22MenuInfo) {
                            var btIntent = Intent()
                            btIntent.action = "android.intent.action.SYNC"
                            if ((context as App22MenuInfo).containLeftMember != null) {
                                btIntent.action = "OpenLeftMenu"
                            }
                            if ((context as App22MenuInfo).containRightMember != null) {
                                btIntent.action = "OpenRightMenu"
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(btIntent)
                        } else {
                            val obj = Reflect.on("com.fenralia.app.newsmodule.utils.LoginUtils")
                            if (!UserInfo.getUserInfo(context).isLogin() && JiNanTenant.isParty(context)) {
                                obj.callBest("invokeLightTower", getContext())
                                return@setOnClickListener
                            }

                            var intent = Intent()
                            intent.setClassName(context, "com.fenralia.app.appfactory.activity.UserCeneterHomeActivity")
                            context.startActivity(intent)
                        }
                    }
                }
                TopBarControlType.searchBtn, TopBarControlType.searchBox -> {
                    view.setOnClickListener {
                        var class_name = "com.fenralia.app.appfactory.activity.search.SearchActivity"
                        // A search_range of 0 passes false to the startActivity helper; any other
                        // value passes true.
                        if (topBarItem.search_range == 0) {
                            context.startActivity(class_name, false)
                        } else {
                            context.startActivity(class_name, true)
                        }
                    }
                }
                TopBarControlType.qrCode -> {
                    view.setOnClickListener {
                        // The context is cast to FragmentActivity, and the camera permission
                        // result is handled by a callback that holds this toolbar.
                        PermissionUtil.invokeCameraPermission(context as FragmentActivity, HqySbToolBarQrScanPermissionCallback(this))
                    }
                }
                TopBarControlType.voiceHelper -> {
                    // 这里特殊处理一下，如果有ASR的模块的话，会进入语音助手逻辑
                    view.setOnClickListener {
                        // Voice help opens only when ARouter can supply an IAsrHelperProvider; if
                        // none is found, a short toast is shown and nothing starts.
                        var asrHelperProviderImpl = ARouter.getInstance().navigation(IAsrHelperProvider::class.java)
                        if (asrHelperProviderImpl == null) {
                            Toast.makeText(context, "没有开启语音功能", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        val intent = Intent()
                        intent.setClassName(context, "com.fenralia.app.asr.VoiceHelper")
                        // The item's logo travels to the voice activity under the
                        // ACTION_ATTACH_DATA extra key.
                        intent.putExtra(Intent.ACTION_ATTACH_DATA, topBarItem.logo)
                        context.startActivity(intent)
                    }
                }
                else -> {
                    try {
                        var typeValue = topBarItem.click;
                        // The click type is parsed once, when the listener is bound; a name that
                        // is not in TopBarControlClickType throws here, so no listener is set.
                        var control = TopBarControlClickType.valueOf(typeValue);
                        view.setOnClickListener {
                            // The host activity is looked up at click time from the view's
                            // context, which may wrap it.
                            val activity = ViewUtils.searchTintContextHostActivity(context) as Activity
                            when (control) {
                                TopBarControlClickType.home -> {
                                    if (activity is NavigateHomeEvent) {
                                        activity.chooseHomePage();
                                    }
                                }
                                TopBarControlClickType.top -> {
                                    // Top and refresh are passed on only when the fragment given
                                    // to update implements ToolBarActionF5OrTop; otherwise the
                                    // click does nothing.
                                    if (fragment is ToolBarActionF5OrTop) {
                                        fragment.gun()
                                    }
                                }
                                TopBarControlClickType.refresh -> {
                                    if (fragment is ToolBarActionF5OrTop) {
                                        fragment.f5()
                                    }
                                }
                                TopBarControlClickType.third_link, TopBarControlClickType.turn_link -> {
                                    var intent = Intent()
                                    // The Uri carries only query parameters, an empty title and
                                    // the item url; a url of "a b" gives "?title=&url=a%20b" after
                                    // encoding.
                                    var x = Uri.Builder()
                                    x.appendQueryParameter("title", "")
                                    x.appendQueryParameter("url", topBarItem.url)
                                    intent.data = x.build()
                                    intent.setClassName(view.context, "com.fenralia.app.newsmodule.activity.WebViewPageActivity")
                                    view.context.startActivity(intent)
                                }
                                TopBarControlClickType.spider_creation -> {
                                    val user = UserInfo.getUserInfo(context)
                                    // Logged-out users are sent to login first. Logged-in users
                                    // with status 4 get the write sheet, and any other status
                                    // opens the auth choice activity.
                                    if (!user.isLogin) {
                                        LoginUtils2.invokeLogin(context);
                                    } else {
                                        if (user.status == 4) {
                                            val dialog = WriteBottomSheetDialog(context)
                                            dialog.call = HqySbToolBarWriteCallback(this, user)
                                            dialog.show()
                                        } else {
                                            var intent = Intent()
                                            intent.setClassName(context, "com.fenralia.app.appfactory.activity.auth.AuthChooseActivity")
                                            context.startActivity(intent)
                                        }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // 不支持的 click 类型不绑定点击事件
                    }
                }
            }

        }

    }


    /**
     * Logged in: each integral view gets a points request for its type. Logged out: each shows a
     * dash. Call after update has filled integralMod.
     */
    fun getIntegral() {
        if (UserInfo.isLogin(context)) {
            val userInfo = UserInfo.getUserInfo(context)
            for (item in integralMod) {
                // Maps click to a points type: "normal_integral" gives 1, "study_integral" gives
                // 2, and any other value, null included, gives 3.
                var type = if (item.bar.click == "normal_integral") 1 else if (item.bar.click == "study_integral") 2 else 3
                getPoint(userInfo, type, item.view);
            }
        } else {
            // Each integral view is expected to be a LinearLayout whose child at index 1 is the
            // TextView holding the points.
            for (item in integralMod) {
                (item.view as LinearLayout).getChildAt(1).let { view ->
                    (view as TextView).text = " —"
                }
            }
        }
    }

    /**
     * Resets each integral text to a dash whatever the login state, using the same child at index
     * 1 as getIntegral.
     */
    fun clearnIntegral() {
        for (item in integralMod) {
            (item.view as LinearLayout).getChildAt(1).let { view ->
                (view as TextView).text = " —"
            }
        }
    }


    /**
     * Sends the user's token and id with the type; the callback keeps the target view and this
     * toolbar to show the result once it arrives.
     */
    private fun getPoint(userInfo: UserInfo, type: Int, view: View) {
        DataInvokeUtil.member_integral(userInfo.token, userInfo.userid, type, HqySbToolBarPointCallback(view, this), BaseMessageReciver())
    }
}
