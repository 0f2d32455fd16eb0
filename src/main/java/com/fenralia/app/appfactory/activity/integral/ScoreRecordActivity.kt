/*
 * Shows the user's score log as a paged list with pull-to-refresh and load-more. onCreate connects
 * the refresh layout and adapter, then requests the first page. onRefresh resets `page` to 1 and
 * onLoadMore raises it, and both then call getScoreData. The response handler reads `page` again
 * when the result arrives, so one shared field decides whether rows replace the list or are
 * appended. A response whose paging block shows the last page turns off further load-more until
 * the next refresh.
 */
package com.fenralia.app.appfactory.activity.integral

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.jsonToArrayList
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.nortanix.mod.ScoreLogMeta

class ScoreRecordActivity : BaseBackActivity(), OnRefreshListener, OnLoadMoreListener {

    var mRefreshLayout: XSmartRefreshLayout? = null
    var recordAdapter: RecordAdapter? = null
    /**
     * 1-based page of the most recent request. Callers must set it before getScoreData, because
     * the callback reads it to choose between replacing and appending.
     */
    var page = 1
    override fun getLayoutResID(): Int {
        return R.layout.layout_scorerecord
    }

    override fun getContent_show_top_color(): String {
        // Besides returning the string, this sets the title bar background to white as a side
        // effect.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("积分记录")
        loadingView = findViewById(R.id.mLoadingView)
        mRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        val rvRecord: RecyclerView = findViewById(R.id.rv_record)
        rvRecord.layoutManager = LinearLayoutManager(this)

        recordAdapter = RecordAdapter(R.layout.item_record)
        rvRecord.adapter = recordAdapter
        getScoreData()
    }

    private fun getScoreData() {
        val userInfo = UserInfo.getUserInfo(this)
        // Requests page `page` with a page size of 10. Every outcome of the callback calls
        // finishLoading first, so no indicator stays spinning.
        DataInvokeUtil.integralList(userInfo.access_token,userInfo.userid,"1",page,10,object : LoadNetworkBack<BaseMessageReciver> {
            override fun Success(result: BaseMessageReciver) {
                // Runs before any parsing, so the indicators stop even when `state` is false or
                // `data` is missing.
                finishLoading()
                if (result.state){
                    val data = result.orginData.optJSONObject("data")
                    if (data != null) {
                        val jsonArray = data.optJSONArray("meta")
                        if (jsonArray != null) {
                            val arrayList = jsonToArrayList(jsonArray.toString(),ScoreLogMeta::class.java)
                            // Page 1 replaces the adapter's rows and any later page appends them.
                            // For example, after two load-mores `page` is 3 and the third batch is
                            // added below the first two.
                            if (page==1){
                                recordAdapter?.setNewData(arrayList)
                            }else{
                                recordAdapter?.addData(arrayList!!)
                            }
                        }
                        val paging = data.optJSONObject("paging")
                        if (paging != null) {
                            // Both keys default to 0, so a paging object without either key also
                            // counts as the last page. With lastPage 4 and currentPage 4,
                            // load-more is disabled.
                            if (paging.optInt("lastPage",0) == paging.optInt("currentPage",0)){
                                mRefreshLayout?.setNoMoreData(true)
                            }
                        }
                    }
                }
            }

            override fun Failure(obj: Any?) {
                finishLoading()
                // Undoes the increment from onLoadMore so the same page is asked for next time.
                // Page 1 is never lowered.
                if (page > 1) page--
            }

            override fun otherData(result: String?) {
                finishLoading()
            }
        }, BaseMessageReciver())
    }

    private fun finishLoading() {
        loadingView?.visibility = View.GONE
        // One helper serves both gestures, so it finishes both the refresh and the load-more state
        // whichever one started.
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the flag set on the last page, so load-more works again after a refresh.
        mRefreshLayout?.setNoMoreData(false)
        page = 1
        getScoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request and is rolled back if the request
        // fails.
        page ++
        getScoreData()
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Binds each ScoreLogMeta to item_record, showing the message, the `limit` text and the date.
     */
    class RecordAdapter(layoutResId: Int) : BaseQuickAdapter<ScoreLogMeta,BaseViewHolder>(layoutResId){
        override fun convert(helper: BaseViewHolder, item: ScoreLogMeta?) {
            helper.setText(R.id.tv_name,item?.logmessage)
            // With `== true`, a null item or a null `limit` falls into the else branch. A `limit`
            // containing "-" gets the first color and anything else gets the second.
            if (item?.limit?.contains("-") == true){
                helper.setTextColor(R.id.tv_scroe,Color.parseColor("#FF38B8A2"))
            }else{
                helper.setTextColor(R.id.tv_scroe,Color.parseColor("#FFF2530D"))
            }

            helper.setText(R.id.tv_scroe,item?.limit)
            helper.setText(R.id.tv_date,item?.date)
        }


    }
}
