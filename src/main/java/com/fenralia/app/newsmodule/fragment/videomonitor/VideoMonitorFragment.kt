/*
 * Shows a searchable, paged two-column grid of monitor video items for one catalog, and plays a
 * tapped item in an inline player. initArgs supplies catalogID, and initView sets up the title bar
 * and ContainerPlayerUtil before initRecycler wires the adapter and fires the first request.
 * Refresh, load-more and the search key all end in getNavContentList, where the shared page field
 * decides whether results replace or extend the list. Selecting an item flags it isCurrentPlay,
 * swaps topBar for layout_video and hands its video JSON to the player; text_close undoes all of
 * that, and lifecycle and navigation callbacks pause or resume the player.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.utils.SpaceItemDecoration
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.assembly.views.ImageButtonX
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.ContainerPlayerUtil
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.VideoMonitorAdapter
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONObject

/**
 * 视频监控
 */
class VideoMonitorFragment : HqyNavFragment(),View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener {

    var catalogItem: CatalogItem?=null
    /**
     * Read from the "id" argument in initArgs and sent as the navigation id on every list request.
     */
    var catalogID: String?=null
    /**
     * Created with the fragment, so it already exists when initRecycler attaches it; its rows
     * carry the isCurrentPlay flag that the click handlers toggle.
     */
    val mAdapter=VideoMonitorAdapter(R.layout.item_video_monitor)
    /**
     * Null until initView runs, which is why every lifecycle callback reaches it through a safe
     * call.
     */
    var playerUtil:ContainerPlayerUtil?=null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_video_monitor
    }

    /**
     * Evaluated once when the fragment object is constructed, not when it is attached, and later
     * used as the close button's text color.
     */
    var mainColor = DefaultBgUtil.getTintColor(activity)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        // The fragment's own title frame is hidden when hosted by NavigateActivity and shown in
        // any other host.
        if (activity is NavigateActivity) {
            requireView().findViewById<FrameLayout>(R.id.title_layout).visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.title_layout).visibility = View.VISIBLE
        }

        // The !! throws if the fragment was created without arguments; a missing "showBack" key
        // means the back button is hidden.
        val showBack = arguments!!.getBoolean("showBack", false)
        if (showBack) {
            findViewById<ImageButtonX>(R.id.mTop_back).visibility = View.VISIBLE
        } else {
            findViewById<ImageButtonX>(R.id.mTop_back).visibility = View.GONE
        }
        findViewById<TextView>(com.fenralia.app.reslib.R.id.mTitlebar_name).text = "视频监控"

        findViewById<ImageButtonX>(R.id.mTop_back).setOnClickListener(this)
        // Color.parseColor throws on an unparseable or null config string; the empty catch leaves
        // the back button with its default tint in that case.
        try {
            findViewById<ImageButtonX>(R.id.mTop_back).setTint(
                Color.parseColor(getContent_show_top_color()),
                Color.parseColor(getContent_show_top_color())
            )
        } catch (e: Exception) {
        }

        val bgColor =
            AppFactoryGlobalConfig.getAppServerConfigInfo(activity).customDetailNavigateBgColor


        requireView().findViewById<TextView>(R.id.text_close).setOnClickListener(this)



        requireView().findViewById<TextView>(R.id.text_close).setTextColor(mainColor)

        // Binds the player to videoContainer with text_close as its close control; the binding is
        // repeated on each new selection in the item click handler.
        playerUtil= ContainerPlayerUtil(activity)
        playerUtil?.setPlayerContainer(requireView().findViewById(R.id.videoContainer), requireView().findViewById<TextView>(R.id.text_close))

        initRecycler()
        addListener()
    }

    private fun addListener(){
        // IME search or a non-null Enter key event (the event is null for plain IME actions)
        // triggers autoRefresh, which goes through onRefresh and so reloads page 1 with the
        // current search text, then hides the keyboard; returning false lets other editor actions
        // take their default path.
        requireView().findViewById<EditTextWithDel>(R.id.searchText).setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.keyCode) {
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity?.getCurrentFocus()?.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)

                return@OnEditorActionListener true
            }
            false
        })
    }

    override fun initArgs() {
        super.initArgs()
        if (fragmentArguments != null) {
            saveInstanceArguments = fragmentArguments
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem =
                if (saveInstanceArguments != null) saveInstanceArguments?.getParcelable("catalog") else null
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments?.getString("id")
            catalogItem =
                if (saveInstanceArguments != null) saveInstanceArguments?.getParcelable("catalog") else null
        }
    }

    /**
     * May return null, which makes the tint parse in initView throw and fall into its empty catch.
     */
    fun getContent_show_top_color(): String? {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(activity).content_show_top_color
    }

    /**
     * page is 1-based and shared with the response handler: while it is 1 results replace the
     * list, above 1 they are appended.
     */
    var page = 1
    var pageSize = 10
    private fun initRecycler() {

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(
                activity!!.resources.getDimensionPixelSize(
                    R.dimen.dimen7
                )
            )
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // With no item animator, the full-list notifications from the click handlers redraw rows
        // without change animations.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setItemAnimator(null)
        // Two columns laid out top to bottom.
        val mLayoutManager= GridLayoutManager(activity,2)

        mLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(mLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val mItem = mAdapter.getItem(position)
            // Reads AppCustomParams.movie.monitorVideoStatus from the item's raw JSON; if the key
            // is absent the default "直播" applies, and if either object is absent the result is
            // null, so only an explicit "离线" blocks playback.
            val videoMonitorVideoStatus = mItem?.orginDataObject?.optJSONObject("AppCustomParams")
                ?.optJSONObject("movie")?.optString("monitorVideoStatus", "直播")
            if ("离线" == videoMonitorVideoStatus) {
                ToastUtil.showCustomView(requireContext(), "当前监控已离线，不可查看")
                return@setOnItemClickListener
            }

            // Tapping the item that is already playing does nothing.
            if(position!=currentPos){
                try {
                val video = mItem!!.video
                // Parsing happens before any state changes, so a null or malformed video string
                // jumps to the catch with currentPos and row flags untouched.
                val object2 = JSONObject(video)
                // Clears the flag on the previously playing row before currentPos moves to the new
                // one.
                if (currentPos != -1) {
                    val lastItem = mAdapter.getItem(currentPos)
                    lastItem?.isCurrentPlay=false
                }
                currentPos = position

                requireView().findViewById<ConstraintLayout>(R.id.layout_video). visibility= View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.topBar). visibility=View.GONE


                playerUtil?.setPlayerContainer(requireView().findViewById(R.id.videoContainer), requireView().findViewById<TextView>(R.id.text_close))
                playerUtil?.setVideoData(object2)
                val currentItem = mAdapter.getItem(currentPos)
                currentItem?.isCurrentPlay=true

                    // A full notify redraws both the old and the new row, since two flags changed.
                    mAdapter.notifyDataSetChanged()


                requireView().findViewById<TextView>(R.id.text_refer).text=mItem.referName
                requireView().findViewById<TextView>(R.id.text_title).text=mItem.title


                }catch (e:Exception){
                    e.printStackTrace()
                    ToastUtil.show(activity,"视频资源不存在")
                }
            }
        }

        // Shows the loading state, then fetches page 1 once the list is ready to receive data.
        showStateView(TYPE_LOADING,false)
        getNavContentList(catalogID+"",page,pageSize)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout). setOnRefreshListener(this)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout). setOnLoadMoreListener(this)
    }

    /**
     * Adapter index of the playing item; -1 means nothing is playing, and the guard in the item
     * click handler depends on it.
     */
    var currentPos=-1

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.text_close) {
            // Reverses the item click: hides the player area, restores topBar, clears the row
            // flag, resets currentPos to -1 and stops playback.
            requireView().findViewById<ConstraintLayout>(R.id.layout_video). visibility=View.GONE
            requireView().findViewById<LinearLayout>(R.id.topBar). visibility=View.VISIBLE
            val currentItem = mAdapter.getItem(currentPos)
            currentItem?.isCurrentPlay=false
            mAdapter.notifyDataSetChanged()
            currentPos=-1
            playerUtil?.stopPlay()
        } else if (id == R.id.mTop_back) {
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        playerUtil?.pausePlay()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only while the base-class flag hadChoosed is set; otherwise playback stays
        // paused after onPause.
        if(hadChoosed){
            playerUtil?.getPlayer()?.resume()
        }
    }

    override fun choosed() {
        super.choosed()
        // Resumes without checking currentPos; the safe calls tolerate a missing player.
        playerUtil?.getPlayer()?.resume()
    }

    override fun unChosoed() {
        super.unChosoed()
        playerUtil?.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment itself is destroyed, not merely its view.
        playerUtil?.onDestroy()

    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting page to 1 makes the response replace the adapter data.
        page = 1
        getNavContentList(catalogID.toString() + "", page, pageSize)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request and rolled back if it fails, so the next
        // load-more asks for the failed page again.
        page += 1
        getNavContentList(catalogID.toString() + "", page, pageSize)
    }

     fun getNavContentList(navId: String, pageNumber: Int, pageSize: Int) {

        // The keyword is read when the request is built, so refresh and load-more both reuse
        // whatever text is currently in the search box.
        val keyword = requireView().findViewById<EditTextWithDel>(R.id.searchText).text.toString()

        DataInvokeUtil.getLanmeLorApi().getContentListWidthKeyWord(
            navId, pageNumber, pageSize, "android", keyword
        )
            .map { json: JSONObject ->
                val articles = ArticleListData()
                articles.readFromJson(json)
                articles
            }
            .compose<ArticleListData>(RxUtils.schedulersTransformer<ArticleListData>())
            .subscribe({ data: ArticleListData ->
                LogUtil.logw("AppFac", data.toString())
                // The response can arrive after the view is destroyed; without this check
                // requireView would throw.
                if (view == null) return@subscribe
                closeStateView()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // A false state leaves the current list in place and only shows a toast.
                if (data.state) {
                    val dataList = data.articleList
                    // Compares the shared page field, not pageNumber, so if page changes while a
                    // request is pending, the result is placed according to the newer value.
                    if (page == 1) {
                        mAdapter.setNewData(dataList)
                    } else {
                        mAdapter.addData(dataList)
                    }
                } else {
                    ToastUtil.show(activity, "拉取数据失败")
                }
            }, { e: Throwable ->
                LogUtil.logw("AppFac", e.toString())
                if (view == null) return@subscribe
                closeStateView()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                ToastUtil.show(activity, "拉取数据失败")
                // The floor keeps page at 1: a failed first load stays at 1, while a failed
                // load-more of page 3 drops back to 2.
                if (page > 1) page--
            })
    }

}
