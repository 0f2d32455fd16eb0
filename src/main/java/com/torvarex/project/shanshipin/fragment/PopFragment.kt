/*
 * Shows a week of program listings as swipeable tabs, with one ProgramListFragment per day. A
 * ProgramListChanged event arrives on the main thread, or setPopData is called directly. Either
 * way, data, mTitles and mFragments are all replaced, then the pager is built on first use or
 * refreshed. MyPagerAdapter reads those shared lists by index, so the three must stay the same
 * length and be rebuilt before the adapter is notified. testCount rises on each rebuild and feeds
 * the adapter's item ids, so fresh page fragments replace the old ones.
 */
package com.torvarex.project.shanshipin.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.bean.ProgramListChanged
import com.flyco.tablayout.SlidingTabLayout
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopFragment : BaseFragment() {
    /**
     * Rebuild counter; MyPagerAdapter puts it in the high 32 bits of each item id.
     */
    var testCount = 0;
    /**
     * Page fragments and their tab titles, index-aligned with data and refilled only by the two
     * rebuild methods.
     */
    val mFragments = ArrayList<Fragment>()
    val mTitles = ArrayList<String>()
    override fun getLayoutResID(): Int {
        return R.layout.fragment_pop_program
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime; onDestroy unregisters, so events can arrive
        // before or after the view exists; the pager is then left untouched.
        EventBus.getDefault().register(this)
    }

    /**
     * Created by the first rebuild that finds a view; later rebuilds only notify it.
     */
    var pagerAdapter:MyPagerAdapter? = null;
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(event: ProgramListChanged) {
        testCount++
        data.clear()
        mTitles.clear()
        mFragments.clear()
        data.addAll(event.data)
        // Stays 0 when no day's date equals today's formatted date, so the first tab is selected.
        var pos = 0
        data.forEachIndexed { index, programWeekItem ->
            if (programWeekItem.date == DateUtils.getDateFormatProgram()) {
                mTitles.add("今日")
                pos = index
            } else {
                mTitles.add(getWeek(programWeekItem.week))
            }
            mFragments.add(ProgramListFragment.getInstance(programWeekItem.programList,event.articleItem, 0))
        }
    
        // With no view yet, only the lists are updated; the pager is built by the next event or
        // setPopData call that finds a view.
        if (view == null) return
        if(pagerAdapter == null){
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
            // The tab strip takes its titles from the adapter's getPageTitle, so it is attached
            // after the adapter is set.
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
        }else{
            pagerAdapter?.notifyDataSetChanged()
        }
        // Keeps every day's page alive, so switching tabs does not recreate list fragments.
        requireView().findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(mFragments.size)
        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(pos, true);
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).currentTab = pos
    
    
    }
    
    /**
     * Same rebuild as the event handler but without the view check, so it must only be called
     * while the view exists; requireView throws otherwise.
     */
    fun setPopData(event: ProgramListChanged) {
        testCount++
        data.clear()
        mTitles.clear()
        mFragments.clear()
        data.addAll(event.data)
        var pos = 0
        data.forEachIndexed { index, programWeekItem ->
            if (programWeekItem.date == DateUtils.getDateFormatProgram()) {
                mTitles.add("今日")
                pos = index
            } else {
                mTitles.add(getWeek(programWeekItem.week))
            }
            mFragments.add(ProgramListFragment.getInstance(programWeekItem.programList,event.articleItem, 0))
        }
        
        if(pagerAdapter == null) {
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
        }else{
            pagerAdapter?.notifyDataSetChanged()
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(mFragments.size)
        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(pos, true);
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).currentTab = pos
        
    }
    
    
    /**
     * fm!! throws on a null manager; the rebuild methods pass childFragmentManager.
     */
    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItemId(position: Int): Long {
            // Example: testCount 2 and position 3 give (2 shl 32) or 3 = 8589934595.
            // FragmentPagerAdapter tags fragments by this id, so a new testCount makes it add the
            // new fragments instead of reattaching ones from the previous rebuild.
            return (testCount.toLong() shl 32) or position.toLong()
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reports every page as gone on notifyDataSetChanged, so ViewPager drops and
            // re-requests all pages.
            return PagerAdapter.POSITION_NONE
        }
    }

    override fun initView() {
        // Styling runs only when there is an activity and getTintColor gives a non-null value;
        // that value colors the indicator.
        activity?.let { DefaultBgUtil.getTintColor(it) }?.let {
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextSelectColor(Color.parseColor("#FFE10415"));
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorColor(it);
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextUnselectColor(Color.parseColor("#FF999999"));
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorWidth(15F);
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorCornerRadius(0.6F);
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorHeight(0F);
            requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextsize(16.0F);
        }
        // With null arguments the Int? result is null and the text becomes "null".
        requireView().findViewById<TextView>(R.id.text_test).text = arguments?.getInt("test", 0).toString()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Initialized at construction like the other properties, so it exists before any event handler
     * runs.
     */
    private val data = ArrayList<LiveProgramListReciver.ProgramWeekItem>()
    /**
     * "0" through "5" map to Sunday through Friday; any other value, including "6" or an empty
     * string, gives Saturday.
     */
    fun getWeek(week: String): String {
        var weekString = ""
        when (week) {
            "0" -> weekString = "星期日"
            "1" -> weekString = "星期一"
            "2" -> weekString = "星期二"
            "3" -> weekString = "星期三"
            "4" -> weekString = "星期四"
            "5" -> weekString = "星期五"
            else -> weekString = "星期六"
        }
        return weekString
    }

}
