/*
 * Lets the user pick a location from a list of nearby points of interest and returns the chosen
 * row to the caller. The main list starts with a "none" row and a "my location" row. It is then
 * filled by Baidu nearby POI searches around the global location, 20 results per page; refresh
 * resets the page index and load-more advances it. A search overlay sends typed text to the
 * suggestion search, and tapping a suggestion switches to search mode, reruns the nearby search
 * around that suggestion's coordinates and closes the overlay. The list, the listeners and the
 * overlay all share checkPosition, loadIndex, isSearch, keyWord and searchLocation, and the
 * confirm action reads checkPosition to pick the result.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout

import java.util.regex.Pattern

const val LOCATION_REQUEST_CODE = 12359
const val LOCATION_SERVER_REQUEST_CODE = 12360
/**
 * REQUEST_CODE is the result code passed to setResult in moreClicked, and REQUEST_KEY names the
 * extra that holds the chosen PoiInfo.
 */
const val REQUEST_CODE = 12358
const val REQUEST_KEY = "location"

class BaoLiaoLocationActivity : BaseBackActivity() {
    /**
     * Zero-based page number passed to pageNum. A result that arrives while this is 0 replaces the
     * list, and a result at any higher value is appended to it.
     */
    private var loadIndex: Int = 0
    private lateinit var recyclerView: RecyclerView
    private var recyclerAdapter: RecyclerAdapter? = null
    /**
     * Set to true when a suggestion is picked. From then on, load-more centers on searchLocation
     * and page-0 results come without the two fixed rows.
     */
    private var isSearch = false
    var searchType = true


