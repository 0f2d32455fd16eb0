/*
 * Runs a home screen whose bottom tabs come from the server navigation config. initDefaultStyle
 * applies a stored theme, builds one ModuleItem per navigation entry, builds the tabs and
 * fragments, and registers for LBS city changes. setRadionBtnListener then wires each tab button.
 * Buttons with certain type tags open another screen on release, and the rest switch pages and
 * restyle the footer through changeSelectedNavBg. Pull callbacks from the top refresh layout hide
 * the footer while the second floor is open and show it again when that floor finishes. onDestroy
 * removes the LBS listener that initDefaultStyle added.
 */
package com.fenralia.app.nav2

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.torvarex.asr.IAsrHelperProvider
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.home.HomeActivityBase
import com.fenralia.app.appfactory.activity.home.theme.ThemeManager
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2
import com.fenralia.app.appfactory.view.ICustomRadioButton
import com.fenralia.app.asr.VoiceHelper
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils
import com.fenralia.app.fbnavsk.AppStyle21SecondFloorPullListener
import com.fenralia.app.fbnavsk.setFloorPullListener
import com.fenralia.app.model.ModuleItem
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.AppModuleUtils
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity
import com.fenralia.app.newsmodule.utils.LBSChooseListener
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateHomeEvent
import com.fenralia.app.scroller.IScrollerRangeChangeListener
import com.fenralia.app.view.XSmartRefreshLayout
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.activity.PoliticsObjectListActivity
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV
import com.utils.PopKit

/**
 * currentIndex is the tab whose footer style was applied last, and homeIndex is the tab marked as
 * home in the config.
 */
