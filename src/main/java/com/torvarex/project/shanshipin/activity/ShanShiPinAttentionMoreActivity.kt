/*
 * Lists followed accounts in tabs, one tab per author tag returned by getPublicNumberType.
 * onCreate requests the tag types with the stored user's access token and id. When they arrive,
 * each tag adds a title and a ShanShiPinAttentionAccountList bound to its tag id, and the two
 * lists are wired into a ViewPager and TabLayout. Until that answer comes, or if it fails, the
 * pager has no adapter.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.fragment.ShanShiPinAttentionAccountList
import com.google.android.material.tabs.TabLayout
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumberType

class ShanShiPinAttentionMoreActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.shanshipin_attention_more
    }

    /**
     * Filled only in the type callback and handed by reference to TabViewPagerAdapter.
     */
    private var titles: MutableList<String> = ArrayList()
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Assigned only inside updateNumberType, so reading it earlier would throw.
     */
    private lateinit var tabViewPagerAdapter: TabViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val controller = LanmeLorDetailController()
        controller.getPublicNumberType(UserInfo.getUserInfo(this@ShanShiPinAttentionMoreActivity).access_token, UserInfo.getUserInfo(this@ShanShiPinAttentionMoreActivity).userid, object : IGetSubscribeNumberTypeCallback {
            override fun updateNumberType(numberType: PublicNumberType?) {
                // Assumes a non-null result; !! throws on null.
                val meta = numberType!!.data.meta
                // Each tag adds a title and a fragment in the same step, which keeps both lists
                // aligned by position.
                for (item in meta) {
                    titles.add(item.authorTagName)
                    fragments.add(ShanShiPinAttentionAccountList().apply {
                        setTagId(item.authorTagId)
                    })
                }
                tabViewPagerAdapter = TabViewPagerAdapter(titles, fragments, supportFragmentManager)
                findViewById<ViewPager>(R.id.viewPager).adapter = tabViewPagerAdapter
                findViewById<TabLayout>(R.id.tab).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
                // Unselected tabs use light_black_color and the selected tab uses the app tint.
                findViewById<TabLayout>(R.id.tab).setTabTextColors(resources.getColor(R.color.light_black_color), DefaultBgUtil.getTintColor(this@ShanShiPinAttentionMoreActivity))
                tabViewPagerAdapter.notifyDataSetChanged()
            }

            // Errors are ignored: no tabs are shown and no message appears.
            override fun updateNumberTypeError() {
            }

        })
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Reads the title and fragment lists it was given on each call, so both must be the same
     * length.
     */
    class TabViewPagerAdapter(private var titles: List<String>, private var fragments: List<Fragment>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        // Pages are kept; nothing is destroyed when swiping away
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position)
        }

    }
    companion object {
        /**
         * Launches this screen with no extras; all content comes from the type request.
         */
        fun start(context: Context) {
            val intent = Intent(context, ShanShiPinAttentionMoreActivity::class.java)
            context.startActivity(intent)
        }
    }
}
