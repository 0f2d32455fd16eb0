/*
 * Shows a paged, pull-to-refresh list of politics items for one catalog, loaded through an
 * IPoliticListController rather than only the base class's content list. Refresh and load-more
 * gestures reach onRefresh/onLoadMore, which call refresh(); refresh() gathers the shared query
 * state and passes it to the controller. The controller answers through getPoliticListResult or
 * getPoliticListError, and these fill the adapter and close the refresh layout. The query state is
 * pageIndex, currentCondition, orderField, currentSearchTitle and userId. Tab clicks, the filter
 * screen's result and the search row each change one of these and then trigger a refresh.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleListDataWithAdv
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.setTextViewFont
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.activity.PoliticsFilterActivity
import com.dralania.activity.PoliticsListActivity
import com.dralania.adapter.PoliticsListAdapter
import com.dralania.controller.IPoliticListController
import com.dralania.controller.PoliticsListController
import com.dralania.controller.PoliticsListListener
import com.dralania.model.IPoliticsListItem
import com.dralania.model.list.PoliticListListResult
import com.dralania.model.list.PoliticsListItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.lanmelor.details.MediaAuthorDetailActivity

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Acts as the PoliticsListListener for its own controller requests. It also receives the base
 * class's content-list callbacks through success().
 */
