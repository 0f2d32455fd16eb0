/*
 * Shows the signed-in user's red envelope balance above two tabs, "received" and "waiting", plus
 * an icon that opens WithdrawActivity. Both tabs are MyReceivedRedEnvelopeFragment instances, told
 * apart only by the "status" argument (1 or 0). A page listener calls choosed on the visible
 * fragment and unChosoed on the others. The balance text is set once from a MemberUtils fetch and
 * again from onChanged, because the activity registers itself as an observer in initView. It
 * unregisters in onDestroy.
 */
package com.fenralia.app.appfactory.activity.redenvelope

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.redenvelope.MyReceivedRedEnvelopeFragment
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.pay.MemberInfo
import com.fenralia.app.newsmodule.pay.MemberUtils
import com.fenralia.app.user.model.UserInfo

class MyRedEnvelopeActivity : BaseBackActivity(),MemberUtils.MemberInfoObserver{
    /**
     * Holds the bonus amount; changeMemberInfo writes it as the server string or "0.00".
     */
    private var mTvMoney: TextView? = null// 金额
    /**
     * Tablayout
     */
    private var mTabLayout: XTabLayout? = null
    /**
     * Viewpager
     */
    private var mViewPager: ViewPager? = null
    /**
     * 跳转到提现
     */
    private var mImageJumpWithdraw: ImageView? = null
    /**
     * Indexed by pager position in getPageTitle, so its order must match mFragmentList: 0 is
     * received, 1 is waiting.
     */
    public  var titles: ArrayList<String>? = null
    /**
     * Fragment列表
     */
    private val mFragmentList = ArrayList<Fragment>()
    override fun getLayoutResID(): Int {
        return R.layout.activity_my_red_envelope
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    /**
     * Builds the fragments and titles before the adapter is created, because the adapter takes
     * mFragmentList and getPageTitle reads titles by position. It also sets memberUtils before
     * refreshMemberInfo runs; earlier, that field is null and the fetch is skipped.
     */
    private fun initView() {
        setTitle(getString(R.string.my_red_envelope))
        /**
         * 已领取
         */
        val received = MyReceivedRedEnvelopeFragment()
        // Status 1 makes this fragment the received list.
        val bundle1  =Bundle()
        bundle1.putInt("status",1)
        received.arguments=bundle1


        /**
         * 待领取
         */
        val wait = MyReceivedRedEnvelopeFragment()
        // Status 0 makes this fragment the waiting list.
        val bundle2  =Bundle()
        bundle2.putInt("status",0)
        wait.arguments=bundle2
        /**
         * 加入fragment列表
         */
        mFragmentList.add(received)
        mFragmentList.add(wait)
        titles = java.util.ArrayList()
        (titles as java.util.ArrayList<String>).add("已领取");
        titles!!.add("待领取");
        mViewPager = findViewById(R.id.mViewPager)
        mTabLayout = findViewById(R.id.mTabLayout)
        mTabLayout?.setTabMode(XTabLayout.MODE_FIXED)
        val tintColor = DefaultBgUtil.getTintColor(this)
        // Unselected tabs are grey and the selected tab uses the theme tint, which also colours
        // the indicator.
        mTabLayout?.setTabTextColors(Color.parseColor("#ff999999"), tintColor)
        mTabLayout?.setSelectedTabIndicatorColor(tintColor)
        val adapter = object: CatalogContentFragmentAdapter(
            supportFragmentManager, mFragmentList
        ){
            override fun getPageTitle(position: Int): CharSequence? {
                return titles?.get(position);
            }
        }
        mViewPager?.setAdapter(adapter)
        mTabLayout?.setupWithViewPager(mViewPager)
        // The "status_wait" extra opens the waiting tab. The page listener is added after this
        // call, so this jump does not run choosed or unChosoed.
        if (intent?.getBooleanExtra("status_wait", false) == true) {
            mViewPager?.setCurrentItem(1);
        }


        mViewPager?.addOnPageChangeListener( object:ViewPager.OnPageChangeListener {

            // Walks every page and casts each to MyReceivedRedEnvelopeFragment, which holds
            // because only the two fragments above are in the list. With two pages, selecting
            // position 1 calls unChosoed on page 0 and choosed on page 1.
            override fun onPageSelected(position: Int) {
                val frgmentAtPos = adapter.list.get(position)

                for (j in 0 until adapter.list.size) {
                    val ctx = adapter.list.get(j) as MyReceivedRedEnvelopeFragment
                    if(frgmentAtPos==adapter.list.get(j))ctx.choosed()
                    else ctx.unChosoed()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // 跳转到提现
        mImageJumpWithdraw = findViewById(R.id.image_withdraw)
        mImageJumpWithdraw?.setOnClickListener {
            startActivity(Intent(this@MyRedEnvelopeActivity, WithdrawActivity::class.java))
        }
        // 设置红包背景的颜色
        val relativeInfo =
            findViewById<View>(R.id.relative_my_red_envelope_info)
        // Gives the balance panel the same tint colour as the tabs.
        relativeInfo.setBackgroundColor(DefaultBgUtil.getTintColor(this))

        mTvMoney = findViewById(R.id.tv_receive_money)

        val userInfo: UserInfo = UserInfo.getUserInfo(this)
        // The instance is looked up by user id. Registering here pairs with the unregister in
        // onDestroy.
        memberUtils = MemberUtils.getInstance(userInfo.getUserid())
        memberUtils?.registerMemberInfoObserver(this)
        refreshMemberInfo()

    }
    override fun onDestroy() {
        super.onDestroy()
        memberUtils?.unregisterMemberInfoObserver(this)
    }

    private var memberUtils: MemberUtils? = null

    private fun refreshMemberInfo() {
        memberUtils?.getMemberInfo(object : MemberUtils.MemberInfoCallback {
            override fun onSuccess(memberInfo: MemberInfo?) {
                changeMemberInfo(memberInfo)
            }

            // On failure the text is left as it was, which is empty until a value arrives.
            override fun onFailed(msg: Any?) {
            }
        }, true)
    }
    override fun onChanged(memberInfo: MemberInfo?) {
        changeMemberInfo(memberInfo)
    }

    /**
     * A null memberInfo or an empty bonus shows "0.00"; otherwise the bonus string is shown as
     * given.
     */
    fun changeMemberInfo(memberInfo: MemberInfo?) {
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.bonus)) {
            mTvMoney?.text = memberInfo.bonus
        } else {
            mTvMoney?.text = "0.00"
        }
    }

    /**
     * Turns the title bar white as a side effect, then returns the dark colour for the title
     * content.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(
                resources
                        .getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE;
    }
}
