/*
 * Shows a full-screen dialog in which the user pays for an article with gold coins, topping up the
 * coin balance first if it is too low. The constructor builds the layout and calls showPayView,
 * which fetches the balance and sets payMode to direct payment or to loading the recharge list.
 * Each pay-button press acts on payMode: the recharge list is loaded into the grid adapter, then
 * chargePay opens a PayDialog for the chosen option, and on its success the balance is checked
 * again before quxiaofei deducts the coins. The payMode, clickCharge and payCalled fields are
 * shared by the click, dismiss and callback code, and dismiss reads them to decide whether to
 * reopen the payment view.
 */
package com.fenralia.app.newsmodule.pay

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import veldano.utils.net.OkHttpCallBack
import veldano.utils.net.PayDataInvokeUtils

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.util.CountDownTimerUtil
import com.fenralia.app.assembly.widget.EmbedRecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.pay.goodsinfo.GoodsInfoResult
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * 金币支付界面
 */
class GoldCoinPayDialog(
    internal var mContext: Context,
    var articleItem: ArticleItem,
    var source: String,
    var buyStatusListener: BuyStatusListener? = null,
    var vipBuy: Boolean = false,
    var type: Int = XIAOFEI
) : Dialog(mContext, R.style.ProgressDialogStyle), View.OnClickListener,
    BaseRecyclerAdapter.ItemClickListener {


    /**
     * Assigned in init before showPayView runs; holds the recharge options shown in the moneyList
     * grid, and a selectIndex of -1 means no option is chosen.
     */
    lateinit var adapter: GoldCoinChargeItemAdapter

    /**
     * Balance request started by showPayView; disposed in dismiss so a late response does not
     * update a closed dialog.
     */
    var userGoldDis: Disposable? = null
    /**
     * When true, a successful recharge is forwarded to buyStatusListener and the balance recheck
     * and coin deduction in chargePay are skipped.
     */
    var isJustBuy = false

    /**
     * Picks vip_price when vipBuy is set, otherwise price; callers parse it as a Double, so a
     * price of "30" against a balance of "25.5" sends the user to the recharge path.
     */
    val contentPrice: String
        get() = (if (vipBuy) articleItem.vip_price else articleItem.price)

    fun setIsJustBuy(isJustBuy: Boolean) {
        this.isJustBuy = isJustBuy
    }

    /**
     * Shows the price at once, then fills in the balance and chooses payMode only when the balance
     * response arrives with state true; on a failed request, a false state or a parse error, the
     * button text and payMode keep their earlier values.
     */
    fun showPayView() {
        findViewById<TextView>(R.id.payDescribe).setText(
            Html
                .fromHtml("需要支付金币： <font color='#E00303'>" + contentPrice + "</font>")
        )
        userGoldDis = DataInvokeUtil.getLanmeLorApi().getMyGold(UserInfo.getUserInfo(context).userid)
            .compose(
                RxUtils.schedulersTransformer()
            )
            .subscribe({
                Log.w("APPTAG", it.toString())

                if (it.optBoolean("state", false)) {
                    try {
                        val meta = it.optJSONObject("data").optJSONObject("meta")
                        val money = meta.optString("money", "")
                        findViewById<TextView>(R.id.userCoinNum)
                            .setText(Html.fromHtml("金币余额： <font color='#F49525'>$money</font>"))
                        // A balance equal to the price counts as enough, so a balance of 30
                        // against a price of 30 allows direct payment.
                        if (money.toDouble() >= contentPrice.toDouble()) {
                            findViewById<Button>(R.id.payButton).setText("确认支付")
                            payMode = ModePay
                        } else {
                            findViewById<Button>(R.id.payButton).setText("余额不足 请立即充值")
                            payMode = ModeGetChargeList
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }, {
                Log.w("APPTAG", it.toString())
            })

        // Switches the layout back to the payment step: title, description and balance visible,
        // recharge grid hidden.
        findViewById<TextView>(R.id.appfactitle).setText("支付")
        findViewById<TextView>(R.id.payDescribe).setVisibility(VISIBLE)
        findViewById<TextView>(R.id.userCoinNum).setVisibility(VISIBLE)
        findViewById<EmbedRecyclerView>(R.id.moneyList).setVisibility(GONE)
    }

    override fun show() {
        super.show()

    }

    var payCalled = false
    var clickCharge = false
    /**
     * The close icon only calls dismiss, which may reopen the payment view; the pay button
     * dispatches on payMode.
     */
    override fun onClick(v: View) {
        if (v == findViewById<ImageView>(R.id.closeDiloag)) {
            dismiss()
        } else if (v == findViewById<Button>(R.id.payButton)) {
            // Disabling the button blocks a second request while one is in flight; each request's
            // callbacks, or the selection check in chargePay, make it clickable again.
            findViewById<Button>(R.id.payButton).setClickable(false)
            if (payMode == ModeGetChargeList) {
                getChargeCoinList()
            } else if (payMode == ModeChargePay) {
                // Recorded so that dismiss, fired while the recharge list is showing, knows the
                // user already started a recharge and really closes the dialog.
                clickCharge = true
                chargePay()

            } else if (payMode == ModePay) {

                findViewById<Button>(R.id.payButton).setClickable(false)
                // The button stays hidden until quxiaofei's onFailed shows it again; on success it
                // stays hidden while the countdown runs.
                findViewById<Button>(R.id.payButton).setVisibility(INVISIBLE)
                quxiaofei()
                findViewById<TextView>(R.id.appfactitle).setText(context?.getText(R.string.pay_paying))

            }

        }
    }

    /**
     * Three payment modes; payMode starts at ModePay and is changed by the balance check, the
     * recharge-list load and the recharge result.
     */
    val ModePay = 1
    val ModeGetChargeList = 2
    val ModeChargePay = 3
    var payMode = ModePay

    /**
     * Loads the recharge options for the cps_id_charge resource; an empty list keeps
     * ModeGetChargeList so the next press retries, and a non-empty one switches to ModeChargePay
     * and shows the grid with nothing selected.
     */
    fun getChargeCoinList() {
        PayDataInvokeUtils.getChargeMoney(
            context.resources.getString(R.string.cps_id_charge),
            object : OkHttpCallBack() {
                override fun onSuccess(obj: Any?) {
                    Log.w("APPTAG", obj.toString())
                    // If the dialog was closed while the request ran, the response changes no
                    // views.
                    if (!isShowing) return
                    findViewById<Button>(R.id.payButton).setClickable(true)
                    try {
                        findViewById<TextView>(R.id.appfactitle).setText("充值")
                        findViewById<Button>(R.id.payButton).setText("确认支付")
                        val goodsInfoResult = JSON.parseObject(
                            obj.toString(),
                            GoodsInfoResult::class.java
                        )
                        // Clearing first means a repeated load replaces the options instead of
                        // appending duplicates.
                        adapter.getData().clear()
                        adapter.getData()
                            .addAll(goodsInfoResult.data.goods_list)
                        if (adapter.itemCount == 0) {
                            ToastUtil.showCustomView(mContext, "没有获取到数据")
                            findViewById<Button>(R.id.payButton).setText("余额不足 请立即充值")
                            payMode = ModeGetChargeList
                        } else {
                            payMode = ModeChargePay
                            adapter.selectIndex = -1 //设置不选中任何充值金额
                            adapter.notifyDataSetChanged()
                            findViewById<TextView>(R.id.payDescribe).setVisibility(GONE)
                            findViewById<TextView>(R.id.userCoinNum).setVisibility(GONE)
                            findViewById<EmbedRecyclerView>(R.id.moneyList).setVisibility(VISIBLE)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Parse failures, such as a missing data object, are shown to the user as
                        // a toast of the exception message.
                        ToastUtil.show(context, e.message.toString())
                    }
                }

                override fun onFailed(obj: Any?) {
                    Log.w("APPTAG", obj.toString())
                    if (!isShowing) return
                    findViewById<Button>(R.id.payButton).setClickable(true)
                    ToastUtil.show(context, "获取充值列表失败")
                }
            })


    }

    /**
     * Set by showCountDown and cancelled in dismiss so onFinish cannot fire after the dialog is
     * closed.
     */
    var countDown: CountDownTimerUtil? = null
    override fun dismiss() {
        super.dismiss()
        userGoldDis?.dispose()
        countDown?.cancel()
        // Closing while the recharge list is shown and before pressing recharge does not close the
        // dialog: it is shown again in ModePay and the balance is fetched anew; after the
        // countdown or a started recharge the dialog really closes.
        if (payMode == ModeChargePay && !clickCharge) {
            show()
            payMode = ModePay
            showPayView()
        }
    }

    /**
     * Only records the chosen option and redraws the grid; chargePay reads selectIndex when the
     * pay button is pressed.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, ad: BaseRecyclerAdapter<*>) {
        adapter.selectIndex = index
        adapter.notifyDataSetChanged()
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block already
     * sees payMode, the mode constants and the flags declared above it.
     */
    init {
        setContentView(R.layout.goldcoin_charge_dialog)
        findViewById<View>(R.id.closeDiloag).setOnClickListener(this)
        findViewById<View>(R.id.payButton).setOnClickListener(this)
        adapter = GoldCoinChargeItemAdapter(mContext)
        val layoutManager: RecyclerView.LayoutManager =
            ViewUtils.generateRecyclerGridLayoutManager(
                mContext,
                true,
                3
            )
        // Options are laid out in a three-column grid.
        findViewById<EmbedRecyclerView>(R.id.moneyList).layoutManager = layoutManager
        findViewById<EmbedRecyclerView>(R.id.moneyList).adapter = adapter
        // Stretches the dialog window to fill the screen in both directions.
        val dialogWindow = window!!
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        adapter.setItemClickListener(this)
        // The balance request starts at construction, before show is called.
        showPayView()
    }

    fun chargePay() {
        // Without a selection the press is undone: the button is re-enabled and a toast asks the
        // user to choose an amount.
        if (adapter.selectIndex == -1) {
            findViewById<Button>(R.id.payButton).setClickable(true)
            ToastUtil.show(context, "请选择充值金额")
            return
        }
        val userInfo = UserInfo.getUserInfo(mContext)
        // The recharge goods ids and prices from the selected option are set on the object
        // returned by articleItem.clone(), and that object is what PayDialog receives.
        val cloneItem = articleItem.clone() as ArticleItem
        cloneItem.setCps_id(adapter.getItem(adapter.selectIndex)!!.spu_id)
        cloneItem.setGoodsID(adapter.getItem(adapter.selectIndex)!!.goods_id)
        cloneItem.setVip_price(
            adapter.getItem(adapter.selectIndex)!!.goods_attr_info.price.android.price
        )
        cloneItem.setPrice(
            adapter.getItem(adapter.selectIndex)!!.goods_attr_info.price.android.vip_price
        )
        val payDia = PayDialog(
            mContext, cloneItem, userInfo.userid, PayDialog.sourceJSONString(
                cloneItem,
                "金币充值", userInfo.avatar
            ), null
        )
        // Reset before each recharge so the dismiss listener below knows whether this PayDialog
        // succeeded.
        payCalled = false
        payDia.buyStatusListener = object : BuyStatusListener {
            // Marks success so the dismiss listener does not restore the coin content, then either
            // hands off to buyStatusListener or rechecks the balance and deducts the coins at once
            // if it now covers contentPrice.
            override fun onBuySuccess(): Boolean {
                Log.w("APPTAG", "支付成功")
                payCalled = true
                if (isJustBuy) {
                    buyStatusListener!!.onBuySuccess()
                    return true
                }
                DataInvokeUtil.getLanmeLorApi().getMyGold(UserInfo.getUserInfo(context).userid)
                    .compose(
                        RxUtils.schedulersTransformer()
                    )
                    .subscribe({
                        Log.w("APPTAG", it.toString())

                        if (it.optBoolean("state", false)) {
                            try {
                                val meta = it.optJSONObject("data").optJSONObject("meta")
                                val money = meta.optString("money", "")
                                if (money.toDouble() >= contentPrice.toDouble()) {
                                    payDia.dismiss()
                                    // Switching back to ModePay before quxiaofei means a later
                                    // dismiss, for example from the countdown, closes the dialog
                                    // instead of reopening it.
                                    payMode = ModePay
                                    findViewById<ProgressBar>(R.id.payChargeProgress).setVisibility(
                                        VISIBLE
                                    )
                                    quxiaofei()
                                } else {
                                    // Cleared before payDia.dismiss below, so the dismiss listener
                                    // re-enables the button and shows the coin content again.
                                    payCalled = false
                                    findViewById<Button>(R.id.payButton).setClickable(true)
                                    findViewById<Button>(R.id.payButton).setText("余额不足 请立即充值")
                                    findViewById<TextView>(R.id.userCoinNum)
                                        .setText(
                                            Html
                                                .fromHtml(
                                                    "金币余额： <font color='#F49525'>$money</font>"
                                                )
                                        )
                                    // The balance is still short, so the dialog returns to the
                                    // payment step with the recharge prompt and the next press
                                    // reloads the recharge list.
                                    payMode = ModeGetChargeList
                                    findViewById<TextView>(R.id.appfactitle).setText("支付")
                                    clickCharge = false
                                    findViewById<TextView>(R.id.payDescribe).setVisibility(
                                        VISIBLE
                                    )
                                    findViewById<TextView>(R.id.userCoinNum).setVisibility(
                                        VISIBLE
                                    )
                                    findViewById<EmbedRecyclerView>(R.id.moneyList).setVisibility(
                                        GONE
                                    )
                                    payDia.dismiss()
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }, {
                        Log.w("APPTAG", it.toString())
                    })

                return true
            }

            // Clears both flags so the dialog can start another recharge; the failure is forwarded
            // only when isJustBuy is set.
            override fun onBuyFail() {
                payCalled = false
                clickCharge = false
                if (isJustBuy) {
                    buyStatusListener!!.onBuyFail()
                }
                Log.w("APPTAG", "支付失败")
            }
        }
        // Fires on every PayDialog close; only when no success was recorded are the button and the
        // coin content restored.
        payDia.setOnDismissListener {
            if (!payCalled) {
                findViewById<Button>(R.id.payButton).setClickable(true)
                findViewById<ConstraintLayout>(R.id.payCoinContent).setVisibility(VISIBLE)
            }


        }
        payDia.show()
        payDia.showPayMethodLayout()
        // Hides this dialog's content while PayDialog is open; the dismiss listener or the success
        // path decides what becomes visible again.
        findViewById<ConstraintLayout>(R.id.payCoinContent).setVisibility(GONE)


    }

    /**
     * Deducts the coins for articleItem, sending a title built from type and article type plus the
     * cps id, goods id and tenant id, and switches the dialog to the completed or failed state.
     */
    fun quxiaofei() {
        val userInfo = UserInfo.getUserInfo(mContext)
        // DASHANG always selects the reward title; otherwise the article type chooses one, so type
        // 3 or 5 gives the video-purchase title and an unlisted type gives an empty title.
        val title = if (type == DASHANG) {
            "打赏文章"
        } else {
            when (articleItem.type) {
                1 -> "购买文章"//图文
                3, 5 -> "购买视频" //视频，短视频
                10, 11 -> "购买音频"
                100003 -> "购买vip会员"
                else -> ""
            }
        }
        PayDataInvokeUtils.payGoldCoins(
            userInfo.userid,
            PayDialog.sourceJSONString(articleItem, title, userInfo.avatar),
            articleItem.getCps_id(),
            articleItem.getGoodsID(),
            mContext.getResources().getString(R.string.tenantid),
            type,
            object : OkHttpCallBack() {
                override fun onSuccess(obj: Any?) {
                    Log.w("APPTAG", "金币扣成功")
                    try {
                        findViewById<Button>(R.id.payButton).setClickable(true)
                        // A null response becomes "{}", whose empty code sends the call to
                        // onFailed with the default failure message.
                        val jsonObject = JSONObject(obj?.toString() ?: "{}")
                        // Only the code "10000" counts as success; any other code is passed to
                        // onFailed with the server's message.
                        if (jsonObject.optString("code") == "10000") {
                            buyStatusListener?.onBuySuccess()
                            findViewById<ImageView>(R.id.payStatusIco).setVisibility(VISIBLE)
                            findViewById<ImageView>(R.id.payStatusIco).setImageResource(R.drawable.pay_ok)
                            findViewById<TextView>(R.id.appfactitle).setText(context?.getText(R.string.pay_completed))
                            findViewById<TextView>(R.id.userCoinNum).setVisibility(INVISIBLE)
                            findViewById<TextView>(R.id.payDescribe).setVisibility(GONE)
                            showCountDown()
                        } else {
                            onFailed(
                                jsonObject.optString(
                                    "message",
                                    "支付失败"
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onFailed(e.message)
                    }

                }

                // Shows the failure icon, notifies the listener and offers a retry; payMode stays
                // ModePay, so the next press runs quxiaofei again.
                override fun onFailed(obj: Any?) {
                    findViewById<ImageView>(R.id.payStatusIco).setVisibility(VISIBLE)
                    findViewById<ImageView>(R.id.payStatusIco).setImageResource(R.drawable.pay_no)
                    Log.w("APPTAG", "金币失败")
                    if (buyStatusListener != null) buyStatusListener!!.onBuyFail()
                    findViewById<TextView>(R.id.appfactitle).setText(context?.getText(R.string.pay_fail))
                    findViewById<Button>(R.id.payButton).setText("重新支付")
                    findViewById<TextView>(R.id.payDescribe).setVisibility(VISIBLE)
                    findViewById<Button>(R.id.payButton).setVisibility(VISIBLE)
                    findViewById<Button>(R.id.payButton).setClickable(true)
                }
            })


    }

    /**
     * Counts down four seconds in 10 ms ticks and then dismisses; the notice shows whole seconds
     * through integer division, so 3990 ms left reads 3.
     */
    fun showCountDown() {
        findViewById<TextView>(R.id.playSuccessNotice).setVisibility(VISIBLE)
        countDown = object : CountDownTimerUtil((4 * 1000).toLong(), 10) {
            override fun onTick(millisUntilFinished: Long) {
                if (isShowing) {
                    findViewById<TextView>(R.id.playSuccessNotice)?.let {
                        it.setText(
                            String.format(
                                context?.getText(R.string.pay_return_count_down).toString(),
                                (millisUntilFinished / 1000).toInt()
                            )
                        )
                    }
                }

            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDown?.start()
    }

    companion object {
        /**
         * Values for type: DASHANG selects the reward title in quxiaofei, and type is also passed
         * to payGoldCoins; XIAOFEI is the constructor default.
         */
        const val DASHANG = 4
        const val XIAOFEI = 2
    }

}
