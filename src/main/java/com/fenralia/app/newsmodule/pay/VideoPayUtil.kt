/*
 * Decides whether a paid video's pay panel is shown. Given an article, it waits for two
 * asynchronous answers, whether the logged-in user already owns the goods and whether they are a
 * member, then acts on the UI thread. If the goods are owned, it fetches the paid content.
 * Otherwise it shows the player's pay panel, priced by membership. A CountDownLatch of two joins
 * the purchase-status callback and the member observer. Both a successful coin purchase and a
 * successful content fetch end by hiding the panel.
 */
package com.fenralia.app.newsmodule.pay

import android.app.Activity
import android.content.Intent
import android.util.Log

import veldano.utils.net.OkHttpCallBack
import veldano.utils.net.PayDataInvokeUtils

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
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

class VideoPayUtil(var activity : Activity,
                   var catalogItem: CatalogItem?,
                   var player: VideoPlayer,
                   private val paidListener : PaidContentListener){
    /**
     * Set only by judgeShowPayView, which must run before any other method here that reads it.
     */
    private lateinit var articleItem : ArticleItem
    val TAG = "VideoPayUtil"
    var latch:CountDownLatch? = null
    /**
     * Written on the network callback thread and read on the UI thread only after the latch
     * reaches zero.
     */
    var status = false
    var isMember = false
    var goodsInfo: GoodsInfo? = null
    var memberUtils: MemberUtils? = null

    private fun showPayView() {
        Log.d(TAG, "price ：${articleItem.price} ****** vipPrice:${articleItem.vip_price} **** showVip:${articleItem.is_vip_price}")
        //设置支付信息
        if (!articleItem.is_vip_price) {
            player?.showPayAmountLayout(true, articleItem.price, articleItem.pay_tips)
        } else {
            if (isMember) {
                player?.showPayAmountLayout(true, articleItem.vip_price, articleItem.pay_tips)
            } else {
                player?.showPayAmountLayout(true, articleItem.price, articleItem.vip_price, articleItem.pay_tips)
            }
        }
        // The last argument is true only when the user is a member and the article has a VIP
        // price. A successful buy fetches the paid content, and a failed buy does nothing.
        val payClickListener = GoldCoinPayClickListener(articleItem, sourceJSONString(), object : BuyStatusListener {
            override fun onBuySuccess(): Boolean {
                getPaidContent()
                return true
            }

            override fun onBuyFail() {
            }
        }, if (isMember) articleItem.is_vip_price else false)
        player?.setPayAmountClickListener(payClickListener)
        // The VIP button opens MemberActivity with request code 12135 for a logged-in user, and
        // starts login otherwise.
        player?.setVipPayAmountClickListener { p0 ->
            if (UserInfo.getUserInfo(p0?.context).isLogin) {
                //跳转会员界面
                val intent = Intent(activity, MemberActivity::class.java)
                activity.startActivityForResult(intent, 12135)
            } else {
                LoginUtils.invokeLogin(p0?.context)
            }
        }
    }

    /**
     * 返回来源json字符串
     */
    private fun sourceJSONString(): String {
        val jsonObject = JSONObject()
        try {
            //meta节点
            val meta = JSONObject()
            meta.put("type", articleItem.type)
            meta.put("title", articleItem.title)
            meta.put("summary", articleItem.summary)
            meta.put("url", articleItem.url)
            meta.put("logo", articleItem.logo)
            meta.put("id", articleItem.id)
            // A catalog type of "7" gives morefun and "36" gives tipOff. Any other type, including
            // a null catalogItem, gives article.
            if (catalogItem?.catalog_type == "7") {
                jsonObject.put("category", "morefun")
            } else if (catalogItem?.catalog_type == "36") {
                //爆料
                jsonObject.put("category", "tipOff")
            } else {
                //文章or稿件
                jsonObject.put("category", "article")
            }
            jsonObject.put("meta", meta)
            jsonObject.put("operation", activity.getString(R.string.pay_buy_video))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    fun showPaidView(){//隐藏支付界面，显示视频界面
        // Refreshes with true here, after purchase, whereas judgeShowPayView refreshes with false
        // before checking.
        AppfacBuyEnableUtils.refresh(activity!!, true)
        //隐藏支付框
        player?.showPayAmountLayout(false, null, "")
    }

    /**
     * 调用判断是否显示支付界面
     */
    fun judgeShowPayView(articleItem: ArticleItem) {
        this.articleItem = articleItem
        AppfacBuyEnableUtils.refresh(activity!!, false)
        // One count is for the purchase-status request and one for the member info, so both must
        // report before any decision.
        latch = CountDownLatch(2)
        // Blocks off the UI thread with no timeout until both counts arrive, then switches to the
        // UI thread to touch the player's views.
        val countdownThread = Thread {
            latch?.await()
            Log.d(TAG, "CountDownLatch 未等待" + latch?.count)
            activity.runOnUiThread {
                //已经获取服务器返回的数据
                Log.d(TAG, "runOnUiThread " + latch?.count)
                Log.d(TAG, "runOnUiThread 价格${goodsInfo?.goods?.android?.vip_price}")
                Log.d(TAG, "runOnUiThread 原始数据${goodsInfo?.originData}")
                if (status) {//用户已经购买文章
                    getPaidContent()
                } else {
                    //可以购买，显示购买界面
                    showPayView()
                }
            }
        }
        countdownThread.start()
        // Starting the checks after the waiter is harmless either way, because countDown before
        // await still releases it.
        getUserPermission()
    }


    /**
     * 判断用户是否拥有此权限
     */
    private fun getUserPermission() {
        val userInfo = UserInfo.getUserInfo(activity)
        if (userInfo.isLogin) {//已登录
            PayDataInvokeUtils.userGainAccess("android", articleItem.goodsID, activity.getString(R.string.tenantid), userInfo.userid,
                    object : OkHttpCallBack() {
                        override fun onSuccess(response: Any?) {
                                try {
                                    val data = JSONObject(response.toString())
                                    // Only code 10000 sets status from the response, and the value
                                    // parsed into GoodsInfo overwrites the first read. An
                                    // exception leaves status unchanged, and finally always
                                    // releases one count.
                                    if (data.optInt("code") == 10000) {//根据条件进行判断
                                        val optJSONObject = data.optJSONObject("data")
                                        if (optJSONObject != null) {
                                            status = optJSONObject.optBoolean("status")
                                        }
                                        goodsInfo = GoodsInfo.getGoodsInfo(data.optJSONObject("data").toString())
                                        status = goodsInfo!!.isStatus

                                    } else {//状态码非10000
                                        status = false
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    latch?.countDown()
                                }
                        }

                        // A failed request still releases its count, so the waiter continues with
                        // status as before, false unless set earlier.
                        override fun onFailed(p: Any?) {
                            latch?.countDown()
                            Log.e(TAG, "onFailed obj $p")
                        }
                    })
            memberUtils = MemberUtils.getInstance(userInfo.userid)
            // Counts down on the first member update, then unregisters so later updates cannot
            // count the latch again.
            memberUtils?.registerMemberInfoObserver(object : MemberUtils.MemberInfoObserver{
                override fun onChanged(memberInfo: MemberInfo?) {
                    isMember = memberInfo!!.is_vip
                    latch?.countDown()
                    memberUtils?.unregisterMemberInfoObserver(this)
                    Log.d(TAG , "memberUtils latch?.countDown()")
                }
            })
            // Triggers the fetch whose result reaches the observer above.
            MemberUtils.refreshMemberInfo()
        }else{//未登录
            // When logged out, both counts are released at once, so status stays false and the pay
            // panel is shown.
            latch?.countDown()
            latch?.countDown()
        }
    }

    private fun getPaidContent(){//获取已经购买过的文章内容
        PayHttpUtil.getPayArticleContent(articleItem.id.toString(), articleItem.goodsID,
                UserInfo.getUserInfo(activity).userid, articleItem.cps_id, paidListener,
                object : PaidResult {
                    override fun onResult(state: Boolean, buyResultArticleIte: PaidMetas) {
                        // The panel is hidden only on a successful fetch, and a failure leaves it
                        // visible.
                        if (state){
                            showPaidView()
                        }
                    }
                })

    }
}
