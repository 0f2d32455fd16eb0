package com.nortanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.yunfu.adapter.StudyFormOrgAdapter
import com.torvarex.project.yunfu.model.OrgResult
import com.torvarex.project.yunfu.view.FragmentContainerHelperX
import com.torvarex.project.yunfu.view.YunFuStudyFormIndicator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.yft.YftRankAdapter
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.nortanix.mod.RankModel
import com.nortanix.view.ScoreView

/**
 * Shows a learning ranking with a score view at the top. Indicator tab 0 lists the overall ranking
 * (empty org_id). Any other tab lists the ranking of the organization selected in orgList. On page
 * 1 the first three entries fill the header cards, and the list shows the rest; later pages are
 * appended to the list.
 */
class YftRankActivity : BaseBackActivity() {
    /**
     * These header views are bound in setRecycler, so setRecycler must run before any rank
     * response reaches setFirstData, or the lateinit access fails.
     */
    private lateinit var cardViewOne: CardView
    private lateinit var cardViewTwo: CardView
    private lateinit var cardViewThree: CardView
    private lateinit var headImageViewOne: ImageView
    private lateinit var headImageViewTwo: ImageView
    private lateinit var headImageViewThree: ImageView
    private lateinit var nameOne: TextView
    private lateinit var nameTwo: TextView
    private lateinit var nameThree: TextView
    private lateinit var pointOne: TextView
    private lateinit var pointTwo: TextView
    private lateinit var pointThree: TextView
    private lateinit var levelOne: TextView
    private lateinit var levelTwo: TextView
    private lateinit var levelThree: TextView
    /**
     * Holds the inflated header plus the list rows. The rows are page 1 from the fourth entry
     * onward, followed by each later page appended whole.
     */
    private val randAdapter = YftRankAdapter(R.layout.item_yft_rank)
    /**
     * Built in onCreate before any request, so both setFirstData and the tab handler can attach it
     * as the adapter's empty view. Its progress bar is hidden and its image is shown.
     */
    lateinit var emptyView: LibRequestLoadingLayoutBinding
    override fun getLayoutResID(): Int {
        return R.layout.activity_yft_rank
    }

    /**
     * Order matters here. emptyView and setRecycler come before getdata, because its response
     * writes into the header views. requestOrgList then installs the indicator and org listeners
     * and starts the organization request alongside the first rank request, which uses an empty
     * org_id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emptyView=LibRequestLoadingLayoutBinding.inflate(layoutInflater,null,false)
        emptyView.progressBar.visibility= View.GONE
        emptyView.imageLoading.visibility= View.VISIBLE

        // The local drawable is the placeholder for the configured no-content image. If the
        // drawable resource cannot be resolved, no image is loaded.
        ContextCompat.getDrawable(this,R.drawable.no_content)?.let {
            emptyView.imageLoading.load(  AppFactoryGlobalConfig.getAppServerConfigInfo(this).noContent,
                it)
        }
        // The indicator tabs are built here, before requestOrgList wraps the indicator in a
        // FragmentContainerHelperX and sets its click listener.
        findViewById<YunFuStudyFormIndicator>(R.id.indicator).inflateTable()
        setTitle("学习报表")
        setRecycler()
        setScore()
        getdata()
        requestOrgList()

    }

    //设置积分视图
    private fun setScore() {
        // The title bar and score view use the same tint color that getStatusBarColor returns.
        mTitileBar.setBackgroundColor(DefaultBgUtil.getTintColor(this))
        findViewById<ScoreView>(R.id.mScoreView).mainColor=DefaultBgUtil.getTintColor(this)
        // The callback is assigned before initData runs, so it is already in place when the score
        // view reports completion and the loading overlay is hidden.
        findViewById<ScoreView>(R.id.mScoreView).call = (object: ScoreView.InitComplete{
            override fun onInitComplete() {
                findViewById<View>(R.id.mLoadingView).visibility=View.GONE
            }

        })
        findViewById<ScoreView>(R.id.mScoreView).initData()
    }

    //rv列表前3名
    private fun setRecycler() {
        // Inflated without a parent and added as the adapter header, so the top three cards scroll
        // together with the list rows.
        val header = LayoutInflater.from(this).inflate(R.layout.header_yft_rank, null)
        val rankOne: ImageView = header.findViewById(R.id.rankOne)
        val rankTwo: ImageView = header.findViewById(R.id.rankTwo)
        val rankThree: ImageView = header.findViewById(R.id.rankThree)
        // The three medal icons are tinted with the theme color.
        rankOne.setImageDrawable(
            Utility.tintDrawable(
                DefaultBgUtil.getTintColor(this),
            ContextCompat.getDrawable(this, R.drawable.yft_randk_one),)
        )
        rankTwo.setImageDrawable(
            Utility.tintDrawable(
                DefaultBgUtil.getTintColor(this),
              ContextCompat.getDrawable(this, R.drawable.yft_randk_two)
            )
        )
        rankThree.setImageDrawable(
            Utility.tintDrawable(
                DefaultBgUtil.getTintColor(this),
                ContextCompat.getDrawable(this, R.drawable.yft_randk_three)
            )
        )
        cardViewOne = header.findViewById(R.id.rank_layout_one)
        cardViewTwo = header.findViewById(R.id.rank_layout_two)
        cardViewThree = header.findViewById(R.id.rank_layout_three)
        headImageViewOne = header.findViewById(R.id.heade_one)
        headImageViewTwo = header.findViewById(R.id.heade_two)
        headImageViewThree = header.findViewById(R.id.heade_three)
        nameOne = header.findViewById(R.id.name_one)
        nameTwo = header.findViewById(R.id.name_two)
        nameThree = header.findViewById(R.id.name_three)
        pointOne = header.findViewById(R.id.point_one)
        pointTwo = header.findViewById(R.id.point_two)
        pointThree = header.findViewById(R.id.point_three)
        levelOne = header.findViewById(R.id.level_one)
        levelTwo = header.findViewById(R.id.level_two)
        levelThree = header.findViewById(R.id.level_three)
        randAdapter.addHeaderView(header)
        findViewById<RecyclerView>(R.id.recycler_rank).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_rank).adapter=randAdapter
        // Refresh starts enabled. Only the organization tab without any organizations turns it off
        // again.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                // Resetting page to 1 makes the response rebuild the top three and replace the
                // list instead of appending to it.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    getdata()
                }

                // The page is incremented before the request. Failure decrements it again, so a
                // failed page 3 returns page to 2 and the next load-more retries page 3.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    page++
                    getdata()
                }

            }
        )
    }

    /**
     * Pages are 1-based. Refresh and every filter change reset this to 1, and load-more increments
     * it before the request; a failed load-more rolls it back.
     */
    private var page = 1
    /**
     * Page size sent with each request. A full first page of 10 puts 3 entries into the header
     * cards and 7 into the list.
     */
    private var perPage = 10

