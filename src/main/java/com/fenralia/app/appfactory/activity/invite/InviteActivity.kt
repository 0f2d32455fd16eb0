/*
 * Hosts three invite tabs in a view pager: entering a code, showing the user's own code, and
 * invite history. The title and the QR code and URL for the own-code tab come from intent extras.
 * Tab styling goes partly through the XTabLayout API and partly through fields written by name
 * with Reflect. goInvite lets other code jump straight to the own-code tab.
 */
package com.fenralia.app.appfactory.activity.invite

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.model.activity.BaseBackActivity
import com.nortanix.PagerAdapter
import kotlinx.android.synthetic.main.activity_invite_page.*

class InviteActivity : BaseBackActivity() {

    override fun getLayoutResID() = R.layout.activity_invite_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title comes from the "share_title" extra of the starting intent.
        setTitle(intent.getStringExtra("share_title"))
        val blueColor = ContextCompat.getColor(this, com.fenralia.app.newsmodule.R.color.style_blue)
        mTabLayout.setTabTextColors(Color.parseColor("#FF333333"), blueColor)
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED)
        mTabLayout.setSelectedTabIndicatorColor(blueColor)
        // These four writes set fields by name rather than through public setters, so they depend
        // on XTabLayout declaring fields with exactly these names.
        val mTabLayoutReflect = Reflect.on(mTabLayout)
        mTabLayoutReflect.set("xTabTextSelectedBold", true)
        mTabLayoutReflect.set("xTabTextBold", false)
        mTabLayoutReflect.set("mTabSelectedTextSize", resources.getDimension(R.dimen.dimen17))
        mTabLayoutReflect.set("mTabTextSize", resources.getDimension(R.dimen.dimen15))

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(InviteInputCodeFragment())
        fragmentList.add(
            InviteMyCodeFragment.newInstance(
                intent.getStringExtra("share_qrcode"),
                intent.getStringExtra("share_url")
            )
        )
        fragmentList.add(InviteHistoryFragment())
        val titleList = ArrayList<String>()
        titleList.add("输入邀请码")
        titleList.add("我的邀请码")
        titleList.add("邀请记录")
        // The two lists are matched by index, so title i labels fragment i. goInvite relies on
        // index 1 being the own-code fragment.
        mViewPager.adapter = PagerAdapter(fragmentList, titleList, supportFragmentManager)
        mTabLayout.setupWithViewPager(mViewPager)
        // With a limit equal to the tab count of 3, every page stays within range of any selected
        // page, so none of the three fragments is dropped when switching tabs.
        mViewPager.offscreenPageLimit = titleList.size
    }

    // Selects index 1, the InviteMyCodeFragment page.
    public fun goInvite(){
        mViewPager.currentItem = 1
    }

    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
