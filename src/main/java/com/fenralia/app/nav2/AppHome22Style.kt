/*
 * Home activity that shows one navigate page at a time and puts either the navigate list or a
 * user-center page into sliding side menus. initDefaultStyle reads the server config's navigates,
 * builds ModuleItems and the DoubleMenuLeftFragment, decides from the first navigate's top bar
 * which side menus exist, and shows the home navigate page; initMenu attaches those menus later.
 * Local broadcasts reach broadcastRecivehandle, which switches pages or opens menus. When an LBS
 * city is chosen, the matching menu entry is renamed. The LBS listener registered in initChildren
 * is removed again in onDestroy.
 */
package com.fenralia.app.nav2

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.home.HomeActivityBase
import com.fenralia.app.appfactory.fragment.home.DoubleMenuLeftFragment
import com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment
import com.fenralia.app.model.ModuleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.utils.LBSChooseListener
import com.fenralia.app.reslib.broadcast.GeneralBroadcast
import com.fenralia.app.reslib.enums.App22MenuInfo
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo
import com.fenralia.app.reslib.enums.NavigateHomeEvent
import com.fenralia.app.reslib.enums.TopBarControlType
import com.fenralia.app.reslib.model.TopBarItem
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.model.UserInfo

import java.util.Collections

class AppHome22Style:HomeActivityBase(),LBSChooseListener.LBSCityChoosed,NavigateHomeEvent,App22MenuInfo {
    override var containLeftMember: TopBarItem? = null
    override var containLeftNavigate: TopBarItem? = null
    override var containRightMember: TopBarItem? = null
    override var containRightNavigate: TopBarItem? = null
    /**
     * Index into navigates of the page shown first, and it is passed to the menu fragment as
     * HOME_ARGS_2RD. It stays 0 when no navigate has is_home == 1.
     */
    var homeIndex = 0
    /**
     * Null until initDefaultStyle creates it, so the chooseIndex call in chooseHomePage is skipped
     * before then.
     */
    var menuFragment: DoubleMenuLeftFragment? = null
    private val signInController = SignInController()


    /**
     * Example: is_home flags [1, 0, 1] give index 2, and flags that are all 0 give index 0. The
     * same index is then shown as a page and selected in the menu.
     */
    override fun chooseHomePage() {
        // the last navigate flagged as home wins
        var index = 0
        getAppServerConfigInfo(this)
            .navigates
            .forEachIndexed { i, it ->
                if (it.navigate.is_home == 1) {
                    index = i
                }
            }
        homeIndex = index
        initSingleFragment(getSecondNavaigateFragment(index))
        menuFragment?.chooseIndex(index)
    }

    override fun initChildren() {
        super.initChildren()
        // Hides the base layout's tab container, divider and hinderView, because in this style
        // pages are switched through the side menus and broadcasts.
        homeTableContainer.visibility= View.GONE
        homeBottomDivider.visibility = View.GONE
        hinderView.visibility = View.GONE
        // The singleton keeps this activity as a listener until the removal in onDestroy.
        LBSChooseListener.getInstance().addLBSChoosedListener(this)
    }

    override fun initMenu()
    {
        super.initMenu()
        // The menus are attached 1500 ms later. The finishing/destroyed check stops fragment
        // transactions from running on a dead activity. commitNowAllowingStateLoss runs at once
        // and does not fail if state was already saved.
        mRootView.postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            if (leftMenu != null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.menu_frame_left, leftMenu as Fragment)
                    .commitNowAllowingStateLoss()
            }