class AppHome21Style : HomeActivityBase(), LBSChooseListener.LBSCityChoosed, NavigateHomeEvent,
    AppStyle21SecondFloorPullListener {
    var currentIndex = 0
    var homeIndex = 0
    /**
     * Set only when the user accepts the theme prompt, after which overridePendingTransition drops
     * all transition animations.
     */
    var shipAnimation = false
    /**
     * Sets the height at which the layout hides the nav: the tab button height plus the layout's
     * own measured height.
     */
    override fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout) {
        topLayerRefreshLayout.whenHideNavHeight = resources.getDimensionPixelOffset(R.dimen.home_table_btn_height) +
                topLayerRefreshLayout.measuredHeight
    }

    override fun init() {
        super.init()
        // Read only for its side effect: the getter starts a location request.
        nativeLocation
    }

    /**
     * Each read of this property asks PermissionUtil for a location, and the result callbacks do
     * nothing with it.
     */
    protected val nativeLocation: Unit
        protected get() {
            PermissionUtil.getLocation(this@AppHome21Style, object : ILocation {
                override fun onLocation(location: BDLocation) {}
                override fun onFail() {}
            })
        }

    override fun onHeaderMove(
        topLayerRefreshLayout: XSmartRefreshLayout,
        header: RefreshHeader?,
        dragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        val state = topLayerRefreshLayout.state
        // The footer is hidden only after the second floor is released and the drag goes past a
        // third of the maximum. With maxDragHeight 900, an offset of 301 hides it and 300 does
        // not.
        if (state == RefreshState.TwoLevelReleased && offset > maxDragHeight / 3) {
            homeBottomDivider.visibility = View.GONE
            hinderView.visibility = View.GONE
            homeTableContainer.visibility = View.GONE
        } else if (state == RefreshState.TwoLevelFinish) {
            homeBottomDivider.visibility = View.VISIBLE
            hinderView.visibility = View.VISIBLE
            homeTableContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the home tab from the config, selects it and applies its footer style.
     */
    override fun chooseHomePage() {
        val navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates
        var foundHomeIndex = 0
        // The last entry with is_home == 1 wins. If none has it, index 0 is used.
        navigates.forEachIndexed { index, item ->
            if (item.navigate.getIs_home() == 1) {
                foundHomeIndex = index
            }
        }
        homeIndex = foundHomeIndex

        changeSelectedNavBg(foundHomeIndex)
        (homeTableGuideGroup.getChildAt(homeIndex) as Checkable).let {
            // The button is set only if it is unchecked, so a button that is already checked does
            // not fire its change listener again.
            if (!it.isChecked) {
                it.isChecked = true
            }
        }
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        // Passing 0, 0 turns off both the enter and exit animations.
        if (shipAnimation) {
            super.overridePendingTransition(
                0,
                0
            )
        } else {
            super.overridePendingTransition(
                enterAnim,
                exitAnim
            )
        }
    }

    override fun initDefaultStyle() {
        ThemeManager.initDefaultTheme(this)
        // The stored theme is applied only when ThemeManager reports initTheme and the config's
        // is_grey flag is not 1.
        if (ThemeManager.initTheme && AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_grey != 1) {
            val useThemeMeta = MMKV.defaultMMKV().decodeParcelable(
                "IN_USE_THEME",
                ThemeMeta::class.java
            )
            // useThemeMeta may be null when nothing is stored under IN_USE_THEME, and it is passed
            // through as is.
            ThemeManager.setTheme(this, useThemeMeta, true)
            // Theme the user should be asked to switch to
            val shouldAlertThemeMeta = MMKV.defaultMMKV().decodeParcelable(
                "ASK_THEME",
                ThemeMeta::class.java
            )
            if (shouldAlertThemeMeta != null) {
                // The prompt asks whether to switch to the new theme skin now. It is posted 500 ms
                // after the root view to delay it.
                mRootView.postDelayed({
                    PopKit.chose(
                        this@AppHome21Style, null, "全新主题皮肤已上线，是否一键更换？",
                        PopKit.ChoseItem("取消", Color.parseColor("#333333")) {
                            // On cancel, the key joins the current theme's start time, end time
                            // and id. For 100, 200 and 7 it is "100_200_7", and a null theme gives
                            // "null_null_null".
                            val key = StringBuilder()
                                .append(useThemeMeta?.use_start_time)
                                .append("_")
                                .append(useThemeMeta?.use_end_time)
                                .append("_")
                                .append(useThemeMeta?.id)
                                .toString()
                            MMKV.defaultMMKV().putBoolean(key, true)
                        },
                        PopKit.ChoseItem("确定", Color.parseColor("#333333")) {
                            // On confirm, the offered theme replaces IN_USE_THEME before it is
                            // applied, so the next start loads it.
                            shipAnimation = true
                            MMKV.defaultMMKV().encode("IN_USE_THEME", shouldAlertThemeMeta)
                            ThemeManager.setTheme(this@AppHome21Style, shouldAlertThemeMeta)
                        }
                    )
                }, 500)
            }
        }
        // fitSystemWindow comes from the base class.
        window.decorView.fitsSystemWindows = fitSystemWindow
        val navigateSize = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates
        for (navigate in navigateSize) {
            // The first icon is the normal image and the second is the selected one. A missing
            // icon becomes null.
            val dIco = if (navigate.icon.size > 0) navigate.icon[0] else null
            val sIco = if (navigate.icon.size > 1) navigate.icon[1] else null
            val moduleItem = ModuleItem(
                navigate.name,
                dIco,
                sIco,
                dIco, sIco,
                navigate.category,
                navigate.isBigIco
            )
            moduleItem.navigate = navigate
            // For the home entry, flags and its index are put on this activity's Intent. If
            // several entries are home, the last one overwrites the index.
            if (moduleItem.navigate.getIs_home() == 1) {
                intent.putExtra("HOME_ARGS_2RD", true)
                // indexOf returns the first element equal to navigate.
                homeIndex = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.indexOf(navigate)
                intent.putExtra("HOME_ARGS_BENXI_NAV_INDEX", homeIndex)
            }
            moduleItems.add(moduleItem)
        }
        // ModuleItems must be filled before the tabs and fragments are built from them.
        loadTabels()
        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates)
        // Registers this activity for city choices, which arrive in lbsCityChoosed. onDestroy
        // removes it.
        LBSChooseListener.getInstance().addLBSChoosedListener(this)
        // The footer style is applied only when there is at least one item, because
        // changeSelectedNavBg reads moduleItems[homeIndex].
        if (moduleItems.size > 0) {
            changeSelectedNavBg(homeIndex)
        }
    }

    /**
     * Wires one tab button by the type string tagged on it. Buttons with types 31, 40, 43 and 44
     * get touch listeners that consume every event, so those tabs open a screen on ACTION_UP
     * instead of being checked. All other buttons switch pages through their checked-change
     * listener.
     */
    override fun setRadionBtnListener(radioButtonX: View?, index: Int) {
        if (radioButtonX != null) {
            // Indexes beyond the config's navigation list are skipped, and no floor pull listener
            // is set for them.
            if (index >= AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.size) {
                return
            }
            val navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates[index]
            val type = radioButtonX.getTag(R.id.tag_radio_ModuleItem_type) as String
            if ("31" == type) {
                radioButtonX.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
                    radioButtonX.isSelected = false

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        val intent = Intent(this, BaoLiaoActivity::class.java)
                        try {
                            // If reading the title throws, the exception is printed and the screen
                            // still opens without a title.
                            val title = moduleItems?.get(index)?.name
                            intent.putExtra("title", title)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        intent.putExtra(
                            "catalogId",
                            AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates[index].id
                        )
                        startActivity(intent)
                    }
                    true
                })
            } else if ("40" == type) {
                radioButtonX.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
                    radioButtonX.isSelected = false

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        val title = navigate.name
                        val titleId = navigate.name
                        val titleUrl = navigate.id
                        val navigateArgs = AppModuleUtils.getNavigateArgs(navigate)
                        // The navigation name is passed as both the title and the titleId, and the
                        // navigation id is passed as titleUrl.
                        NeedToAskingPoliticsActivity.startActivity(
                            this,
                            title,
                            titleId,
                            titleUrl,
                            true,
                            navigateArgs
                        )
                    }
                    true
                })
            } else if ("43" == type) {
                radioButtonX.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
                    radioButtonX.isSelected = false

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // An is_select_politics_spider value of 1 first opens an object chooser.
                        // Any other value opens the asking screen directly with a null object.
                        if (navigate.is_select_politics_spider == 1) {
                            val navigateArgs = AppModuleUtils.getNavigateArgs(navigate)
                            PoliticsObjectListActivity.startChoosePoliticsObject(
                                this,
                                navigateArgs,
                                true
                            )
                        } else {
                            val navigateArgs = AppModuleUtils.getNavigateArgs(navigate)
                            NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(
                                this,
                                null,
                                navigateArgs
                            )
                        }
                    }
                    true
                })
            } else if ("44" == type) {
                radioButtonX.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
                    if (ARouter.getInstance().navigation(
                            IAsrHelperProvider::class.java
                        ) == null
                    ) {
                        Toast.makeText(this, "没有开启语音功能", Toast.LENGTH_SHORT).show()
                        return@OnTouchListener true
                    }
                    radioButtonX.isSelected = false

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        val intent = Intent(this, VoiceHelper::class.java)
                        // The tab's normal icon URL goes to VoiceHelper under ACTION_ATTACH_DATA.
                        intent.putExtra(
                            Intent.ACTION_ATTACH_DATA,
                            moduleItems[index].imgNormalUrl
                        )
                        startActivity(intent)
                    }
                    true
                })
            } else {
                // One listener per button is shared by the initial scroll setup and the later
                // ones.
                val listener: IScrollerRangeChangeListener = ScrollRangeChangeListener(radioButtonX)
                if (radioButtonX is ICustomRadioButton) {
                    // A button that is already checked when wired gets its back-to-top scroll set
                    // up after layout, because its checked-change listener only fires on later
                    // changes.
                    if (radioButtonX.isChecked) {
                        if (moduleItems[index].navigate.getIs_back_top()) {
                            radioButtonX.post { initBottomNavScroll(radioButtonX, index, listener) }
                        }
                    }
                    (radioButtonX as ICustomRadioButton).setOnCheckedChangeListener { button, isChecked ->
                        if (isChecked) {
                            // Selecting a tab closes any playing video, switches the page and
                            // restyles the footer, in that order.
                            MultiUtils.sendClosePlayerBrode(this@AppHome21Style)
                            onPageSelected(index)
                            changeSelectedNavBg(index)
                            if (moduleItems[index].navigate.getIs_back_top()) {
                                radioButtonX.post {
                                    initBottomNavScroll(
                                        radioButtonX,
                                        index,
                                        listener
                                    )
                                }
                            }
                        } else {
                            // Unchecking removes the click listener that the back-to-top setup may
                            // have added.
                            radioButtonX.setOnClickListener(null)
                        }
                    }
                }
            }
        }
        // Runs on every call, even for a null button.
        setFloorPullListener(this)
    }

    /**
     * Applies the footer background of the tab at index and records that tab in currentIndex.
     * Out-of-range indexes and entries without bottom_background change nothing.
     */
    private fun changeSelectedNavBg(index: Int) {
        if (index >= moduleItems.size) {
            return
        }
        currentIndex = index
        var bottomNavBean = moduleItems[index].navigate.bottom_background
        bottomNavBean?.let {
            // Type "1" means a solid color: the skin image is hidden, and the color is put on the
            // footer and on every HomeNavigateLinearV2 tab.
            if (it.type == "1") {
                skinFooterImage.visibility = View.GONE
                try {
                    // parseColor throws on a malformed string. The exception is caught, so the
                    // footer image stays hidden and the colors stay as they were.
                    val color = Color.parseColor(it.color)
                    hinderView.setBackgroundColor(color)
                    val childCount = homeTableGuideGroup.childCount
                    for (i in 0..childCount) {
                        val childAt = homeTableGuideGroup.getChildAt(i)
                        if (childAt is HomeNavigateLinearV2) {
                            childAt.setCircleTitleBgColor(color, false)
                        }
                    }
                } catch (ise: Exception) {

                }
            } else {
                // Any other type shows the image stretched over the footer, clears the footer
                // color and gives the tabs a white circle background.
                skinFooterImage.visibility = View.VISIBLE
                skinFooterImage.scaleType = ImageView.ScaleType.FIT_XY
                skinFooterImage.load(it.img)
                hinderView.setBackgroundColor(Color.TRANSPARENT)
                val childCount = homeTableGuideGroup.childCount
                for (i in 0..childCount) {
                    val childAt = homeTableGuideGroup.getChildAt(i)
                    if (childAt is HomeNavigateLinearV2) {
                        childAt.setCircleTitleBgColor(Color.WHITE, true)
                    }
                }
            }
        }
    }

    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        // The city change is handed to the base class so it can update the tab fragment.
        updateTableFrameStyleLBSItem(catalogItem, old, sameId)
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy, so the singleton does not keep a
        // reference to this destroyed activity.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        super.onDestroy()
    }
}
