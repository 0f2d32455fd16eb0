/*
 * Shows the user's red-envelope wallet, made of a balance summary and a paged list of withdrawal
 * records, with links to the rules and cash-out screens. onCreate wires up the views and starts
 * two separate requests: walletInfo fills the summary and withdrawalRecord fills the list. Both
 * run on the io scheduler and deliver their results on the main thread. The shared page field
 * decides whether a response replaces or extends the adapter's list. Pull and load-more gestures
 * are switched off when a gesture starts a list request and switched back on when that request
 * ends. A cash-out that reports success through onActivityResult reloads both parts.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.redenvelopex.MyRedEnvelopeAdapterX
import com.fenralia.app.appfactory.activity.redenvelopex.mod.WithdrawalRecord
import com.fenralia.app.appfactory.activity.redenvelopex.view.CashOutTipPop
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MyRedEnvelopeActivityX:SwipeBackFragmentActivity(),OnRefreshLoadMoreListener{
    /**
     * This is the 1-based page sent to walletRecord. A value of 1 makes optList replace the list,
     * and higher values append to it.
     */
    var page:Int = 1
    var adapter:MyRedEnvelopeAdapterX? = null
    /**
     * user_balance and withdraw_need_money stay at 0.0 until optDetail reads them from a
     * successful walletInfo response.
     */
    var user_balance = 0.0
    var withdraw_need_money = 0.0
    override fun getLayoutResID(): Int {
        return R.layout.activity_my_red_envelopex
    }

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun setRootViewBackground() {
        mRootView.setBackgroundColor(Color.parseColor("#F7F7F9"))
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getBarTextColorIsDefault(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.live_title_back).setOnClickListener { finish() }
        // The button stays disabled until optDetail has real values, so the balance check in its
        // click handler never compares the 0.0 defaults.
        findViewById<TextView>(R.id.cashOutTv).isEnabled = false
        (findViewById<RelativeLayout>(R.id.title_view).layoutParams as ViewGroup.MarginLayoutParams)
            .topMargin =
            StatusBarUtil.getStatusBarHeight(this)
        // The layout does not fit system windows and the status bar is transparent, so the title
        // bar is pushed down by the status bar height. requestLayout applies the new margin.
        findViewById<RelativeLayout>(R.id.title_view).requestLayout()
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshLoadMoreListener(this)
        adapter = MyRedEnvelopeAdapterX(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        findViewById<TextView>(R.id.live_title_more).setOnClickListener {
            val intent = Intent(this,CashRuleActivity::class.java)
            intent.putExtra("MONEY",withdraw_need_money.toString())
            startActivity(intent)
        }

        findViewById<TextView>(R.id.cashOutTv).setOnClickListener {
            // The check is strictly greater-than. A balance of 10.0 against a threshold of 10.0
            // shows the tip popup, while 10.01 opens CashOutActivity with the balance as a string.
            // Request code 1000 is matched in onActivityResult.
            if (user_balance > withdraw_need_money){
                val intent = Intent(this,CashOutActivity::class.java)
                intent.putExtra("USER_BALANCE",user_balance.toString())
                startActivityForResult(intent,1000)
            }else{
                val pop = CashOutTipPop(this)
                pop.showAtLocation(mRootView, Gravity.CENTER,0,0)
            }
        }



        // The two requests can finish in either order. They write to separate fields and views, so
        // their order does not matter.
        walletInfo()
        withdrawalRecord()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 makes optList replace the list instead of appending to it. Both
        // gestures stay off until onNext or onError turns them back on.
        page = 1
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        withdrawalRecord()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Page is advanced before the request; on error it is rolled back, so the next
        // load-more asks for the same page again.
        page++
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)

        withdrawalRecord()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1000){
            // Only result code 1001 from the cash-out screen counts as a success. In that case
            // walletInfo reloads the balance and autoRefresh starts the layout's refresh for the
            // record list.
            if (resultCode == 1001){
                walletInfo()
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
            }
        }
    }

    private fun withdrawalRecord(){
        // Asks for 20 records per page for the current user, using the value of page at the moment
        // of the call.
        DataInvokeUtil.getLanmeLorApi().walletRecord(UserInfo.getUserInfo(this).userid,page,20).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: JSONObject) {
                // This ends a pull-down spinner. The load-more spinner is ended inside optList,
                // based on the paging data.
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                optList(t)

            }

            override fun onError(e: Throwable) {
                if (page > 1) page--
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(true)
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
                // Either gesture may have started the request, so both spinners are ended here.
                // The empty view then reflects whatever the adapter already holds.
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                // Elvis binds tighter than the comparison, so a null adapter or list counts as
                // size 0 and the empty view is shown.
                if (adapter?.data?.size ?: 0 > 0){
                    findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                }
            }

            override fun onComplete() {

            }
        })
    }

    private fun optList(t: JSONObject) {
        try {
            // When state is false, the list is left unchanged and only the load-more spinner is
            // ended.
            if (t.optBoolean("state")) {
                val jsonObject = t.optJSONObject("data")
                if (jsonObject != null) {

                    val jsonArray = jsonObject.optJSONArray("meta")
                    var list = Gson().fromJson<List<WithdrawalRecord>>(
                        jsonArray.toString(),
                        object : TypeToken<List<WithdrawalRecord?>?>() {}.type
                    )

                    // Page 1 replaces the data and later pages append. For example, after two
                    // load-mores the adapter holds pages 1 to 3.
                    if (page == 1) {
                        adapter?.setDataList(list)
                    } else {
                        adapter?.addDataList(list)
                    }

                    val pagingObj = jsonObject.optJSONObject("paging")
                    if (pagingObj != null) {
                        // When lastPage equals the current page, for example both are 3, the
                        // layout stops offering load-more. Otherwise only the spinner ends. If
                        // paging is missing, neither call is made.
                        if (pagingObj.optInt("lastPage") == page) {
                            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                        }
                    }
                }
            } else {
                findViewById<XSmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
            }
        } catch (ec: Exception) {
            // Parse errors are only printed, and the empty-view update below still runs.
            ec.printStackTrace()
        }

        // This runs after every successful response, so an empty first page shows emptyView and
        // any rows hide it.
        if (adapter?.data?.size ?: 0 > 0){
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    private fun walletInfo(){
        DataInvokeUtil.getLanmeLorApi().walletInfo(UserInfo.getUserInfo(this).userid).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: JSONObject) {
                optDetail(t)

            }

            // Failures are ignored. The fields and the cash-out button keep their current values,
            // so after a failed first load the button stays disabled.
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    private fun optDetail(t: JSONObject) {
        try {
            if (t.optBoolean("state")){
                val jsonObject = t.optJSONObject("data")
                if (jsonObject != null){
                     // optDouble returns NaN for a missing key. Any comparison with NaN in the
                     // cash-out click is false, so the tip popup is shown.
                     withdraw_need_money = jsonObject.optDouble("withdraw_need_money")
                     user_balance = jsonObject.optDouble("user_balance")
                    val total_income = jsonObject.optString("total_receive_money")
                    val withdraw_integral_money = jsonObject.optString("total_withdraw_money")

                    // The threshold is printed the way Kotlin formats a Double, so a value of 10
                    // appears as 10.0.
                    findViewById<TextView>(R.id.v2).text = "账户余额大于"+ withdraw_need_money +"元可提现"
                    findViewById<TextView>(R.id.surplusTv).text = user_balance.toString()
                    // v3 shows total_withdraw_money and v4 shows total_receive_money, both as raw
                    // strings.
                    findViewById<TextView>(R.id.v3).text =  withdraw_integral_money
                    findViewById<TextView>(R.id.v4).text = total_income
                    // Enabling the button here is what unlocks the cash-out click after the first
                    // successful load.
                    findViewById<TextView>(R.id.cashOutTv).isEnabled = true
                }
            }
        } catch (ec: Exception) {
            ec.printStackTrace()

        }
    }
}