    override fun getLayoutResID(): Int {
        return R.layout.activity_bao_liao_location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun isLocationEnabled(): Boolean {
        return Utility.isOPenGPS(this)
    }

    fun initView() {
        setTitle(getString(R.string.loaction))
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        // Tapping the state view retries the default list, unless the loading state is already
        // showing.
        loadingView.setOnClickListener {
            if ("loading" != currentState) {
                showStateView("loading", false)
                initDefaultList()
            }
        }
        xSmartRefreshLayout = findViewById(R.id.x_smart_refresh_layout)
        xSmartRefreshLayout?.setEnableRefresh(true)
        xSmartRefreshLayout?.setEnableLoadMore(true)
        // Refresh passes no location, so page 0 is searched around the global location even after
        // a suggestion was picked.
        xSmartRefreshLayout?.setOnRefreshListener {
            loadIndex = 0
            nearbyPoiSearch(keyWord)
        }
        // Load-more reuses the center of the current mode, so appended pages continue the same
        // search.
        xSmartRefreshLayout?.setOnLoadMoreListener {
            loadIndex += 1
            nearbyPoiSearch(keyWord, if (isSearch) searchLocation else null)
        }
        recyclerView = findViewById(R.id.location_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        initDefaultList()

        viewCancel = findViewById(R.id.cancel)
        viewCancel?.setTextColor(DefaultBgUtil.getTintColor(this))
        viewCancel?.setOnClickListener {
            closeSearch()
        }
        // The title bar's extra text becomes the confirm button, and its click is handled by
        // moreClicked.
        mMoreText.visibility = View.VISIBLE
        setMoreText("确认")
        initSearchView()
    }

    /**
     * With no stored address string, a fresh location is requested and its address fills the "my
     * location" row; otherwise the stored address is used. Either way the list starts as [none, my
     * location] with checkPosition 1, so "my location" is preselected. The address string then
     * becomes the nearby-search keyword.
     */
    fun initDefaultList() {
        if (AppFactoryGlobalConfig.location?.address == null || AppFactoryGlobalConfig.location.address.address == null) {
            PermissionUtil.getLocation(this@BaoLiaoLocationActivity, object : ILocation {
                override fun onLocation(location: BDLocation) {
                    val myLocation = PoiInfo().apply {
                        name = getString(R.string.my_location)
                        address = location.addrStr
                    }
                    val poiList = mutableListOf<PoiInfo>()
                    poiList.add(PoiInfo().apply {
                        name = getString(R.string.none_loaction)
                        address = ""
                    })
                    checkPosition = 1
                    poiList.add(myLocation)
                    recyclerAdapter = RecyclerAdapter(poiList, this@BaoLiaoLocationActivity)
                    recyclerView.adapter = recyclerAdapter
                    keyWord = AppFactoryGlobalConfig.getAddressStr()
                    nearbyPoiSearch(keyWord)
                }

                // On failure no adapter is set and the no-content state is shown.
                override fun onFail() {
                    showStateView("noContent", false)
                }
            })
        } else {
            val poiList = mutableListOf<PoiInfo>()
            poiList.add(PoiInfo().apply {
                name = getString(R.string.none_loaction)
                address = ""
            })
            checkPosition = 1
            poiList.add(PoiInfo().apply {
                name = getString(R.string.my_location)
                address = AppFactoryGlobalConfig.getAddressStr()
            })
            recyclerAdapter = RecyclerAdapter(poiList, this@BaoLiaoLocationActivity)
            recyclerView.adapter = recyclerAdapter
            keyWord = AppFactoryGlobalConfig.getAddressStr()
            nearbyPoiSearch(keyWord)
        }
    }

    /**
     * Keyword for nearby searches. It starts as the address string and becomes the name of a
     * picked suggestion; a null value makes nearbyPoiSearch do nothing.
     */
    private var keyWord: String? = ""
    /**
     * Coordinates of the picked suggestion, kept so later load-more pages stay centered there.
     */
    private var searchLocation: LatLng? = null
    /**
     * Index of the selected row in the main adapter's data. Binding uses it to place the check
     * mark, and moreClicked returns the row at this index.
     */
    private var checkPosition = 0

    /**
     * The selected row at checkPosition is returned with result code REQUEST_CODE. If the adapter is
     * null, location is null and is still put as the extra. An index out of range throws, the
     * exception is caught, and the activity closes without setting that result.
     */
    override fun moreClicked() {
        val intent = Intent()
        try {
            val location = recyclerAdapter?.getData()?.get(checkPosition)
            intent.putExtra(REQUEST_KEY, location)
            setResult(REQUEST_CODE, intent)
        } catch (e: Exception) {

        }
        finish()
    }

    /**
     * Open so MySearchRecyclerAdapter can reuse it with a different holder. Items are inflated
     * without a parent.
     */
    open inner class RecyclerAdapter(data: MutableList<PoiInfo>, context: Context?) :
            BaseRecyclerAdapter<PoiInfo>(data, context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = layoutInflater?.inflate(R.layout.bao_liao_location_item, null, false)
            return MyViewHolder(v!!)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MyViewHolder) {
                holder.onBingViewHolder(position, getItem(position))
            }
        }
    }

    open inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvTitle: TextView? = null
        var tvDetail: TextView? = null
        var imageChecked: ImageView? = null

        /**
         * The views are looked up on every bind, before showCheckedPosition runs. If that order
         * were swapped, imageChecked would still be null on the first bind and the check mark
         * would not be set.
         */
        open fun onBingViewHolder(position: Int, poi: PoiInfo) {
            setItemViewClickListener(position, poi)
            itemView.setBackgroundColor(Color.WHITE)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvDetail = itemView.findViewById(R.id.tv_detail)
            imageChecked = itemView.findViewById(R.id.image_check)
            showCheckedPosition(position)
            tvTitle?.setText(poi.name)
            tvDetail?.setText(poi.address)
            // Rows with an empty address, such as the "none" row, hide the detail line.
            if (TextUtils.isEmpty(poi.address)) {
                tvDetail?.visibility = View.GONE
            } else {
                tvDetail?.visibility = View.VISIBLE
            }

        }

        open fun showCheckedPosition(position: Int) {
            if (position == checkPosition) {
                imageChecked?.visibility = View.VISIBLE
            } else {
                imageChecked?.visibility = View.GONE
            }
        }