class PoliticsListFragment :
    RecyclerListFragmentDataFromContentList<ArticleListDataWithAdv, PoliticsListAdapter>(),
    PoliticsListListener {
    var politicsFilter: View? = null
    var table: MagicIndicator? = null
    /**
     * Tab index passed to the navigator's onPageSelected each time the search row binds its tab
     * strip.
     */
    var topSearchItemDataSelectIndex: Int = 0
    /**
     * Filler height measured in TopSearchItemData.initEvent and used only by the error path. It
     * stays 0 until a search row has been bound.
     */
    var emptySearchItemHeight: Int = 0
    /**
     * Set by doSearch and sent with every later request, including load-more pages, until it is
     * changed again.
     */
    var currentSearchTitle: String? = null
    /**
     * Wraps the current tab strip; tab clicks call handlePageSelected on it to move the indicator.
     */
    var helper: FragmentContainerHelper? = null
    /**
     * Author id sent with each request. The filter result sets it, and refresh() overwrites it in
     * user-center and author modes.
     */
    var userId: String? = null

    companion object {
        const val MEDIA_AUTHOR_NAME = "MEDIA_AUTHOR_NAME"
        const val FROM_USER_CENTER = "FROM_USER_CENTER"
        const val CONTROLLER = "CONTROLLER"

        /**
         * Each shorter overload delegates to the full newInstance with the defaults filled in.
         */
        @JvmStatic
        fun newInstance(navigate: CatalogItem): PoliticsListFragment {
            return newInstance(null, null, false, null, navigate)
        }

        @JvmStatic
        fun newInstance(mediaAuthorId: String?, navigate: CatalogItem): PoliticsListFragment {
            return newInstance(mediaAuthorId, null, false, null, navigate)
        }

        @JvmStatic
        fun newInstance(mediaAuthorId: String?, mediaAuthorName: String?, navigate: CatalogItem): PoliticsListFragment {
            return newInstance(mediaAuthorId, mediaAuthorName, false, null, navigate)
        }

        @JvmStatic
        fun newInstance(mediaAuthorId: String?, mediaAuthorName: String?, fromUserCenter: Boolean, navigate: CatalogItem): PoliticsListFragment {
            return newInstance(mediaAuthorId, mediaAuthorName, fromUserCenter, null, navigate)
        }

        /**
         * Writes the catalog under "catalog", the author id under "CURRENT_AUTHORID", and the
         * name, flag and controller under the keys above. initView reads "catalog"; initOther
         * reads CONTROLLER and "CURRENT_AUTHORID".
         */
        @JvmStatic
        fun newInstance(mediaAuthorId: String? = null, mediaAuthorName: String? = null,
                        fromUserCenter: Boolean = false, controller: IPoliticListController? = null, navigate: CatalogItem): PoliticsListFragment {
            val politicsListFragment = PoliticsListFragment()
            val bundle = Bundle()
            bundle.putParcelable("catalog", navigate)
            bundle.putString("CURRENT_AUTHORID", mediaAuthorId)
            bundle.putString(MEDIA_AUTHOR_NAME, mediaAuthorName)
            bundle.putBoolean(FROM_USER_CENTER, fromUserCenter)
            bundle.putParcelable(CONTROLLER, controller)
            politicsListFragment.setArguments(bundle)
            return politicsListFragment
        }

    }

    /**
     * Empty receiver for the base class's content-list load; the filled object arrives in
     * success().
     */
    override fun createReceiver(): ArticleListDataWithAdv {
        return ArticleListDataWithAdv()
    }

    /**
     * Controller callback for one page. For example, an empty first page in list mode arrives as
     * an empty meta list. It becomes [search row], then [search row, filler], and load-more is
     * switched off.
     */
    override fun getPoliticListResult(result: PoliticListListResult) {
        // Closes the dialog shown after a filter result; if it was never shown, this access
        // creates it first.
        simpleDialog.dismiss()
        Log.w("APPTAG", "success PoliticsListFragment")
        if (pageIndex == 1 && !isInMediaAuthorActivity() && !fromeUserCenter) {
            // Creates the meta list when it is missing so the search row can be inserted. If data
            // itself is null, nothing is added.
            if (result.data != null && null == result.data!!.meta) {
                result.data!!.meta = ArrayList()
            }
            // On the first page, outside the author screen and the user-center view, a search-box
            // row is put at index 0 so it sits above the results. If data is null, no row is
            // added.
            result.data?.meta?.add(0, TopSearchItemData())
        }
        // A failed state or an empty list ends both refresh and load-more. On page 1 it returns
        // early: without components it shows the no-content view, and with components it hides the
        // state view and marks no more data. Later pages fall through.
        if (!result.isState || result.data?.meta?.isEmpty() == true) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            recyclerView.notifyDataSetChanged()
            if (pageIndex == 1) {
                if (!haveComponent) {
                    showStateView(TYPE_NO_CONTENT, false)
                } else {
                    closeStateView()
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                return
            }
        }
        // On page 1 in list mode, size 1 means only the search row is present, so a 100-high
        // filler row is added. In author or user-center mode, size 1 means one real item. In both
        // cases load-more is disabled.
        if (pageIndex == 1 && result.data?.meta?.size == 1) {
            if (!isInMediaAuthorActivity() && !fromeUserCenter) {
                if (result.data != null && null == result.data!!.meta) {
                    result.data!!.meta = ArrayList()
                }

                val itemData = EmptySearchItemData()
                itemData.height = 100
                result.data!!.meta!!.add(itemData)
            }
            refreshLayout.setEnableLoadMore(false)
        }
        if (result.data != null) {
            result.data!!.meta?.also {
                if (pageIndex == 1) {
                    // Page 1 replaces the adapter's list with this meta list through an unchecked
                    // cast. Later pages append to the existing list.
                    recyclerAdapter.setData(it as MutableList<IPoliticsListItem>)
                    if (recyclerAdapter?.data?.isEmpty() == true) {
                        showStateView(TYPE_NO_CONTENT, false)
                    } else {
                        closeStateView()
                    }
                    recyclerView.notifyDataSetChanged()
                } else {
                    recyclerAdapter.data.addAll(it)
                    recyclerView.notifyDataSetChanged()
                }
            }
        }
        // Equal page numbers end paging. For example, currentPage 3 with lastPage 3 gives no more
        // data, and currentPage 2 with lastPage 3 allows another load.
        if (result.data != null && result.data!!.paging != null) {
            val paging = result.data!!.paging!!
            refreshLayout.finishRefresh()
            if (paging.lastPage == paging.currentPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        // Without paging data, only the gesture that matches the page is closed.
        if (result.data?.paging == null) {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * Controller error callback. It rolls pageIndex back so the next load-more asks for the same
     * page again; for example, a failed page 3 leaves pageIndex 2.
     */
    override fun getPoliticListError(msg: String) {
        simpleDialog.dismiss()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (pageIndex > 1) pageIndex--
        if (pageIndex == 1 && !isInMediaAuthorActivity() && !fromeUserCenter) {
            val data = arrayListOf<IPoliticsListItem>()
            data.add(TopSearchItemData())
            val itemData = EmptySearchItemData()
            itemData.height = emptySearchItemHeight
            data.add(itemData)
            recyclerAdapter.data.clear()
            recyclerAdapter.data.addAll(data)
            recyclerView.notifyDataSetChanged()
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(false)
            return
        }
        // Outside that case, an empty adapter shows the network state view and a non-empty one
        // shows no-content.
        if (recyclerAdapter?.data?.isEmpty() == true) {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        } else {
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    /**
     * The author screen uses its own layout; every other host uses the standard one.
     */
    override fun getLayoutResID(): Int {
        if (isInMediaAuthorActivity()) {
            return R.layout.author_fragment_politics_list
        }
        return R.layout.fragment_politics_list
    }

    /**
     * "-1" means no filter; refresh() sends it as an empty string.
     */
    var currentCondition = "-1"
    var mediaAuthorId: String? = null
    var authorName = ""
    /**
     * Sort field for requests. Tab clicks replace it with the part of the tab entry after "|".
     */
    var orderField = "pushTime"
    var fromeUserCenter: Boolean = false
    /**
     * Reads the user-center flag and author name from the arguments. A missing name leaves
     * authorName empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromeUserCenter = fragmentArguments.getBoolean(PoliticsListFragment.FROM_USER_CENTER, false)
        fragmentArguments.getString(PoliticsListFragment.MEDIA_AUTHOR_NAME, "")?.also {
            this.authorName = it
        }
    }

    var controller: IPoliticListController? = null
    /**
     * Uses the controller from the arguments if there is one, otherwise a new
     * PoliticsListController. autoRefresh must come last because it starts the first request,
     * which needs the controller.
     */
    override fun initOther() {
        super.initOther()
        controller = fragmentArguments.getParcelable(CONTROLLER) ?: PoliticsListController()
        mediaAuthorId = fragmentArguments.getString("CURRENT_AUTHORID", null)
        recyclerAdapter.fromUserCenter = fromeUserCenter
        refreshLayout.autoRefresh()
    }

    /**
     * Catalog style copied in initView. It picks the search row's tab adapter and is passed to the
     * list adapter.
     */
    var style = 0
    /**
     * catalogItem and style are set before super.initView(), and getRecyclerAdapter reads both.
     */
    override fun initView() {
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id", "")
            catalogItem = saveInstanceArguments?.getParcelable("catalog")
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments!!.getString("id", "")
            catalogItem = saveInstanceArguments!!.getParcelable("catalog")
        }
        Log.e("wywywy",catalogItem?.catalogStyle.toString());
        // Throws if the arguments carry no catalog or the catalog has no style.
        style = catalogItem?.catalogStyle!!
        super.initView()
        recyclerView.isNestedScrollingEnabled = true
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        showStateView(TYPE_LOADING, false)
        loadingView?.setVisibility(View.GONE)
        // Tapping the loading image retries the request unless a load is already showing.
        loadingImage.setOnClickListener { v: View? ->
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }

        // Only layouts that contain the table view get a tab strip here; otherwise the search row
        // builds one later.
        table = mRootView.findViewById(R.id.table)
        if (table != null) {
            politicsFilter = mRootView.findViewById(R.id.politicsFilter)
            politicsFilter?.setOnClickListener { v: View? ->
                PoliticsFilterActivity.startActivityForResult(activity!!, 28,
                        currentCondition, userId, this@PoliticsListFragment.activity !is MediaAuthorDetailActivity, catalogItem as ICatalogNav)
            }
            val mMagicIndicator = CommonNavigator(activity)
            helper = FragmentContainerHelper(table)
            mMagicIndicator.setAdjustMode(true)
            // Each entry has the form "pattern|orderField". Outside the author screen the last
            // entry is dropped; inside it the second-to-last is dropped. For example, A,B,C,D
            // becomes A,B,C, or A,B,D where D is the ask action.
            val stringArray: MutableList<String> = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
            if (!isInMediaAuthorActivity()) {
                stringArray.removeAt(stringArray.size - 1)
            } else {
                stringArray.removeAt(stringArray.size - 2)
            }
            // When the tenantid string equals the tenant_shunyi string, the entry at index 1 is
            // removed as well.
            if (requireActivity().resources.getString(R.string.tenantid) == requireActivity().resources.getString(R.string.tenant_shunyi)) {
                stringArray.removeAt(1)
            }
            mMagicIndicator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return stringArray.size
                }

                override fun getTitleView(context: Context, index: Int): IMeasurablePagerTitleView {
                    val view = ColorTransitionPagerTitleView(context)
                    view.setTextViewFont()
                    view.setSelectedColor(DefaultBgUtil.getTintColor(this@PoliticsListFragment.context))
                    view.normalColor = Color.parseColor("#999999")
                    if (stringArray.isNotEmpty()) {
                        // Fills the part before "|" as a format pattern with the catalog's
                        // politics_identification.
                        view.text = String.format(stringArray[index].split("|")[0], catalogItem?.politics_identification)
                        view.setOnClickListener {
                            // In the author screen the last tab opens the asking screen instead of
                            // changing the sort.
                            if (isInMediaAuthorActivity() && index + 1 == stringArray.size) {
                                NeedToAskingPoliticsActivity.startActivity(activity!!, authorName, authorName, "$mediaAuthorId", false, catalogItem)
                            } else {
                                // Moves the indicator, stores the new sort field and scrolls to
                                // the top. autoRefresh then runs onRefresh, which requests page 1
                                // in the two list activities.
                                helper?.handlePageSelected(index)
                                orderField = stringArray.get(index).split("|")[1]
                                recyclerView.scrollToPosition(0)
                                refreshLayout.autoRefresh()
                            }
                        }
                    }

                    return view
                }

                // Rounded background indicator sized from dimension resources.
                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = WrapPagerIndicator(context)
                    indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen21).toFloat()
                    indicator.fillColor = Color.parseColor("#F8F9FE")
                    indicator.horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.dimen24)
                    return indicator
                }
            }
            table?.navigator = mMagicIndicator
        }

        loadingView?.setVisibility(View.GONE)
        loadingImage.setOnClickListener { v: View? ->
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }
    }

    /**
     * Created on first access, which may be a dismiss in a callback rather than the show in
     * onActivityResult.
     */
    val simpleDialog by lazy {
        SimpleDialog(activity)
    }

    /**
     * Re-enables load-more first, because empty or error pages disable it. In
     * MediaAuthorDetailActivity or PoliticsListActivity it resets to page 1 and calls the
     * controller directly. Elsewhere super.onRefresh runs, and its success() callback then calls
     * refresh().
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.setEnableLoadMore(true)
        if (activity != null && (activity is MediaAuthorDetailActivity || activity is PoliticsListActivity)) {
            pageIndex = 1
            refresh()
        } else {
            super.onRefresh(refreshLayout)
        }
    }

    /**
     * False when there is no activity. It is true in MediaAuthorDetailActivity, and in
     * PoliticsListActivity unless the list was opened from the user center.
     */
    fun isInMediaAuthorActivity() = activity != null && (activity is MediaAuthorDetailActivity || !fromeUserCenter && activity is PoliticsListActivity)

    /**
     * The page number goes up before the request; getPoliticListError steps it back down if the
     * request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        refresh()
    }

    /**
     * Releases the controller after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.destory()
    }

    /**
     * Decides whether an empty first page shows the no-content view.
     */
    private var haveComponent = false
    /**
     * Ignores late results after the fragment has detached. On page 1 it sets up or hides the
     * floating buttons from the "data" JSON and adds components. An exception there is only
     * printed, so refresh() still runs.
     */
    override fun success(data: ArticleListDataWithAdv?) {
        if (activity == null || isDetached) {
            return
        }
        if (pageIndex == 1) {
            val readObject = data?.orginData?.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(readObject)) {
                initFloatWin(readObject)
            } else {
                hideFloatWin()
            }
            // False only for a non-null, empty component list. For example, null data or a null
            // component list leaves it true.
            haveComponent = !(data != null && data.componentItems !=null && data.componentItems?.size == 0)
            try {
                addComponent(data?.componentItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        refresh()
    }

    /**
     * The "-1" condition becomes "". In user-center mode the logged-in user's id is sent. In
     * author mode mediaAuthorId is sent and also given to the adapter. Otherwise userId keeps its
     * last value, such as one from the filter result.
     */
    fun refresh() {
        val condition = when (currentCondition) {
            "-1" -> ""
            else -> currentCondition
        }
        if (fromeUserCenter) {
            userId = UserInfo.getUserInfo(activity!!).userid
        } else if (isInMediaAuthorActivity()) {
            userId = mediaAuthorId
            recyclerAdapter.authorId = mediaAuthorId
        }

        controller?.getPoliticList(condition, pageIndex, orderField, userId, this@PoliticsListFragment, catalogItem?.catid, currentSearchTitle, catalogItem.politics_type)
    }

    /**
     * Needs catalogItem and style, which initView sets before the base view setup.
     */
    override fun getRecyclerAdapter(): PoliticsListAdapter {
        return PoliticsListAdapter(activity!!, catalogItem as ICatalogNav, style)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)!!
    }

    /**
     * Request code 28 matches both filter launches. An OK result stores the condition and author
     * id, shows the dialog and reloads from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 28 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                currentCondition = data.getStringExtra("POLITICS_FILTER_CONDITION")
                userId = data.getStringExtra("CURRENT_AUTHORID")
                simpleDialog.show()
                onRefresh(refreshLayout)
            }
        }
    }

    /**
     * 搜索框
     */
    inner class TopSearchItemData : PoliticsListItem() {
        /**
         * Row type 3 marks the search row; EmptySearchItemData uses 4.
         */
        override val contentType: Int
            get() = 3

        /**
         * Binds a search row's view. It points the fragment's table, politicsFilter and helper at
         * the views inside this row. Its filter launch always passes true where initView passes
         * whether the host is not a MediaAuthorDetailActivity.
         */
        fun initEvent(rootView: View) {
            table = rootView.findViewById(R.id.table)
            if (table != null) {
                politicsFilter = rootView.findViewById(R.id.politicsFilter)
                politicsFilter?.setOnClickListener { v: View? ->
                    PoliticsFilterActivity.startActivityForResult(activity!!, 28,
                            currentCondition, userId, true, catalogItem as ICatalogNav)
                }
                val mMagicIndicator = CommonNavigator(activity)
                helper = FragmentContainerHelper(table)
                mMagicIndicator.setAdjustMode(true)
                val stringArray: MutableList<String> = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
                if (!isInMediaAuthorActivity()) {
                    stringArray.removeAt(stringArray.size - 1)
                } else {
                    stringArray.removeAt(stringArray.size - 2)
                }
                if (requireActivity().resources.getString(R.string.tenantid) == requireActivity().resources.getString(R.string.tenant_shunyi)) {
                    stringArray.removeAt(1)
                }
                // Style 1 gets the icon tab adapter; any other style gets the tint tab adapter.
                if (style == 1) {
                    mMagicIndicator.adapter = PoliticsListFragmentIconTabAdapter(this@PoliticsListFragment, stringArray)
                } else {
                    mMagicIndicator.adapter = PoliticsListFragmentTintTabAdapter(this@PoliticsListFragment, stringArray)
                }

                table?.navigator = mMagicIndicator
            }
            table?.navigator?.onPageSelected(topSearchItemDataSelectIndex)
            // For example, a 1600 px list with a 300 px row gives a 1300 px filler. Before layout,
            // both heights can be 0.
            emptySearchItemHeight = recyclerView.height - rootView.height
        }

        /**
         * Stores the text so every following request carries it, then reloads.
         */
        fun doSearch(searchText: String) {
            currentSearchTitle = searchText
            onRefresh(refreshLayout)
        }
    }

    /**
     * 在因为搜索没有搜到数据时需要一个高度占满RecyclerView
     */
    inner class EmptySearchItemData : PoliticsListItem() {
        /**
         * Row type 4 marks the filler that fills the space left when a search finds nothing.
         */
        override val contentType: Int
            get() = 4

        /**
         * Set to 100 by the result path and to the measured emptySearchItemHeight by the error
         * path.
         */
        var height: Int = 0
    }

}
