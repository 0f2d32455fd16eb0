/*
 * Shows subscription lists as swipeable tabs, and the set of tabs is fetched at runtime. initView
 * styles the tab strip, creates the controller and reads the fromMySubscribe argument, then asks
 * the controller for the tag list, so the controller must exist before loadPublicNumberType runs.
 * The controller answers through updateNumberType, which rebuilds titleList and fragmentList
 * together, installs a new pager adapter and links the tabs to it. onDestroyView releases the
 * controller through destory.
 */
package com.lanmelor.activity

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.nortanix.PagerAdapter
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumberType
import kotlinx.android.synthetic.main.fragment_x_subscribe_more.*

class XSubscribeMoreFragment(): HqyNavFragment(), IGetSubscribeNumberTypeCallback {
    private var lanmeLorDetailController: LanmeLorDetailController? = null
    private var navigateId: String? = null
    var isFromMySubscribe = false

    // Kept parallel to fragmentList: index i holds the title of page i, so both lists are always
    // cleared and appended together.
    val titleList = mutableListOf<String>()
    val fragmentList = mutableListOf<Fragment>()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_x_subscribe_more
    }

    override fun initView() {
        mTabLayout.setTabTextColors(Color.parseColor("#909090"), Color.parseColor("#333333"))
        mTabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.style_blue))
        setTabLayoutGap(requireContext(), mTabLayout)
        lanmeLorDetailController = LanmeLorDetailController()
        isFromMySubscribe = arguments?.getBoolean("fromMySubscribe", false)!!
        loadPublicNumberType()
    }

    fun setTabLayoutGap(context: Context, tabLayout: XTabLayout) {
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        val tabSpacing = appServerConfigInfo.navigate_show_spacing
        val tabValue: Int
        // A positive server spacing is scaled down. With spacing 30, a normal device converts 10
        // dp to pixels, while an ad machine uses 12 raw pixels. Zero or less falls back to the
        // dimension resource.
        tabValue = if (tabSpacing > 0) {
            if (!Utility.isAdMachine(context)) Utility.dpToPx(
                context,
                tabSpacing / 3.0f
            ) else (tabSpacing / 2.5f).toInt()
        } else context.resources.getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin)
        // Divider width is half the computed gap, so a gap of 12 gives 6 px; colour 0 is fully
        // transparent, so only the spacing shows.
        tabLayout.setDividerSize(tabValue / 2, 0)
        tabLayout.setDividerColor(0)
        tabLayout.setDividerGravity(1)
    }

    private fun loadPublicNumberType() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        // A non-null navigateId selects the navigate-scoped request; otherwise the request is
        // keyed by the signed-in user's token and id.
        if (null != navigateId) {
            lanmeLorDetailController!!.getPublicNumberTypeWithNavigate(navigateId!!, this)
        } else {
            lanmeLorDetailController!!.getPublicNumberType(userInfo.access_token, userInfo.userid, this)
        }
    }

    override fun updateNumberTypeError() {
    }

    override fun updateNumberType(numberType: PublicNumberType?) {
        titleList.clear()
        fragmentList.clear()
        titleList.add("关注")
        fragmentList.add(SubscribeListFragment())
        numberType?.data?.meta?.forEach {
            titleList.add(it.authorTagName)
            fragmentList.add(SubscribeListFragment.newInstance(it.authorTagId))
        }
        // Setting the offscreen limit to the page count keeps every tab's fragment alive; with
        // three meta tags the limit is 4.
        mViewPager.offscreenPageLimit = fragmentList.size
        mViewPager.adapter = PagerAdapter(fragmentList, titleList, childFragmentManager)
        mTabLayout.setupWithViewPager(mViewPager)
        // Unless the screen was opened from the user's own subscriptions, the first fetched tag
        // tab is preselected; with no tags, getTabAt(1) yields null and nothing changes.
        if (!isFromMySubscribe) {
            try {
                mTabLayout.getTabAt(1)?.select()
            } catch (e:Exception) {
                mTabLayout.getTabAt(0)?.select()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lanmeLorDetailController?.destory()
    }

    fun selectTab(position:Int){
        mTabLayout.getTabAt(position)?.select()
    }
}
