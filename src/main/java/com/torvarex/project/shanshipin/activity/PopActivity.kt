/*
 * Shows a channel's program schedule as swipeable day tabs. onCreate reads the article, channel
 * name, live program and hashCode from the intent, styles the tabs, and asks
 * VideoLiveProgramListInvoker for the schedule. The answer arrives in ProgramListCallBack, which
 * hands non-empty results to setPopData. setPopData refills mFragments and mTitles, which
 * MyPagerAdapter reads directly, and opens the tab of the live day. EventBus ties the screen to
 * its pages: a ProgramClick closes it and a ProgramListItem is forwarded to the visible page.
 */
package com.torvarex.project.shanshipin.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvarex.project.shanshipin.bean.ProgramClick
import com.torvarex.project.shanshipin.bean.ProgramListChanged
import com.torvarex.project.shanshipin.fragment.ProgramListFragment
import com.flyco.tablayout.SlidingTabLayout
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.LiveProgramListReciver.ProgramWeekItem
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopActivity : AppCompatActivity() {
    /**
     * Created on the first setPopData call and reused afterwards, so later results only need
     * notifyDataSetChanged.
     */
    var pagerAdapter: MyPagerAdapter? = null
    var channelName:String?=null
    /**
     * Program currently on air, taken from the intent; when it is null, no day is picked by air
     * time.
     */
    var livingItem: ProgramListItem? = null
    var articleItem:ArticleItem?=null
    var programListCallBack:ProgramListCallBack=ProgramListCallBack()
    /**
     * Built with programListCallBack, so results of getLiveVideoProgramListByDays come back
     * through that inner class; released in onDestroy.
     */
    var liveProgramListInvoker:VideoLiveProgramListInvoker=VideoLiveProgramListInvoker(programListCallBack)
    /**
     * Read from the intent, 0 if absent, and passed unchanged to every ProgramListFragment.
     */
    var hashCode = 0
    var programListItems=ArrayList<ProgramWeekItem>()
    /**
     * Working copy of the days the tabs are built from; programListItems holds the latest request
     * result.
     */
    private val data = ArrayList<ProgramWeekItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.base_activity_bottom_in, R.anim.base_activity_bottom_out)
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events only while registered.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_pop)
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#60000000"))
        articleItem=intent.getParcelableExtra("articleItem")
        channelName=intent.getStringExtra("channelName")
        // The nullable cast tolerates a missing extra and leaves livingItem null.
        livingItem=intent.getSerializableExtra("livingItem") as ProgramListItem?
        hashCode = intent.getIntExtra("hashCode", 0)
        // Styles the tab strip, then starts the request whose result builds the pages.
        initView()
        getProgramList()
        findViewById<TextView>(R.id.text_channel_name).setText(channelName)
    }

    fun getProgramList(){
        val vid=intent.getStringExtra("vid")
        val before_days=intent.getIntExtra("before_days", 0)
        val next_days=intent.getIntExtra("next_days", 0)
        // The range is given as day counts before and after, both 0 when the extras are absent;
        // results come back through programListCallBack.
        liveProgramListInvoker.getLiveVideoProgramListByDays(articleItem,before_days,next_days)
    }

    fun initView() {
        val tintColor = DefaultBgUtil.getTintColor(this)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextSelectColor(Color.parseColor("#FFE10415"))
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorColor(tintColor)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextUnselectColor(Color.parseColor("#FF999999"))
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorWidth(15f)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorCornerRadius(0.6f)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setIndicatorHeight(0f)
        findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setTextsize(16f)
        // Tapping top_view closes the screen.
        findViewById<View>(R.id.top_view).setOnClickListener {
            finish()
        }
    }

    /**
     * Maps a week code to a Chinese weekday label: "0" gives Sunday through "5" Friday, and every
     * other value, including "6", gives Saturday.
     */
    fun getWeek(week: String): String {
        when (week) {
            "0" -> return "星期日"
            "1" -> return "星期一"
            "2" -> return "星期二"
            "3" -> return "星期三"
            "4" -> return "星期四"
            "5" -> return "星期五"
            else -> return "星期六"
        }
    }

    /**
     * Receives the schedule request's outcome; as an inner class it reaches the activity's views
     * and lists directly.
     */
    inner class ProgramListCallBack :DataInvokeCallBack<LiveProgramListReciver> {
        override fun success(data: LiveProgramListReciver) {
                // The loading label is hidden on both success and failure.
                findViewById<TextView>(R.id.isLoadingProgramList).visibility=View.GONE
                    programListItems.clear()
                    // The list is cleared before filling, so a repeated result replaces the days
                    // instead of duplicating them.
                    programListItems.addAll(data.programListItems)
                    if (programListItems == null) programListItems = java.util.ArrayList()
                // An empty schedule only shows a toast and leaves any existing pages untouched.
                if(programListItems.isEmpty()) {
                    ToastUtil.showCustomView(this@PopActivity, R.string.no_audioprogramlist)
                }else{
                    // articleItem must have been supplied in the intent; the !! throws otherwise.
                    setPopData(ProgramListChanged(programListItems, articleItem!!))
                }
        }

        /**
         * Failure only hides the loading label and logs; existing pages stay as they were.
         */
        override fun fault(data: Any) {
            if (programListItems == null) programListItems = java.util.ArrayList()
                findViewById<TextView>(R.id.isLoadingProgramList).visibility=View.GONE
            Log.d("TAG","get audio live programlist failed:"+data)
        }

    }

        /**
         * Rebuilds every tab from event.data and picks the one to show. Callers pass a non-empty
         * list, since mFragments.get below needs at least one page.
         */
        fun setPopData(event: ProgramListChanged){
            // The three lists are cleared together so days, titles and fragments stay aligned by
            // index for the adapter.
            data.clear()
            mTitles.clear()
            mFragments.clear()
            data.addAll(event.data)
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            // Live program's start date as yyyyMMdd, compared with each day's date below; empty
            // when nothing is live.
            val s = if (livingItem!= null) simpleDateFormat.format(livingItem?.startLong) else ""
            // Tab to open: the live program's day, else today's tab when nothing is live, else the first
            var isLivingFragmentShowing = 0
            // Example with five days, today at index 2 and the live program on index 1: at i=1 the
            // date equals s, so 1 is chosen; at i=2 today is skipped because s is not empty, so
            // tab 1 opens. With no live program, s is empty and index 2 is chosen. If no day
            // matches either way, tab 0 stays.
            for (i in data.indices) {
                if (data[i].date == DateUtils.getDateFormatProgram()) {
                    mTitles.add("今日")
                    if (s!!.length == 0) {
                        isLivingFragmentShowing = i
                    }
                } else {
                    mTitles.add(getWeek(data[i].week))
                }
                // Each page gets its own day's programs plus the shared article and hashCode.
                mFragments.add(ProgramListFragment.getInstance(data[i].programList, event.articleItem,hashCode))
                if (data[i].date == s) {
                    isLivingFragmentShowing = i
                }
            }
            // The adapter reads mFragments and mTitles directly, so after the first call a change
            // notification is enough.
            if(pagerAdapter == null) {
                pagerAdapter = MyPagerAdapter(supportFragmentManager)
                findViewById<ViewPager>(R.id.viewPager_pop).adapter = pagerAdapter
                findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager_pop))
            }else{
                pagerAdapter!!.notifyDataSetChanged()
            }

            // Keeps every day page alive instead of only the neighbours of the current one.
            findViewById<ViewPager>(R.id.viewPager_pop).offscreenPageLimit = mFragments.size
            findViewById<ViewPager>(R.id.viewPager_pop).setCurrentItem(isLivingFragmentShowing, true)
            (mFragments.get(isLivingFragmentShowing) as ProgramListFragment).itemUpdate(livingItem)
            // The tab strip is set to the same index separately so it matches the pager.
            findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setCurrentTab(isLivingFragmentShowing)
    }



    /**
     * Shared with MyPagerAdapter, which reads them on every call; setPopData keeps them the same
     * length.
     */
    val mFragments = ArrayList<Fragment>()
    val mTitles = ArrayList<String>()

    /**
     * Serves pages straight from the activity's lists and holds no copy of its own.
     */
    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

    }

    /**
     * Releases the invoker and the EventBus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        liveProgramListInvoker.destory()
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Any ProgramClick posted while this screen is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun programChanged(programChanged: ProgramClick) {
        finish()
    }
    /**
     * Forwards a program update to the page on screen; before any pages exist, getOrNull and the
     * safe cast turn it into a no-op.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemUpdate(item: ProgramListItem?) {
        (mFragments.getOrNull(findViewById<ViewPager>(R.id.viewPager_pop).currentItem) as? ProgramListFragment)?.itemUpdate(item)
    }
}