    /** Incremented on every rank request; only the response of the latest request is applied. */
    private var requestSeq = 0

    /**
     * An empty value requests the overall ranking. Otherwise it holds the selected organization's
     * id as a string.
     */
    var org_id = ""
    /**
     * Each call takes a new sequence number and records the page it asked for. The response is
     * then handled as that page, even if page changes while the request is in flight.
     */
    private fun getdata() {
        val seq = ++requestSeq
        val reqPage = page
        DataInvokeUtil.getYftRankList(page, perPage, org_id, object : LoadNetworkBack<BaseMessageReciver> {
            override fun Success(result: BaseMessageReciver) {
                // Stale responses return before finishing the refresh indicators; the newer
                // request's callback finishes them. Example: a tab switch raises requestSeq to 4
                // while request 3 is pending, so response 3 is ignored.
                if (seq != requestSeq) return
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // On tab 1 with no organizations loaded, the response is discarded after the
                // indicators finish. This keeps the empty state that the tab handler set up.
                if(orgAdapter.itemCount==0&&findViewById<YunFuStudyFormIndicator>(R.id.indicator).index==1){return}
                // When state is false, or data is missing, nothing changes beyond stopping the
                // refresh and load-more indicators.
                if (result.state) {
                    val dataObject = result.orginData.optJSONObject("data")
                    if (dataObject != null) {
                        //总排行表
                        dataObject.optJSONArray("meta")?.let {
                            var taskList = jsonToArrayList(
                                it.toString(),
                                RankModel::class.java
                            )
                            // On page 1 the header and list are rebuilt, and the list is scrolled
                            // back to the top after a 200 ms delay. On later pages the parsed rows
                            // are only appended.
                            if (reqPage == 1) {
                                setFirstData(taskList)
                                findViewById<RecyclerView>(R.id.recycler_rank).postDelayed({
                                    findViewById<RecyclerView>(R.id.recycler_rank).scrollToPosition( 0)
                                },200)
                            } else {
                                randAdapter.addData(taskList)
                            }
                        }

                        //分页信息
                        dataObject.optJSONObject("paging")?.let {
                            // Missing fields default to 0, so a paging object without either field
                            // also counts as the last page. With lastPage 5 and currentPage 5,
                            // load-more is marked finished until a tab change calls
                            // setNoMoreData(false).
                            val lastPage = it.optInt("lastPage", 0)
                            val currentPage = it.optInt("currentPage", 0)
                            if (lastPage == currentPage) {
                                findViewById<XSmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
                            }
                        }
                    }
                }
            }

            // Page is only rolled back above 1, so a failed refresh or first load keeps page at 1.
            override fun Failure(obj: Any?) {
                if (seq != requestSeq) return
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                if (page > 1) page--
            }

            // Unlike Success and Failure, this path has no sequence check and leaves page
            // unchanged. It only stops both indicators.
            override fun otherData(result: String?) {
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

        }, BaseMessageReciver())
    }

    /**
     * Its itemCount decides the organization tab's behavior, both in getdata and in the indicator
     * listener.
     */
    val orgAdapter by lazy { StudyFormOrgAdapter(this) }

    var haveInvokeOrg = false
    private fun requestOrgList() {
        // The helper's selectedIndex is compared with the tapped position, so tapping the current
        // tab does nothing beyond setting the indicator index. handlePageSelected then moves the
        // helper to the new tab.
        val helper = FragmentContainerHelperX(findViewById(R.id.indicator))
        // The organization list stays hidden until tab 1 is active and at least one organization
        // has loaded.
        findViewById<RecyclerView>(R.id.orgList).isGone = true
        // Selecting an organization marks and redraws it, then restarts its ranking at page 1. The
        // new request number makes any pending response stale.
        orgAdapter.setItemClickListener { position, isChild, adapter ->
            orgAdapter.selectedIndex = position
            orgAdapter.notifyDataSetChanged()
            org_id = orgAdapter.getItem(position).id.toString()
            page = 1
            getdata()
        }
        findViewById<YunFuStudyFormIndicator>(R.id.indicator).itemClickListener = { position ->
            findViewById<YunFuStudyFormIndicator>(R.id.indicator).index = position
            if (helper.selectedIndex != position) {
                // Switching tabs stops running indicators and clears the no-more-data flag,
                // because a fresh list is about to load.
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                helper.handlePageSelected(position)
                when (position) {
                    0 -> {
                        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                        findViewById<RecyclerView>(R.id.orgList).isGone =true
                        // Clearing org_id switches the request back to the overall ranking.
                        org_id = ""
                        page = 1
                        getdata()
                    }
                    else -> {
                        if (orgAdapter.itemCount>0) {
                            findViewById<RecyclerView>(R.id.orgList).isGone = false
                            // Reuses the organization last selected in orgAdapter, so the choice
                            // survives switching between tabs.
                            org_id = orgAdapter.getItem(orgAdapter.selectedIndex).id.toString()
                            page = 1
                            getdata()
                        }else{
                            // Without organizations, both gestures are disabled and the list is
                            // cleared to show the empty view. getdata also ignores any response
                            // while this state holds.
                            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                            findViewById<RecyclerView>(R.id.orgList).isGone =true
                            randAdapter.replaceData(arrayListOf())
                            randAdapter.setEmptyView(emptyView.root)
                        }
                    }
                }
            }
        }
        // Set after both listeners are installed and before the organization request is sent.
        haveInvokeOrg = true
        findViewById<RecyclerView>(R.id.orgList).adapter=orgAdapter
        // The response is parsed into OrgResult through the JSON transformer. A failed request
        // reaches the empty error handler, so orgAdapter stays empty and tab 1 takes the
        // no-organization path.
        DataInvokeUtil.getYunFuTongApi().getMyOrg(
            UserInfo.getUserInfo(this).userid,1, 200
        )
            .compose(TransUtils.fastJSonTransform(OrgResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // A null data or meta changes nothing. Loaded organizations are always stored, but
                // they only trigger a load if tab 1 is already active. Example: the user opens tab
                // 1 before this response arrives, the list is then shown, and the ranking for the
                // selected organization is requested.
                it.data?.meta?.let {
                    orgAdapter.data.addAll(it)
                    orgAdapter.notifyDataSetChanged()
                    if (it.size>0&&findViewById<YunFuStudyFormIndicator>(R.id.indicator).index==1){
                        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
                        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                        findViewById<RecyclerView>(R.id.orgList).isGone =false
                        org_id = orgAdapter.getItem(orgAdapter.selectedIndex).id.toString()
                        page = 1
                        getdata()
                    } else if (it.size==0&&findViewById<YunFuStudyFormIndicator>(R.id.indicator).index==1){
                        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                    }
                }


            }, {

            })
    }


    //设置前3数据 && 或前1 前2 前3
    private  fun setFirstData(taskList: ArrayList<RankModel>) {
        // The entry count picks the layout. 0 hides all cards and shows the empty view. 1 or 2
        // fills that many cards and leaves the list empty. 3 or more fills all three cards, and
        // the list gets entries from index 3 onward.
        when(taskList.size){
           0->{
               cardViewOne.visibility=View.GONE
               cardViewTwo.visibility=View.GONE
               cardViewThree.visibility=View.GONE
               randAdapter.replaceData(arrayListOf())
               randAdapter.setEmptyView(emptyView.root)
           }
           1->{
               cardViewOne.visibility=View.VISIBLE
               cardViewTwo.visibility=View.GONE
               cardViewThree.visibility=View.GONE
                // If the placeholder drawable is missing, the avatar is not loaded and the image
                // view keeps its previous content.
                val drawable = getDrawable(R.drawable.new_user_logo_login)
                if (drawable != null) {
                    headImageViewOne.load(taskList[0].avatar, drawable)
                }
               nameOne.text=taskList[0].nickName
               pointOne.text=taskList[0].studyintegral
               levelOne.text=taskList[0].groupname
               randAdapter.replaceData(arrayListOf())
               // Removes the empty view's children so it no longer shows the no-content image.
               // This assumes the adapter's empty view is a ViewGroup.
               randAdapter.emptyView?.let {
                   (it as ViewGroup).removeAllViews()
               }
           }
           2->{
               cardViewOne.visibility=View.VISIBLE
               cardViewTwo.visibility=View.VISIBLE
               cardViewThree.visibility=View.GONE
                val drawable = getDrawable(R.drawable.new_user_logo_login)
                if (drawable != null) {
                    headImageViewOne.load(taskList[0].avatar, drawable)
                }
               nameOne.text=taskList[0].nickName
               pointOne.text=taskList[0].studyintegral
               levelOne.text=taskList[0].groupname
                val drawable2 = getDrawable(R.drawable.new_user_logo_login)
                if (drawable2 != null) {
                    headImageViewTwo.load(taskList[1].avatar, drawable2)
                }
               nameTwo.text=taskList[1].nickName
               pointTwo.text=taskList[1].studyintegral
               levelTwo.text=taskList[1].groupname
               randAdapter.replaceData(arrayListOf())
               randAdapter.emptyView?.let {
                   (it as ViewGroup).removeAllViews()
               }

           }
           else->{
               randAdapter.emptyView?.let {
                   (it as ViewGroup).removeAllViews()
               }
               cardViewOne.visibility=View.VISIBLE
               cardViewTwo.visibility=View.VISIBLE
               cardViewThree.visibility=View.VISIBLE
                val drawable = getDrawable(R.drawable.new_user_logo_login)
                if (drawable != null) {
                    headImageViewOne.load(taskList[0].avatar, drawable)
                }
               nameOne.text=taskList[0].nickName
               pointOne.text=taskList[0].studyintegral
               levelOne.text=taskList[0].groupname
                val drawable2 = getDrawable(R.drawable.new_user_logo_login)
                if (drawable2 != null) {
                    headImageViewTwo.load(taskList[1].avatar, drawable2)
                }
               nameTwo.text=taskList[1].nickName
               pointTwo.text=taskList[1].studyintegral
               levelTwo.text=taskList[1].groupname
                val drawable3 = getDrawable(R.drawable.new_user_logo_login)
                if (drawable3 != null) {
                    headImageViewThree.load(taskList[2].avatar, drawable3)
                }
               nameThree.text=taskList[2].nickName
               pointThree.text=taskList[2].studyintegral
               levelThree.text=taskList[2].groupname
               // Only entries with index 3 and above go to the list. A page of 10 entries yields
               // the 7 rows at indices 3 to 9.
               val acList= arrayListOf<RankModel>()
               var index=0
               taskList.forEach {
                   if (index>=3){
                       acList.add(it)
                   }
                   index++
               }
               // setNewData replaces the list rows rather than appending, so the rows from a
               // previous first page are dropped.
               randAdapter.setNewData(acList)
           }
        }

    }


    /**
     * 处理json数组
     */
    private fun <T> jsonToArrayList(json: String?, clazz: Class<T>?): ArrayList<T> {
        // Parsing takes two steps. The JSON array is first read into JsonObject elements using the
        // type from YftRankActivityJsonObjectListType. Each element is then converted to clazz
        // with a new Gson instance.
        val type = YftRankActivityJsonObjectListType().getType()
        val jsonObjects = Gson().fromJson<ArrayList<JsonObject>>(json, type)
        val arrayList = ArrayList<T>()
        for (jsonObject in jsonObjects) {
            arrayList.add(Gson().fromJson(jsonObject, clazz))
        }
        return arrayList
    }

    /**
     * The status bar uses the same tint color as the title bar and the score view.
     */
    override fun getStatusBarColor(): Int {
        return DefaultBgUtil.getTintColor(this)
    }
}