        /**
         * A tap stores the row index and redraws every row, so only the new row shows the check
         * mark.
         */
        open fun setItemViewClickListener(position: Int, poi: PoiInfo) {
            itemView.setOnClickListener {
                checkPosition = position
                recyclerView.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * One PoiSearch instance serves the whole activity and is released in onDestroy.
     */
    private val poiSearch = PoiSearch.newInstance()

    /**
     * The center falls back to the global location's latitude and longitude. Results are sorted
     * near to far, limited to a radius of 5000, and fetched in pages of 20 chosen by loadIndex.
     */
    fun nearbyPoiSearch(keyWord: String?, location: LatLng? = null) {
        if (keyWord == null) return
        poiSearch.setOnGetPoiSearchResultListener(poiListener)
        val searchOption = PoiNearbySearchOption()
            .keyword(keyWord)
            .sortType(PoiSortType.distance_from_near_to_far)
            .location(location ?: LatLng(AppFactoryGlobalConfig.location.latitude, AppFactoryGlobalConfig.location.longitude))
            .pageNum(loadIndex)
            .pageCapacity(20)
            .radius(5000)

        poiSearch.searchNearby(searchOption)
    }

    /**
     * loadIndex is read when a result arrives, not when its request was sent. For example, on page
     * 0 outside search mode with 20 results, the list becomes 22 rows with checkPosition reset to
     * 1. In search mode the list holds only the results, and checkPosition stays at the 0 set by
     * the suggestion tap.
     */
    private val poiListener: OnGetPoiSearchResultListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult) {
            // Any result, even one with no POIs, hides the loading or empty state.
            closeStateView()
            if (loadIndex == 0) {
                xSmartRefreshLayout?.finishRefresh()
                val poiInfos = mutableListOf<PoiInfo>()
                if (!isSearch) {
                    poiInfos.add(PoiInfo().apply {
                        name = getString(R.string.none_loaction)
                        address = ""
                    })
                    checkPosition = 1
                    poiInfos.add(
                        PoiInfo().apply {
                            name = getString(R.string.my_location)
                            address = AppFactoryGlobalConfig.getAddressStr()
                            location = LatLng(
                                AppFactoryGlobalConfig.getLatitude().toDouble(),
                                AppFactoryGlobalConfig.getLongitude().toDouble()
                            )
                        }
                    )
                }
                if (result.getAllPoi() != null) {
                    poiInfos.addAll(result.getAllPoi())
                }
                // The adapter's existing list is cleared and refilled, not replaced, before the
                // adapter is notified.
                recyclerAdapter?.data?.clear()
                recyclerAdapter?.data?.addAll(poiInfos)
                recyclerAdapter?.notifyDataSetChanged()
            } else {
                // On later pages, for example page 1, up to 20 rows are appended after the rows
                // already shown.
                xSmartRefreshLayout?.finishLoadMore()
                if (result.getAllPoi() != null) {
                    recyclerAdapter?.data?.addAll(result.allPoi)
                }
                recyclerAdapter?.notifyDataSetChanged()
            }
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult) {}
        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {}
        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {}

    }

    /**
     * Both search objects are destroyed with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        poiSearch.destroy()
        mSuggestionSearch?.destroy()
    }


    /**
     * Created along with the activity; sugSearch installs its listener on the first call.
     */
    private var mSuggestionSearch: SuggestionSearch? = SuggestionSearch.newInstance()
    private var onGetSuggestionResultListener: OnGetSuggestionResultListener? = null

    private var xSmartRefreshLayout: XSmartRefreshLayout? = null
    private var viewCancel: TextView? = null

    private var showSearchView: View? = null
    private var searchContent: View? = null

    private var searchXSmartRefreshLayout: XSmartRefreshLayout? = null
    private lateinit var searchRecyclerView: RecyclerView
    private var searchRecyclerAdapter: MySearchRecyclerAdapter? = null
    private var searchEdit: EditTextWithDel? = null

