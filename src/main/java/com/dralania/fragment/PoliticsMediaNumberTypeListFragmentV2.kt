/*
 * Shows a list of authors filtered by tag tabs and a search box, and lets the user pick one. After
 * the views are built, initOther calls Presenter.start to fetch the tag groups.
 * onGetClassifySuccess then fills the tab titles, selects the first tag and calls refresh, and
 * onRefreshSuccess fills the list. Tab clicks change tagId and clear the search, while a search
 * keeps the current tag; both then call refresh again. Tapping an author either opens the asking
 * page or returns the author to the calling activity, depending on the IsStep1Choose argument.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapterV2
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.view.AppFactoryMagicIndicator
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils
import net.lucode.hackware.magicindicator.FragmentContainerHelper

class PoliticsMediaNumberTypeListFragmentV2 : BaseRefreshFragment<Presenter, AuthorListResult, PoliticsAuthorItem>(), RefreshView {
    private var appFactoryMagicIndicator: AppFactoryMagicIndicator? = null
    private var helper: FragmentContainerHelper? = null
    private var searchViewUtils: SearchViewUtils? = null
    /**
     * Last tag-group response; tab clicks look up their tag in its meta list and do nothing until
     * it has been set.
     */
    private var classifyData: PoliticsMediaNumberTypeGroupListData? = null
    override fun getAdapter(): PoliticsMediaNumberRecyclerAdapterV2 {
        return PoliticsMediaNumberRecyclerAdapterV2(context!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Read from the fragment arguments in initArgs; it selects which of the two item-click paths
     * in initView runs.
     */
    var isStep1Choose = false
    override fun initArgs() {
        super.initArgs()
        isStep1Choose = fragmentArguments.getBoolean(IsStep1Choose, false)
    }

    override fun getPresenter(): Presenter {
        return Presenter(this)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_politics_media_number_type
    }

    /**
     * Each refresh replaces the whole adapter list with a copy of data.data.meta instead of
     * appending, because load more is switched off in initView; an empty result shows the
     * no-content state.
     */
    override fun onRefreshSuccess(data: AuthorListResult) {
        val list = ArrayList<PoliticsAuthorItem>()
        list.addAll(data.data!!.meta!!)
        baseAdapter?.listData = list
        smartRefreshLayout?.finishRefresh()
        closeStateView()
        if (baseAdapter?.listData?.isEmpty() == true) {
            showStateView(TYPE_NO_CONTENT, false)
        }
    }

    /**
     * A failed request is shown the same way as an empty result.
     */
    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        showStateView(TYPE_NO_CONTENT, false)
    }

    /**
     * Left empty because setEnableLoadMore(false) in initView keeps load more from being
     * triggered.
     */
    override fun onLoadMoreSuccess(data: AuthorListResult) {}
    override fun onLoadMoreFailed(data: Any?) {

    }

    /**
     * For example, meta with tags A, B and C gives the titles [A, B, C], and tagId takes A's id,
     * so the first load lists A's authors. Presenter.start calls this only when meta is not empty,
     * so meta[0] exists.
     */
    override fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData) {
        this.classifyData = classifyData
        val titles = ArrayList<String?>()
        for (item in classifyData.data.meta) {
            titles.add(item!!.authorTagName)
        }
        appFactoryMagicIndicator?.setTitles(titles)
        p?.tagId = classifyData.data.meta[0]!!.authorTagId
        p?.refresh()
    }

    override fun onGetClassifyFailed(data: Any?) {
        showStateView(TYPE_NO_CONTENT, false)
    }

    override fun initView() {
        super.initView()
        loadingImage?.setOnClickListener {  }
        // Passed on to the asking page, with an empty CatalogItem used when the argument is
        // missing.
        val catalog = fragmentArguments.getParcelable<Parcelable>(NavigateArgs)
        baseAdapter?.itemClickListener = (object : BaseAdapter.OnItemClickListener<PoliticsAuthorItem> {
            override fun onItemClick(clickView: View, position: Int, data: PoliticsAuthorItem?, adapter: BaseAdapter<PoliticsAuthorItem>) {
                // First step of asking: open the asking page directly; otherwise hand the choice back to the caller
                if (isStep1Choose) {
                    NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(activity!!, data, if (catalog != null) catalog as CatalogItem else CatalogItem())
                    activity?.finish()
                } else {
                    val intent = Intent()
                    // The tapped author goes back to the caller under SELECT_MEDIA_TYPE together
                    // with RESULT_OK.
                    intent.putExtra(SELECT_MEDIA_TYPE, data as Parcelable?)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        })
        appFactoryMagicIndicator = findViewById<AppFactoryMagicIndicator>(R.id.table)
        // On a tab click, the helper first moves the indicator to that index and the tag switches.
        // Then both the visible search text and the presenter's searchString are cleared, so the
        // new tab lists all of its authors.
        appFactoryMagicIndicator?.setOnTitleClickListener({ index, _ ->
            if (classifyData != null) {
                helper?.handlePageSelected(index)
                p?.tagId = classifyData!!.data.meta[index]!!.authorTagId
                searchViewUtils?.searchEdit?.setText("")
                p?.searchString = ""
                p?.refresh()
            }
        })
        // Created after the listener is registered; this works because the listener reads helper
        // only when a click happens.
        helper = FragmentContainerHelper(appFactoryMagicIndicator)
        // The loading state stays up until a refresh closes it or a failure replaces it with the
        // no-content state.
        showStateView(TYPE_LOADING, false)
        smartRefreshLayout?.setEnableLoadMore(false)
        initSearch()
    }

    /**
     * Builds the search bar inside frame_content and wires its search action to the presenter. A
     * search keeps the current tagId, so results stay within the selected tab.
     */
    private fun initSearch() {
        val frameContent = findViewById<FrameLayout>(R.id.frame_content)
        val builder = SearchViewUtils.SearchViewBuilder(context!!)
        searchViewUtils = builder.setSearchParent(frameContent)
                .setSearchViewEventListener(object : OnSearchViewEventListener {
                    override fun onStartImageClick() {}
                    override fun onCloseImageClick() {}
                    override fun onShowSearchRelativeView() {}
                    override fun onCloseSearchRelativeView() {}
                    override fun onTextChange(text: String) {}
                    override fun onSearch(searchText: String) {
                        p?.searchString = searchText
                        p?.refresh()
                    }
                })
                .needSuspensionView(activity!!, true).build()
        // Sets the start margin of the search area to zero so it lines up with the screen edge.
        val view = searchViewUtils!!.searchView!!.findViewById<View>(R.id.linear_search_area)
        val relativeLayoutParams = view.layoutParams as LinearLayout.LayoutParams
        relativeLayoutParams.marginStart = 0
        view.layoutParams = relativeLayoutParams
        searchViewUtils?.searchEdit?.hint = "搜索问政对象"
        searchViewUtils?.imageStart?.visibility = View.GONE
        // Inserted at index 0, so it becomes the first child of frame_content; its width is then
        // set to the full screen width in pixels.
        frameContent.addView(searchViewUtils!!.searchView, 0)
        val searchViewUtilsSearchViewLayoutParams = searchViewUtils?.searchView!!.layoutParams
        searchViewUtilsSearchViewLayoutParams.width = resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.layoutParams = searchViewUtilsSearchViewLayoutParams
    }

    /**
     * Starts the tag request only after initView has created the indicator; the first author list
     * load follows from onGetClassifySuccess.
     */
    override fun initOther() {
        super.initOther()
        p?.start()
    }

    /**
     * Left empty; the presenter comes from getPresenter instead.
     */
    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {}
    /**
     * Keys for the fragment arguments and for the extra in the result intent.
     */
    companion object {
        val SELECT_MEDIA_TYPE = "select_media_type"
        const val IsStep1Choose = "IsStep1Choose"
        const val NavigateArgs = "NavigateArgs"
    }
}
