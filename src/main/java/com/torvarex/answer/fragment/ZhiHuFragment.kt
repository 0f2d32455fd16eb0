/*
 * Hosts a single-tab pager whose one page is myFragment, under a styled tab bar, plus a horizontal
 * strip of filter options in layout_option. Reselecting the tab shows the strip. Picking an option
 * that is not already selected does four things: it moves the single selection to that option,
 * passes its text to myFragment.updateType, renames the tab and hides the strip. mTitles and
 * mFragments are read by index through MyPagerAdapter, so they must stay the same length and in
 * the same order.
 */
package com.torvarex.answer.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvarex.answer.adapter.OptionAdapter
import com.torvarex.answer.entity.QuestionOption
import com.torvarex.answer.widget.slidinglayout.CusSlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.answer.R
import kotlinx.android.synthetic.main.fragment_zhihu.*

class ZhiHuFragment  : AnswerBaseFragment() , View.OnClickListener {

    // The views used in initView (contentViewPager, slidingTabLayout, layout_option, recyclerView)
    // are read through synthetic ids from this layout.
    override fun getLayoutResID(): Int {
        return R.layout.fragment_zhihu
    }

    // 碎片集合
    private val mFragments = ArrayList<Fragment>()
    // 标题集合
    private val mTitles = ArrayList<String>()
    // Used for both the selected tab text and the indicator, so the two always match.
    val mainColor: Int? = Color.parseColor("#1196DB")

    // Filled in initRecycler; its data list also holds the selection state that the click handler
    // rewrites.
    private val optionAdapter = OptionAdapter(R.layout.option_item)

    // Kept as a field so updateData reaches the same instance the pager shows.
    private val myFragment = ZhiHuItemFragment()

    override fun initView() {
        // Clearing first keeps a repeated initView from adding a second copy of the tab and page.
        mTitles.clear()
        mFragments.clear()
        mTitles.add("动态")
        mFragments.add(myFragment)
        val fragment = AnswerFragmentForList()
        fragment.showCancel()
        val mBundle = Bundle()
        mBundle.putBoolean("showCancel", false)
        fragment.arguments = mBundle
        val fm = childFragmentManager
        val adapter = MyPagerAdapter(fm)
        contentViewPager.adapter = adapter
        // Set to the page count (one here), so every page stays alive when the user switches tabs.
        contentViewPager.offscreenPageLimit = mTitles.size


        mainColor?.run{
            slidingTabLayout.setTextSelectColor(this);
            slidingTabLayout.setIndicatorColor(this);
            slidingTabLayout.setIndicatorWidth(25f);
            slidingTabLayout.setIndicatorCornerRadius(0.6f)
            slidingTabLayout.setIndicatorHeight(2f);
            slidingTabLayout.setTextsize(16f);
        }
        // Tab titles come from MyPagerAdapter.getPageTitle, so the tab bar reflects mTitles at
        // this point and after notifyDataSetChanged.
        slidingTabLayout.setViewPager(contentViewPager);
        slidingTabLayout.setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                Log.e("onTabSelect", "位置$position")
            }

            // Tapping the already-selected tab is how the option strip is opened.
            override fun onTabReselect(position: Int) {
                Log.e("onTabReselect", "位置$position")
                layout_option.visibility=View.VISIBLE
            }
        })


        // Taps on the strip container itself, outside an option item, go to onClick and close the
        // strip.
        layout_option.setOnClickListener(this)
        initRecycler()

    }

    private fun initRecycler(){
        val mList=ArrayList<QuestionOption>()
        // "全部" starts selected, which matches the default tab title "动态".
        mList.add(QuestionOption("全部",true))
        mList.add(QuestionOption("赞同",false))
        mList.add(QuestionOption("关注",false))
        mList.add(QuestionOption("提问",false))
        mList.add(QuestionOption("回答",false))
        optionAdapter.setNewData(mList)
        // 设置布局管理器
        recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        // 设置适配器
        optionAdapter.bindToRecyclerView(recyclerView)
        // Example: with "全部" selected, tapping "赞同" clears every flag, selects index 1, calls
        // updateType("赞同") and renames the tab "赞同". Tapping "全部" later maps the title back to
        // "动态". Tapping an already selected option skips the update and only closes the strip.
        // isSelected!! throws if an option holds null.
        optionAdapter.setOnItemChildClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as QuestionOption
            data.apply {
                if(!isSelected!!){
                    for(i in 0..optionAdapter.data.size-1){
                        optionAdapter.data.get(i).isSelected = false
                    }
                    optionAdapter.data.get(position).isSelected = true

                    updateData(option)
                    if(option.equals("全部"))
                    mTitles[0]="动态"
                    else
                        mTitles[0]=option
                    // Makes the tab bar reread mTitles[0] through the pager adapter.
                    slidingTabLayout.notifyDataSetChanged()

                }
            }
            // Runs in both branches, so any option tap closes the strip.
            layout_option.visibility=View.GONE
            optionAdapter.notifyDataSetChanged()
        }

    }


    // Backed directly by the fragment's lists, so the count and titles follow whatever mTitles and
    // mFragments hold.
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }



    private fun updateData(option: String){
         myFragment.updateType(option)
    }


    // Only the strip view is handled; other views passed here do nothing.
    override fun onClick(v: View) {
        if(v==layout_option){
            layout_option.visibility=View.GONE
        }
    }
}
