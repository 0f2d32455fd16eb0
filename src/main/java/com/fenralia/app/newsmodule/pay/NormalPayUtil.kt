/*
 * Decides, for one article, whether to load its paid content or show a purchase prompt, and wires
 * up the purchase buttons. judgeShowPayView creates a latch with a count of two and starts a
 * background thread that waits on it. getUserPermission then sends an access check and a
 * membership lookup, and each counts the latch down once. Once both have counted down, the UI
 * thread calls getPaidContent if access was granted, or showPayView otherwise. The fields status,
 * isMember and articleItem are shared between the network callbacks and that waiting thread, and
 * Others supplies every view it touches.
 */
package com.fenralia.app.newsmodule.pay

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import veldano.utils.net.OkHttpCallBack
import veldano.utils.net.PayDataInvokeUtils

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.MemberActivity
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo

import java.util.concurrent.CountDownLatch

import org.json.JSONException
import org.json.JSONObject

/**
 * The caller's Others implementation provides the buttons and the view groups to toggle.
 * paidListener is handed on unchanged to PayHttpUtil.getPayArticleContent.
 */
class NormalPayUtil(
    var activity: Activity,
    var catalogItem: CatalogItem,
    private val others: NormalPayUtil.Others,
    private val paidListener: PaidContentListener
) {

    /**
     * This is set only by the secondary constructor, and it chooses the audio price template
     * instead of the normal one in showPayView.
     */
    private var isAudio: Boolean = false
    private var payContentResultRefreshListener: PayContentResultRefreshListener? = null

    @JvmOverloads
    constructor(
        activity: Activity,
        catalogItem: CatalogItem,
        others: NormalPayUtil.Others,
        paidListener: PaidContentListener,
        isAudio: Boolean,
        payContentResultRefreshListener: PayContentResultRefreshListener? = null
    ) : this(activity, catalogItem, others, paidListener) {
        this.isAudio = isAudio
        this.payContentResultRefreshListener = payContentResultRefreshListener
    }

    val TAG = "NormalPayUtil"
    /**
     * judgeShowPayView assigns this before anything else reads it. Calling showPayView or
     * getPaidContent before that throws UninitializedPropertyAccessException.
     */
    private lateinit var articleItem: ArticleItem
    /**
     * A new latch is made on every judgeShowPayView call. One count belongs to the access check
     * and one to the membership result.
     */
    var latch: CountDownLatch? = null
    /**
     * This becomes true only when the access response has code 10000 and its GoodsInfo reports
     * isStatus.
     */
    var status:Boolean = false
    var isMember = false
    var memberUtils:MemberUtils?=null
    var goodsInfo:GoodsInfo?=null

    /**
     * 检测是否显示购买View
     */
    fun judgeShowPayView(articleItem: ArticleItem) {
        AppfacBuyEnableUtils.refresh(activity, false)
        this.articleItem = articleItem

        // The count of two matches the two independent results that must arrive before the
        // decision is made.
        latch = CountDownLatch(2)
        // Waiting happens on a plain thread so the UI thread never blocks on network results.
        Thread {
            latch?.await()

            // View changes and the next request start on the main thread.
            activity.runOnUiThread {

                if (status){
                    getPaidContent()
                }else{
                    showPayView()
                }
            }
        }.start()
        // The latch already exists at this point, so no count from the callbacks can arrive before
        // it.
        getUserPermission()
    }
    fun showPaidView(){
        // The second argument is true here, while judgeShowPayView passes false when it starts.
        AppfacBuyEnableUtils.refresh(activity, true)
        others.payView()?.forEach {
            it.visibility = View.GONE
        }
        others.paidView()?.forEach {
            it.visibility = View.VISIBLE
        }

    }
    private fun showPayView(){
        val vipPrice = articleItem.vip_price.toString()
        val openPayTipString = if (isAudio) activity.getString(R.string.audio_pay_amount) else activity.getString(R.string.pay_amount)
        Log.d(TAG, "price ：" + articleItem.price+" ****** vipPrice:" + articleItem.vip_price+" **** showVip:" + articleItem.is_vip_price)

        // There are three cases. If the article has no VIP price, only the open button shows, with
        // the full price. A member sees only the open button, with the VIP price. A non-member
        // sees both buttons: the VIP button with the VIP price and the open button with the full
        // price.
        if (!articleItem.is_vip_price) {
            //价格

            //单独购买价格
            others.openView().text = java.lang.String.format(openPayTipString, articleItem.price)
            others.openView().visibility = View.VISIBLE
            others.vipPayView.visibility = View.GONE

        } else {
            if (isMember) {
                others.openView().visibility = View.VISIBLE
                others.vipPayView.visibility = View.GONE
                others.openView().text = java.lang.String.format(openPayTipString, vipPrice)

            } else {
                others.vipPayView.text = java.lang.String.format(activity.getString(R.string.vip_pay_amount), vipPrice)
                others.openView().text = java.lang.String.format(openPayTipString, articleItem.price)
                others.openView().visibility = View.VISIBLE
                others.vipPayView.visibility = View.VISIBLE

            }
        }
        others.payView()?.forEach {
            it.visibility = View.VISIBLE
        }
        others.paidView()?.forEach {
            it.visibility = View.GONE
        }
        // The final argument is true only when the user is a member and the article carries a VIP
        // price. In every other case the listener gets false.
        others.openView().setOnClickListener(
            GoldCoinPayClickListener(
                articleItem,
                sourceJSONString(),
                object : BuyStatusListener {
                    // A successful purchase immediately requests the content, which switches to
                    // the paid views when the result is true.
                    override fun onBuySuccess(): Boolean {
                        getPaidContent()
                        return true
                    }

                    override fun onBuyFail() {
                    }
                },
                if (isMember) {
                    articleItem.is_vip_price
                } else {
                    false
                }
            )
        )

        // A logged-in user is sent to MemberActivity with request code 12135. Anyone else is sent
        // to the login flow instead.
        others.vipPayView.setOnClickListener { it: View? ->
            val userInfo = UserInfo.getUserInfo(it?.context)
            if (userInfo.isLogin) {   //已经登录
                val intent = Intent(activity, MemberActivity::class.java)
                activity.startActivityForResult(
                    intent,
                    12135
                )
            } else {
                LoginUtils.invokeLogin(it?.context)
            }
        }

    }

    /**
     * payView and paidView may return null, and every caller skips a null list through the safe
     * call. The operation string is copied into the source JSON.
     */
    interface Others {
        fun openView(): TextView
        val vipPayView: TextView
        fun payView(): List<View>?
        fun paidView(): List<View>?
        fun operation(): String
    }

    /**
     * The category comes from catalog_type: "7" gives morefun, "36" gives tipOff, and anything
     * else gives article. If a JSONException occurs, whatever fields were already added are still
     * returned as a string.
     */
    private fun sourceJSONString(): String {
        val jsonObject = JSONObject()
        try {
            //根据不同的栏目类型进行判断去向：
            val meta = JSONObject()
            meta.put("type", articleItem.type)
            meta.put("title", articleItem.title)
            meta.put("summary", articleItem.summary)
            meta.put("url", articleItem.url)
            meta.put("logo", articleItem.logo)
            meta.put("id", articleItem.id)
            if (catalogItem.catalog_type == "7") {
                jsonObject.put("category", "morefun")
            } else if (catalogItem.catalog_type == "36") {
                jsonObject.put("category", "tipOff")
            } else {
                jsonObject.put("category", "article")
            }
            jsonObject.put("meta", meta)
            jsonObject.put("operation",others.operation())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    private fun getUserPermission() {
        val userInfo = UserInfo.getUserInfo(activity)
        Log.d(TAG, "userInfo.isLogin is "+userInfo.isLogin)
        // A logged-out user skips both requests, and the else branch below releases both counts.
        if (userInfo.isLogin) {
            PayDataInvokeUtils.userGainAccess("android", articleItem.goodsID,
                activity.getString(R.string.tenantid), userInfo.userid,
                object : OkHttpCallBack() {
                    override fun onSuccess(obj: Any?) {
                        try {
                            try {
                                val jsonObject = JSONObject(obj.toString())
                                Log.e(TAG, "onSuccess obj ==  " + obj)
                                // Only a response code of 10000 is parsed. Any other code leaves
                                // status unchanged.
                                if (jsonObject.optInt("code") == 10000) {
                                    val jsonObjectdata = jsonObject.optJSONObject("data")
                                    goodsInfo = GoodsInfo.getGoodsInfo(jsonObjectdata.toString())
                                    status = goodsInfo?.isStatus!!
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } finally {
                            // The finally block releases this callback's count even when parsing
                            // throws, so the waiting thread still proceeds.
                            Log.d(TAG, "finally ")
                            latch?.countDown()
                            Log.d(TAG, "finally latch?.countDown() ")
                        }
                    }

                    override fun onFailed(obj: Any?) {
                        Log.e(TAG, "onFailed obj $obj")
                        // A failed request still counts down, and status keeps its previous value.
                        latch?.countDown()
                        Log.d(TAG, "onFailed latch?.countDown() ")
                    }
                })
     // The instance is looked up by userid, and refreshMemberInfo below triggers the observer.
     memberUtils =   MemberUtils.getInstance(userInfo.userid)

            memberUtils?.registerMemberInfoObserver(object : MemberUtils.MemberInfoObserver {
                override fun onChanged(memberInfo: MemberInfo?) {
                    // The observer unregisters itself after the first change, so it releases
                    // exactly one count per judgeShowPayView call.
                    isMember = memberInfo!!.is_vip
                    latch?.countDown()
                    memberUtils?.unregisterMemberInfoObserver(this)
                    Log.d(TAG,"memberUtils latch?.countDown()")
                }
            })
            MemberUtils.refreshMemberInfo()
        } else {
            // Both counts are released at once, so the decision runs right away using the current
            // status.
            latch?.countDown()
            latch?.countDown()
        }
    }

     /**
      * The article id is passed as a string together with goodsID, userid and cps_id.
      */
     private fun getPaidContent(){
        PayHttpUtil.getPayArticleContent(
            "${articleItem.id}",
            articleItem.goodsID,
            UserInfo.getUserInfo(activity).userid,articleItem.cps_id,paidListener,object :PaidResult{
                override fun onResult(
                    result: Boolean,
                    buyResultArticleIte: PaidMetas
                ) {
                    if(result){
                        showPaidView()
                    }
                    // The refresh listener receives the metas whether or not the result is true.
                    payContentResultRefreshListener?.refreshNewPayResultContent(buyResultArticleIte)
                }
            })
    }
}
