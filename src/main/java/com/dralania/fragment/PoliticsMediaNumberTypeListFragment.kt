/*
 * Shows a searchable list of author items that can be filtered by free text and by a tag picked
 * from a wheel in a bottom sheet. initView builds the search header and the hidden tag sheet.
 * initOther starts the base refresh and loads the tag list. When the base class delivers its
 * content through success, the list style is applied and doSearch fetches authors using the
 * current searchString and selected tag. The tag names in bannerData and the tag objects in
 * politicsMediaNumberTypeGroupItemList are appended together, so a wheel index can be mapped back
 * to a tag object.
 */
package com.dralania.fragment

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.view.WheelView
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.model.view.floatwin.FloatButtonGroup
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapter
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The base list fragment loads the content list and reports each page through success. This class
 * also receives item clicks from its own adapter.
 */
class PoliticsMediaNumberTypeListFragment : RecyclerListFragmentDataFromContentList<PoliticsMediaNumberArticleListData, PoliticsMediaNumberRecyclerAdapter>(),
    BaseRecyclerAdapter.ItemClickListener {

    /**
     * 搜索View
     */
    var searchViewUtils: SearchViewUtils? = null

    /**
     * Read from searchViewUtils on every access, so it stays null until initSearchView has run;
     * onDestroyView then skips the removal.
     */
    private val searchSuspensionView: View?
        get() = searchViewUtils?.searchSuspensionView


    /**
     * Display names for the wheel. Entry i is meant to match
     * politicsMediaNumberTypeGroupItemList[i], and both begin with the "全部" entry, which has an
     * empty tag id.
     */
    private var bannerData: ArrayList<String> = arrayListOf()
    /**
     * Set from the first page's component items. When true, an empty author result keeps the
     * content visible instead of showing the no-content state.
     */
    private var hasComponent: Boolean = false
    private var politicsMediaNumberTypeGroupItemList: ArrayList<PoliticsMediaNumberTypeGroupItem> = arrayListOf()
    private var selectPoliticsMediaNumberTypeGroupItem: PoliticsMediaNumberTypeGroupItem? = null
    private var searchString: String = ""
    /**
     * Number of padding rows passed to the wheel. onSelected subtracts it from the wheel position,
     * so for example position 3 becomes selectedIndex 1, the first tag after "全部".
     */
    private val offset = 2

    override fun createReceiver(): PoliticsMediaNumberArticleListData {
        return PoliticsMediaNumberArticleListData()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_politics_media_number_recycler_list
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)!!
    }

    override fun getRecyclerAdapter(): PoliticsMediaNumberRecyclerAdapter? {
        return PoliticsMediaNumberRecyclerAdapter(requireContext())
    }

    override fun needAd(): Boolean {
        return false
    }

    /**
     * Only a response that carries politics_spider_list_style triggers doSearch, so the author
     * list loads after the base content arrives. The refresh and load-more indicators are finished
     * whether or not that field is present.
     */
    override fun success(data: PoliticsMediaNumberArticleListData?) {
        if (data != null && data.politics_spider_list_style != null) {
            recyclerAdapter.listStyle = data.politics_spider_list_style
            doSearch()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (pageIndex == 1) {
            // On page 1, data must be non-null here, because data!! throws otherwise.
            val jobj = data!!.orginData.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(jobj)) {
                initFloatWin(jobj)
            } else {
                hideFloatWin()
            }
            try {
                // hasComponent is computed before addComponent runs, so it keeps its value even if
                // addComponent throws and the exception is caught below.
                hasComponent = (data.componentItems != null) && (data.componentItems.isNotEmpty())
                addComponent(data.componentItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }


    /**
     * The adapter's entry at po is cast to PoliticsAuthorItem. Its authorId is passed in both id
     * positions, along with false and an empty CatalogItem.
     */
    override fun onItemClick(po: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        val item = (adapter!!.data.get(po) as PoliticsAuthorItem)
        NeedToAskingPoliticsActivity.startActivity(
            requireContext(),
            item.userName,
            item.authorId,
            item.authorId,
            false,
            CatalogItem()
        )
    }

    /**
     * The loading state here does not read the search view, so it can run before initSearchView.
     * Any later non-loading state needs the search view, which is built just below. Load-more is
     * off because doSearch replaces the whole list.
     */
    override fun initView() {
        super.initView()
        recyclerView.setNestedScrollingEnabled(true)
        refreshLayout.setEnableLoadMore(false)
        showStateView(TYPE_LOADING, false)
        initSearchView()
        initClassifyView()
        recyclerAdapter.setItemClickListener(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The suspension view is attached to the activity's decor view rather than to this
        // fragment's layout, so it has to be removed by hand, or it would outlive the fragment.
        searchSuspensionView?.let {
            val activity = requireActivity()
            (activity.window.decorView as ViewGroup).removeView(it)
        }
    }

    /**
     * While loading, the loading view sits flush at the top. Every other state pushes it below the
     * search bar by the bar's height. That branch throws if the search view has not been built,
     * because of the !! on searchView.
     */
    override fun showStateView(type: String?, showingAll: Boolean) {
        if (TYPE_LOADING == type) {
            val params: RelativeLayout.LayoutParams = loadingView.getLayoutParams() as RelativeLayout.LayoutParams
            params.topMargin = 0
            loadingView.layoutParams = params
        } else {
            val params: RelativeLayout.LayoutParams = loadingView.getLayoutParams() as RelativeLayout.LayoutParams
            params.topMargin = searchViewUtils?.searchView!!.layoutParams.height
            loadingView.layoutParams = params
        }
        super.showStateView(type, showingAll)
    }

    /**
     * 初始化搜索View
     */
    private fun initSearchView() {
        // The builder places the search bar in headerViewContainer and also creates a suspension
        // view on the activity, which onDestroyView removes.
        searchViewUtils =
            SearchViewUtils.SearchViewBuilder(requireContext())
                .setSearchParent(headerViewContainer)
                .setSearchViewEventListener(object : OnSearchViewEventListener {
                    // Opens the tag sheet. It is made visible first, and then the show animation
                    // is cancelled and reset so it replays from the start on each tap.
                    override fun onStartImageClick() {
                        classifyView?.visibility = View.VISIBLE
                        showAnimation?.cancel()
                        showAnimation?.reset()
                        wheelContent?.startAnimation(showAnimation)
                    }

                    override fun onCloseImageClick() {

                    }

                    // The text is stored before searching, so a later tag change keeps it. An
                    // empty string removes the name filter from the query.
                    override fun onSearch(searchText: String) {
                        searchString = searchText
                        doSearch()
                    }

                    override fun onTextChange(text: String) {

                    }

                    override fun onCloseSearchRelativeView() {

                    }

                    override fun onShowSearchRelativeView() {

                    }
                }).needSuspensionView(requireActivity(), true)
                .build()
        searchViewUtils?.searchEdit?.hint = "融媒号搜索"
        // Inserted at index 0 so the search bar comes before any other header views. Its width is
        // then set to the full screen width in pixels.
        headerViewContainer?.addView(searchViewUtils!!.searchView, 0)
        val layoutParams: ViewGroup.LayoutParams = searchViewUtils?.searchView!!.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.layoutParams = layoutParams
    }

    /**
     * Bottom-sheet overlay added to realyContentView. It stays hidden until the search bar's start
     * image is tapped.
     */
    private var classifyView: View? = null
    private var wheelContent: View? = null
    private var wheelView: WheelView? = null
    var hideAnimation: Animation? = null
    var showAnimation: Animation? = null
    /**
     * Index into politicsMediaNumberTypeGroupItemList. Scrolling the wheel updates it, but it is
     * only applied when the confirm button is pressed.
     */
    private var selectedIndex: Int = 0

    private fun initClassifyView() {
        classifyView = layoutInflater.inflate(R.layout.suggestion_bottomview, realyContentView, false)
        classifyView?.visibility = View.GONE
        realyContentView?.addView(classifyView)
        wheelContent = classifyView?.findViewById<View?>(R.id.wheelContent)
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_share_hide)
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The overlay is hidden only after the slide-out finishes, so the animation stays
            // visible while it runs.
            override fun onAnimationEnd(animation: Animation) {
                classifyView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_share_show)

        wheelView = findViewById(R.id.wheelView)
        wheelView?.drawLine(true)
        wheelView?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(pPosition: Int, pText: String) {
                super.onSelected(pPosition, pText)
                Log.d(TAG, "selectedIndex: " + pPosition + ", item: " + pText)
                selectedIndex = pPosition - offset
            }
        })

        // getDimension returns pixels. Dividing by density gives a value in dp for the textSize
        // setter, which takes sp. For example, 48px at density 3 gives 16.
        val density = requireContext().resources.displayMetrics.density

        val cancel = classifyView?.findViewById<TextView>(R.id.tv_cancel)

        cancel?.setOnClickListener {
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)
        }

        cancel?.setBackgroundColor(Color.TRANSPARENT)
        cancel?.setTextColor(Color.parseColor("#999999"))
        cancel?.textSize = requireContext().resources.getDimension(R.dimen.size_16) / density


        val sub = classifyView?.findViewById<TextView>(R.id.tv_sure)
        sub?.setBackgroundColor(Color.TRANSPARENT)
        sub?.setTextColor(Color.parseColor("#EA5655"))
        sub?.text = requireContext().resources.getString(R.string.complete)
        sub?.textSize = requireContext().resources.getDimension(R.dimen.size_16) / density
        // Confirm hides the sheet, takes the tag at selectedIndex and runs a new search. An
        // out-of-range index throws inside the try, so the selection is left unchanged and no
        // search is made.
        sub?.setOnClickListener {
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)

            try {
                selectPoliticsMediaNumberTypeGroupItem = politicsMediaNumberTypeGroupItemList[selectedIndex]
                Log.d(
                    TAG,
                    "selectedIndex: selectPoliticsMediaNumberTypeGroupItem  " + selectPoliticsMediaNumberTypeGroupItem!!.authorTagName
                )
                doSearch()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Tapping the overlay outside the wheel content also dismisses the sheet.
        classifyView?.setOnClickListener {
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)
        }


        val mDivider: View? = classifyView?.findViewById(R.id.view_divider)
        if (mDivider != null) {
            mDivider.visibility = View.GONE
        }
    }

    override fun initOther() {
        super.initOther()
        // autoRefresh starts the base load, which reaches success and then doSearch. The tag list
        // is requested alongside it.
        refreshLayout.autoRefresh()
        getClassifyData()
    }

    /**
     * Seeds a "全部" item with an empty tag id and makes it the selection, so doSearch sends no
     * tag_id until the user picks a tag. Tags from the server are appended after it, and the
     * wheel's offset and selectedIndex are set only when the server returns tags. The wheel items
     * are set on success and on error, so the wheel always has at least "全部".
     */
    private fun getClassifyData() {
        bannerData.clear()
        selectPoliticsMediaNumberTypeGroupItem = PoliticsMediaNumberTypeGroupItem()
        selectPoliticsMediaNumberTypeGroupItem?.authorTagName = "全部"
        selectPoliticsMediaNumberTypeGroupItem?.authorTagId = ""
        bannerData.add(selectPoliticsMediaNumberTypeGroupItem!!.authorTagName)
        politicsMediaNumberTypeGroupItemList.add(selectPoliticsMediaNumberTypeGroupItem!!)

        DataInvokeUtil.getLanmeLorApi().politicsMediaNumberTypeGroup
            .compose(
                TransUtils.fastJSonTransform(
                PoliticsMediaNumberTypeGroupListData::class.java)).compose(RxUtils.schedulersTransformer())
            .subscribe(
                { pManageListData: PoliticsMediaNumberTypeGroupListData ->
                    if (pManageListData.isState && pManageListData.data.meta.isNotEmpty()) {
                        for (item in pManageListData.data.meta) {
                            bannerData.add(item.authorTagName)
                            politicsMediaNumberTypeGroupItemList.add(item)
                        }
                        wheelView?.setOffset(offset)
                        selectedIndex = 0
                    }
                    wheelView?.setItems(bannerData)
                }
            ) { pThrowable: Throwable ->
                Log.d(TAG, "result " + pThrowable)
                wheelView?.setItems(bannerData)
            }
    }


    /**
     * Both filters are optional. For example, text "abc" with tag id "5" gives
     * {username_by_like=abc, tag_id=5}, while "全部" with empty text sends an empty map. The result
     * replaces the adapter's data rather than being added to it.
     */
    fun doSearch() {
        showStateView(TYPE_LOADING, false)

        val map = HashMap<String, String>()
        if (searchString.isNotEmpty()) {
            map["username_by_like"] = searchString
        }
        if ((null != selectPoliticsMediaNumberTypeGroupItem)
            && selectPoliticsMediaNumberTypeGroupItem!!.authorTagId.isNotEmpty()) {
            map["tag_id"] = selectPoliticsMediaNumberTypeGroupItem!!.authorTagId
        }

        DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(map)
            .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<AuthorListResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: AuthorListResult) {
                    if (t.isState) {
                        recyclerAdapter.setData(t.data.meta)
                        // The no-content view appears only when no authors came back and the first
                        // page had no components.
                        if (recyclerAdapter.data.isEmpty() && !hasComponent) {
                            showStateView(TYPE_NO_CONTENT, false)
                        } else {
                            closeStateView()
                        }
                        recyclerView.notifyDataSetChanged()
                    } else {
                        // A response whose state flag is false is shown as no content. A request
                        // error is shown as the network state instead.
                        showStateView(TYPE_NO_CONTENT, false)
                    }
                }

                override fun onError(e: Throwable) {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                }

                override fun onComplete() {

                }
            })
    }
}