            if (rightMenu != null) {
                // The secondary menu layout is set before the transaction that fills
                // R.id.menu_frame_right.
                mSliding.setSecondaryMenu(R.layout.sliding_frameright)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.menu_frame_right, rightMenu as Fragment)
                    .commitNowAllowingStateLoss()
            }

            // both left and right menus
            mSliding.mode = 2
        },1500)

    }


    override fun initBroadcaseReciver() {
        broadcast = GeneralBroadcast()
        val filter = IntentFilter()
        // LocalBroadcastManager delivers these actions only within this app's process. The handler
        // is attached after registration.
        filter.addAction("OpenLeftMenu")
        filter.addAction("OpenRightMenu")
        filter.addAction("CloseLeftMenu")
        filter.addAction("CloseRightMenu")
        filter.addAction("ChoosedMenuItem")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, filter)
        broadcast.handle = this
    }


    override fun initDefaultStyle() {
        // Iteration follows the config's navigates order, so index matches each navigate's
        // position.
        val list = Collections.synchronizedCollection(getAppServerConfigInfo(this).navigates)
        list.forEachIndexed { index, navigate ->
            val size = navigate.icon.size
            // icon[0] becomes the up image and icon[1] the down image, and each is passed twice to
            // ModuleItem. Missing icons become null.
            val up = if (size > 0) navigate.icon[0] else null
            val down = if (navigate.icon.size > 1) navigate.icon[1] else null

            val item = ModuleItem(
                navigate.name,
                up,
                down,
                up,
                down,
                navigate.category,
                navigate.isBigIco
            )
            item.navigate = navigate
            moduleItems.add(item)

            if (item.navigate.is_home == 1) {
                // indexOf returns the first equal navigate, so equal duplicates give the earlier
                // position. The last flagged navigate wins here, just as in chooseHomePage.
                homeIndex = getAppServerConfigInfo(this).navigates.indexOf(navigate)
            }

            // only the first navigate decides which side menus exist
            if (index == 0) {
                containLeftNavigate = navigate?.top_bar?.left?.find {
                    // A null or unknown type never matches navigate or member.
                    TopBarControlType.navigate.name == it?.type
                }

                containRightNavigate = navigate?.top_bar?.right?.find {
                    TopBarControlType.navigate.name == it?.type
                }

                containLeftMember = navigate?.top_bar?.left?.find {
                    TopBarControlType.member.name == it?.type
                }

                containRightMember = navigate?.top_bar?.right?.find {
                    TopBarControlType.member.name == it?.type
                }
            }
        }

        val args = Bundle()
        args.putParcelableArrayList("data", moduleItems)
        args.putInt("HOME_ARGS_2RD", homeIndex)
        menuFragment = DoubleMenuLeftFragment()
        menuFragment?.arguments = args

        // Member checks run after navigate checks, so a side holding both types gets the
        // user-center fragment.
        if (containLeftNavigate != null) {
            leftMenu = menuFragment
        }

        if (containLeftMember != null) {
            val f = NewUserCenterHomeFragment()
            f.setMenu(true)
            leftMenu = f
        }


        if (containRightNavigate != null) {
            rightMenu = menuFragment
            rightMenu.setLeftMenu(false)
        }
        if (containRightMember != null) {
            val f = NewUserCenterHomeFragment()
            f.setMenu(true)
            rightMenu = f
            rightMenu.setLeftMenu(false)
        }


        // A page is shown only when at least one navigate exists.
        if (getAppServerConfigInfo(this).navigates.size > 0) {
            initSingleFragment(getSecondNavaigateFragment(homeIndex))
        }
    }

    override fun broadcastRecivehandle(intent: Intent) {
        super.broadcastRecivehandle(intent)
        if ("ChoosedMenuItem" == intent.action) {
            // A missing extra selects page 0. Every buffered page is hidden in one transaction
            // before the chosen page is shown.
            val next = intent.getIntExtra("data", 0)
            val transaction = supportFragmentManager.beginTransaction()
            for (i in mSecondNavigateBuffer.keys) {
                if (mSecondNavigateBuffer[i] != null) {
                    transaction.hide(mSecondNavigateBuffer.get(i)!!)
                }
            }
            transaction.commitAllowingStateLoss()
            initSingleFragment(getSecondNavaigateFragment(next))
        }
        else if ("OpenLeftMenu" == intent.action) {
            if (mSliding != null && leftMenu != null) {
                // The user-center menu is refreshed only for a logged-in user.
                if (UserInfo.getUserInfo(this).isLogin && leftMenu is NewUserCenterHomeFragment) {
                    (leftMenu as NewUserCenterHomeFragment).refreshUserInfo()
                    (leftMenu as NewUserCenterHomeFragment).setMenu(true)
                }
                // If the menu is already open, toggle closes it, so repeated broadcasts open and
                // close it in turn.
                if (!mSliding.isMenuShowing) {
                    mSliding.showMenu(true)
                } else {
                    mSliding.toggle()
                }
            }
        }
        else if ("OpenRightMenu" == intent.action) {
            if (UserInfo.getUserInfo(this).isLogin && rightMenu is NewUserCenterHomeFragment) {
                (rightMenu as NewUserCenterHomeFragment).refreshUserInfo()
                (rightMenu as NewUserCenterHomeFragment).setMenu(true)
            }
            if (mSliding != null && rightMenu != null) {
                if (!mSliding.isSecondaryMenuShowing) {
                    mSliding.showSecondaryMenu(true)
                } else {
                    mSliding.toggle()
                }
            }
        }
    }


    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        // The superclass returns the index of the updated entry, and that index renames the same
        // row in the menu adapter. The method returns early when neither side is a
        // DoubleMenuLeftFragment.
        val index = super.updateTableFrameStyleLBSItem(catalogItem, old, sameId)
        val menu = (leftMenu as? DoubleMenuLeftFragment)
            ?: (rightMenu as? DoubleMenuLeftFragment)
            ?: return
        val item: ModuleItem =
            menu.adaptor.getItem(index)!!
        item.name = catalogItem.catname
        item.type = catalogItem.catalog_type
        menu.adaptor.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // The listener is unregistered and the sign-in controller is destroyed before
        // super.onDestroy runs.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        signInController.destory()
        super.onDestroy()
    }
}
