/*
 * Shows search results in a tabbed pager. The launching intent supplies the keyword, the tab
 * titles and a tab type code for each tab, and each recognized code becomes one fragment page.
 * Submitting new text from the search box first reports leaving the current tab's search, then
 * passes the keyword to every page that implements ISearch and hides the keyboard. searching() and
 * quit_search() read the current page's searched flag and result fields and send them to
 * ReportManager. quit_search also clears that flag and runs on every onStop. The pager takes page
 * i's fragment from mFragments and its title from mTitles, so both lists are expected to follow
 * the same order.
 */
package com.fenralia.app.appfactory.activity.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.sydst.ISydstProvider
import com.quaroTo.ReportManager
import com.fenralia.app.SdkRun
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.search.ISearch
import com.fenralia.app.appfactory.fragment.search.SearchAppFragment
import com.fenralia.app.appfactory.fragment.search.SearchAriticalResultFragment
import com.fenralia.app.appfactory.fragment.search.SearchHaoResultFragment
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseBackActivity(), View.OnClickListener {
    // The active search text. It comes from the intent, is replaced on each submitted search and
    // is sent with every report.
    private var keyWord: String? = null
    // Pages in the order of mTitleType, filled once in initTab and read by the adapter and both
    // report methods.
    private val mFragments: MutableList<Fragment> = ArrayList<Fragment>()
    private var mTitles: ArrayList<String> = ArrayList()
    // Type codes from the intent, one per tab. initTab maps each code to a fragment.
    private var mTitleType: ArrayList<Int> = ArrayList()
    // Exported to Java as getMainColor_2. A null tint means initTab skips all tab and
    // cancel-button colouring.
    @get:JvmName("getMainColor_2")
    val mainColor: Int? = DefaultBgUtil.getTintColor(this)
    // These lateinit fields are set in initTab. The three SearchResultFragment fields are set only
    // when their type code is present, so reading one that was never set throws
    // UninitializedPropertyAccessException.
    lateinit var searchResultFragment: SearchResultFragment
    lateinit var searchResultFragment1: SearchResultFragment
    lateinit var searchResultFragment2: SearchResultFragment
    lateinit var searchAriticalFragment: SearchAriticalResultFragment
    lateinit var searchHaoFragment: SearchHaoResultFragment
    lateinit var searchAppFragment: SearchAppFragment
    override fun getLayoutResID(): Int {
        return R.layout.activity_search_result;
    }

    // The extras must be read before initTab, which uses keyWord with !!. A missing keyword, title
    // list or type list throws here or there.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        keyWord = intent.getStringExtra("keyWord");
        mTitles = intent.getStringArrayListExtra("titles")!!;
        mTitleType = intent.getIntegerArrayListExtra("types")!!;
        if (keyWord!=null) (searchText.setText(keyWord));
        addListener()
        initTab();
        cancelTv.setOnClickListener(this)
    }
    private fun addListener(){
        searchText.setText(keyWord)
        // Handles both the IME search action and a hardware Enter key. The listener returns true,
        // consuming the event, only when the box holds text; empty text returns false and starts
        // no search.
        searchText.setOnEditorActionListener { v, actionId, event -> //点击搜索的时候隐藏软键盘
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!TextUtils.isEmpty(searchText.getText())){
                   updateKeyword(searchText.text.toString())
                    true
                }
                 else false
            } else false
        }
        // The delete icon closes the screen with result code 300, which differs from the -1 used
        // by cancel and back.
        iv_del.setOnClickListener {
            setResult(300)
            this.finish()
        }
        searchText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The delete icon is shown only while the box contains at least one character.
            override fun afterTextChanged(s: Editable) {
                val srl: String
                srl = searchText.getText().toString()
                if (srl.length == 0) {
                    iv_del.setVisibility(View.GONE)
                } else {
                    iv_del.setVisibility(View.VISIBLE)
                }
            }
        })
    }
    // quit_search runs first, while keyWord still holds the previous text, so the quit report
    // names the old keyword and clears the current page's flag before the new search starts.
    private fun updateKeyword(keyword: String) {
        quit_search()
        keyWord = keyword
        // The statistics call is queued through SdkRun. If no ISydstProvider is found, the ?.
        // makes it a no-op.
        SdkRun.addTask {
            ARouter.getInstance().navigation(ISydstProvider::class.java)?.statisticsSearch(keyword)
        }
        // Only fragments that implement ISearch receive the new keyword. Any other page keeps
        // showing results for the old one.
        mFragments.forEach{
            if(it is ISearch){
                it.updateKeyword(keyword)
            }
        }
        val systemService = getSystemService(INPUT_METHOD_SERVICE)
        if (systemService == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
        } else {
            val manager = systemService as InputMethodManager
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. With no focused view the token is
            // null.
            manager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 2)
        }
    }

    /**
     * 初始化 tab
     */
    private fun initTab() {
        // The article, Hao and app fragments are created up front whatever the type codes are,
        // then added to the pages only if their code appears.
        val supportFragmentManager = this@SearchResultActivity.getSupportFragmentManager()
        val adapter = MyPagerAdapter(supportFragmentManager)
        searchAriticalFragment=SearchAriticalResultFragment.getInstance(keyWord!!)
        searchHaoFragment=SearchHaoResultFragment.getInstance(keyWord!!)
        searchAppFragment=SearchAppFragment.getInstance(keyWord!!)
        // Code mapping: 0→SearchResultFragment(kw, 0), 1→(kw, 1), 2→(kw, 5), 3→Hao, 4→article,
        // 5→app. Any other code adds no page. For example, types [0, 4, 5] give pages: result,
        // article, app.
        for(i in 0 until mTitleType.size){
            when (mTitleType.get(i)) {
                0 -> {
                    if (keyWord != null) {
                        searchResultFragment = SearchResultFragment(keyWord!!, 0)
                        mFragments.add(searchResultFragment)
                    }
                }
                1 -> {
                    if (keyWord != null) {
                        searchResultFragment1 = SearchResultFragment(keyWord!!, 1)
                        mFragments.add(searchResultFragment1)
                    }
                }
                2 -> {
                    if (keyWord != null) {
                        searchResultFragment2 = SearchResultFragment(keyWord!!, 5)
                        mFragments.add(searchResultFragment2)
                    }
                }
                3 -> {
                    if (keyWord != null) {
                        mFragments.add(searchHaoFragment)
                    }
                }
                4 -> { //文章
                    if (keyWord != null) {
                        mFragments.add(searchAriticalFragment)
                    }
                }
                5->{  // 应用
                    if (keyWord != null) {
                        mFragments.add(searchAppFragment)
                    }
                }
                else -> {}
            }
        }
        contentViewPager.setAdapter(adapter)
        // The offscreen limit equals the number of titles, so every page stays attached while the
        // user swipes between tabs.
        contentViewPager.setOffscreenPageLimit(mTitles.size)
        // Tab text, indicator and cancel-button colours follow the tint only when one exists.
        // Otherwise the layout defaults stay.
        if (mainColor != null) {
            val mainColor: Int = mainColor!!
            slidingTabLayout.setTextSelectColor(mainColor)
            slidingTabLayout.setIndicatorColor(mainColor)
            slidingTabLayout.setIndicatorWidth(10f)
            slidingTabLayout.setIndicatorCornerRadius(0.6f)
            slidingTabLayout.setIndicatorHeight(2f)
            slidingTabLayout.setTextsize(16f)

            // -0x1 is opaque white as an ARGB int. With a white tint, the cancel text is set to
            // opaque black (-0x1000000) instead.
            if(mainColor==-0x1){
                cancelTv.setTextColor(-0x1000000)
            }else{
                cancelTv.setTextColor(mainColor)
            }
        }
        // The tab strip is bound after the adapter is set, so it reads the page titles from the
        // adapter.
        slidingTabLayout.setViewPager(contentViewPager)
    }

    override fun renderTitleBarIconColor() {
        super.renderTitleBarIconColor()
        if (TextUtils.isEmpty(DefaultBgUtil.getTintColor(this).toString())) {
        }
    }

    override fun onClick(view: View) {
        // Cancel finishes with -1, which equals Activity.RESULT_OK, the same result as the back
        // button.
        if (view.id == R.id.cancelTv) {
            setResult(-1)
            this.finish()
        }
    }

    // Positions index directly into mFragments for pages and into mTitles for titles.
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

    // Back finishes immediately with result -1, the same as cancel.
    override fun onBackPressed(){
        setResult(-1)
        this.finish()
    }

    // Reports a search event for the visible page, and only when that page's searched flag is
    // true. A page of any other type leaves the flag false and the fields empty, so nothing is
    // sent.
    fun searching() {
        var result_content_id: String?="";
        var result_content_title: String?="";
        var result_content_type: String?="";
        var searched=false
        try {
            // The bounds check uses the size of mTitles, not mFragments. Any exception from the
            // lookup or the report is printed and swallowed.
            if (mTitles != null && mTitles.size > contentViewPager.getCurrentItem()) {
                if (mFragments[contentViewPager.getCurrentItem()] is SearchAriticalResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).searched
                    result_content_id= (mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).result_content_id
                    result_content_title= (mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).result_content_title
                    result_content_type= (mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).result_content_type
                }
                else if (mFragments[contentViewPager.getCurrentItem()] is SearchHaoResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).searched
                    result_content_id= (mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).result_content_id
                    result_content_title= (mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).result_content_title
                    result_content_type= (mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).result_content_type
                }
                else if (mFragments[contentViewPager.getCurrentItem()] is SearchAppFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).searched
                    result_content_id= (mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).result_content_id
                    result_content_title= (mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).result_content_title
                    result_content_type= (mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).result_content_type
                }
               else if(mFragments[contentViewPager.getCurrentItem()] is SearchResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).searched
                    result_content_id= (mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).result_content_id
                    result_content_title= (mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).result_content_title
                    result_content_type= (mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).result_content_type
                }
                if (searched){
                    // The tab title of the current page goes first, then an empty string, the
                    // keyword and the three result fields read from the fragment.
                    ReportManager.getInstance().searching(mTitles.get(contentViewPager.currentItem), "",keyWord,result_content_id,result_content_title,result_content_type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Sends a quit event for the visible page on every call, with its searched flag as "true" or
    // "false". It then resets the flag, so a second call on the same page reports "false".
    fun quit_search(){
        var searched=false
        try {
            if (mTitles != null && mTitles.size > contentViewPager.currentItem) {
                if (mFragments[contentViewPager.getCurrentItem()] is SearchAriticalResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).searched
                    (mFragments[contentViewPager.getCurrentItem()] as SearchAriticalResultFragment).searched=false
                }
                else if (mFragments[contentViewPager.getCurrentItem()] is SearchHaoResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).searched
                    (mFragments[contentViewPager.getCurrentItem()] as SearchHaoResultFragment).searched=false
                }
                else if (mFragments[contentViewPager.getCurrentItem()] is SearchAppFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).searched
                    (mFragments[contentViewPager.getCurrentItem()] as SearchAppFragment).searched=false
                }
                else if(mFragments[contentViewPager.getCurrentItem()] is SearchResultFragment){
                    searched=(mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).searched
                    (mFragments[contentViewPager.getCurrentItem()] as SearchResultFragment).searched=false
                }
                // This report is sent even when the page type matched none of the four branches,
                // with searched still "false".
                ReportManager.getInstance().quit_search(mTitles.get(contentViewPager.currentItem), "",keyWord,searched.toString())
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each time the activity stops, the current page's search is reported as quit and its flag is
    // cleared.
    override fun onStop() {
        super.onStop();
        quit_search()
    }

}