    /**
     * The overlay list starts empty and shows suggestions through MySearchRecyclerAdapter.
     */
    private fun initSearchView() {
        searchXSmartRefreshLayout = findViewById(R.id.search_x_smart_refresh_layout)
        searchXSmartRefreshLayout?.setEnableRefresh(true)
        searchXSmartRefreshLayout?.setEnableLoadMore(true)

        searchXSmartRefreshLayout?.setOnRefreshListener {

        }
        searchXSmartRefreshLayout?.setOnLoadMoreListener {

        }
        searchRecyclerView = findViewById(R.id.search_location_recycler_view)
        searchRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        searchRecyclerAdapter = MySearchRecyclerAdapter(arrayListOf(), this)
        searchRecyclerView.adapter = searchRecyclerAdapter


        searchEdit = findViewById(R.id.searchText)

        // Each edit that leaves text in the box sends a suggestion request, and emptying the box
        // clears the suggestion list.
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(searchEdit?.text.toString())) {
                    //sug
                    sugSearch(searchEdit?.text.toString())
                } else {
                    searchRecyclerAdapter?.data?.clear()
                    searchRecyclerAdapter?.notifyDataSetChanged()

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.d(TAG, "beforeTextChanged")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.d(TAG, "onTextChanged")
            }

        })
        showSearchView = findViewById(R.id.linear_search_box)
        searchContent = findViewById(R.id.search_mask_view)
        // Tapping the search box opens the overlay.
        showSearchView?.setOnClickListener {
            showSearch()
        }
    }

    /**
     * The box is made INVISIBLE, not GONE, so it keeps its layout space. Focus is requested first
     * because showKeyBoard checks currentFocus.
     */
    private fun showSearch() {
        searchContent?.visibility = View.VISIBLE
        showSearchView?.visibility = View.INVISIBLE
        searchEdit?.requestFocus()
        showKeyBoard()
    }

    /**
     * The keyboard is hidden only when the input method is active and the focused view has a
     * window token.
     */
    private fun hintKeyBoard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        val v = this.currentFocus
        if (imm.isActive && null != v) {
            if (v.windowToken != null) {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    /**
     * The same checks apply as in hintKeyBoard, but the keyboard is shown for searchEdit.
     */
    private fun showKeyBoard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        val v = this.currentFocus
        if (imm.isActive && null != v) {
            if (v.windowToken != null) {
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * Setting empty text also fires the watcher's empty branch, which clears the suggestion list a
     * second time.
     */
    fun closeSearch() {
        searchContent?.visibility = View.GONE
        showSearchView?.visibility = View.VISIBLE
        searchRecyclerAdapter?.data?.clear()
        searchRecyclerAdapter?.notifyDataSetChanged()
        searchEdit?.setText("")
        hintKeyBoard()
    }

    /**
     * Reuses RecyclerAdapter's item layout, but binds rows through MySearchViewHolder.
     */
    inner class MySearchRecyclerAdapter(data: MutableList<PoiInfo>, context: Context?) :
            RecyclerAdapter(data, context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = layoutInflater?.inflate(R.layout.bao_liao_location_item, null, false)
            return MySearchViewHolder(v!!)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MySearchViewHolder) {
                holder.onBingViewHolder(position, getItem(position))
            }
        }
    }

    inner class MySearchViewHolder(view: View) : MyViewHolder(view) {
        /**
         * A tap switches the main list into search mode: page 0, selection on the first row, the
         * suggestion's name as keyword and its coordinates as center. isSearch is set before the
         * result arrives, so the page-0 handler leaves out the two fixed rows.
         */
        override fun setItemViewClickListener(position: Int, poi: PoiInfo) {
            itemView.setOnClickListener {
                loadIndex = 0
                isSearch = true
                checkPosition = 0
                keyWord = poi.name
                searchLocation = poi.location
                nearbyPoiSearch(keyWord, poi.location)
                closeSearch()
            }
        }

        /**
         * The inherited bind also shows the check mark on the row whose index equals
         * checkPosition, and it sets the detail line's visibility from the address.
         */
        override fun onBingViewHolder(position: Int, poi: PoiInfo) {
            super.onBingViewHolder(position, poi)
            tvDetail?.text = poi.address
            //title高亮显示
            var nameStr = poi.name
            // The typed text is quoted into the pattern, so characters such as "." or "(" match
            // literally, and "(?i)" makes the match case-insensitive. Each distinct
            // spelling found in the name becomes a map key, so every variant is wrapped once.
            val matcher = Pattern.compile("(?i)" + Pattern.quote(searchEdit?.text.toString())).matcher(nameStr)
            // For example, typing "park" against "Park and PARK" finds "Park" and "PARK", giving
            // two keys, and each is wrapped separately.
            val hashMap = HashMap<String, String>()
            while (matcher.find()) {
                val tmp = matcher.group()
                hashMap[tmp] = matcher.group()
            }
            for (key in hashMap.keys) {
                // Each key is escaped, compiled again as a regex and replaced with a font tag around
                // itself. The font size comes from a dimension converted to whole pixels.
                nameStr = nameStr.replace(Regex(Regex.escape(key)), replaceString(key, resources.getDimension(R.dimen.sp_17).toInt()))
            }
            // fromHtml parses the font tags, so the matched parts render in the configured color.
            tvTitle?.text = Html.fromHtml(nameStr)

        }

        /**
         * Builds a font tag whose color comes from the app server config and whose font-size
         * attribute holds the pixel value. For a fontSize of 51, the tag carries font-size="51"
         * followed by px, then the key, then the closing tag.
         */
        private fun replaceString(keyString: String, fontSize: Int): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append("<font color=\"")
            stringBuilder.append(AppFactoryGlobalConfig.getAppServerConfigInfo(this@BaoLiaoLocationActivity).color)
            stringBuilder.append("\" font-size=\"")
            stringBuilder.append(fontSize)
            stringBuilder.append("\"px>")
            stringBuilder.append(keyString)
            stringBuilder.append("</font>")
            return stringBuilder.toString()
        }
    }

    /**
     * The listener is created once and kept for later calls. When no suggestions come back, it
     * hides the keyboard and leaves the overlay list unchanged.
     */
    fun sugSearch(keyWord: String) {
        if (onGetSuggestionResultListener == null) {

            onGetSuggestionResultListener = OnGetSuggestionResultListener { suggestionResult ->
                if (suggestionResult?.allSuggestions == null) {
                    Log.d(TAG, "sugSearch onGetSuggestionResultListener onGetSuggestionResult suggestionResult.allSuggestions is null")
                    hideKeyBroad()
                    return@OnGetSuggestionResultListener
                }
                // Suggestions arrive as one batch, so pull-to-refresh and load-more on the overlay
                // are switched off.
                searchXSmartRefreshLayout?.setEnableLoadMore(false)
                searchXSmartRefreshLayout?.setEnableRefresh(false)
                searchXSmartRefreshLayout?.setBackgroundColor(Color.WHITE)
                searchType = true
                val poiInfos = mutableListOf<PoiInfo>()
                // Each suggestion becomes a PoiInfo, with its key as the name, its pt as the
                // location and its city followed by its district as the address.
                for (suggestionInfo in suggestionResult.allSuggestions) {
                    poiInfos.add(PoiInfo().apply {
                        name = suggestionInfo.key
                        city = suggestionInfo.city
                        location = suggestionInfo.pt
                        uid = suggestionInfo.uid
                        address = suggestionInfo.city + suggestionInfo.district
                    })
                }
                searchRecyclerAdapter?.data?.clear()
                searchRecyclerAdapter?.data?.addAll(poiInfos)
                searchRecyclerAdapter?.notifyDataSetChanged()
            }
            mSuggestionSearch?.setOnGetSuggestionResultListener(onGetSuggestionResultListener)
        }
        // The request is limited to the global location's city when a location exists, and to a
        // fixed city name otherwise.
        if (AppFactoryGlobalConfig.location != null) {
            mSuggestionSearch?.requestSuggestion(SuggestionSearchOption().city(AppFactoryGlobalConfig.location?.city).keyword(keyWord))
        } else {
            mSuggestionSearch?.requestSuggestion(SuggestionSearchOption().city("成都市").keyword(keyWord))
        }
    }

}
