/*
 * Runs the purchase of one article as a dialog: the user picks WeChat or Alipay, the server
 * creates a bill, the pay SDK charges it, and the dialog then shows a success or failure state.
 * Control flows from showPayMethodLayout's button to showPayingLayout and createBillNumber, whose
 * callback calls submitPayment, whose SDK callback ends in showPaySuccessLayout or
 * showPayFailLayout. The layout methods all toggle the same views found in onCreate, and the
 * adapter and the pay button share the selected field. The companion object separately serialises
 * an article into a JSON string.
 */
package com.fenralia.app.newsmodule.pay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import veldano.pay.IPayCallback
import veldano.utils.PayUtils
import veldano.utils.net.OkHttpCallBack
import veldano.utils.net.PayDataInvokeUtils

import cn.beecloud.entity.BCPayResult

import com.fenralia.app.assembly.util.CountDownTimerUtil
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.share.SocialShareControl

import org.json.JSONException
import org.json.JSONObject

/**
 * Only the secondary constructor sets articleItem, user_id and source. With the primary
 * constructor alone those lateinit fields stay unset, and reading contentPrice or calling
 * createBillNumber would throw. A null context fails at once through the !! operator.
 */
class PayDialog(context: Context?, themeResId: Int,var buyStatusListener: BuyStatusListener? = null) : Dialog(context!!, themeResId) {

    private var payPanelClose: ImageView? = null
    private var payingImage: ImageView? = null
    private var payTitle: TextView? = null
    private var payStatusIco: ImageView? = null
    private var payDescribe: TextView? = null
    private var payTypeList: RecyclerView? = null
    private var playSuccessNotice: TextView? = null
    private var payButton: Button? = null
    lateinit var articleItem :ArticleItem
    /**
     * Chooses which article price contentPrice reports. That price only feeds the text on screen
     * and the log, while the charged fee comes from the server's total_fee.
     */
    var vipBuy =false
    val contentPrice : String
        get() {
          return  if(vipBuy) articleItem.vip_price else articleItem.price
        }

    /**
     * Starts as the first list entry in onCreate and is replaced when the user taps a row's select
     * icon. The pay button reads it later to choose the channel.
     */
    lateinit var selected: PayTypeMode
    lateinit var list: List<PayTypeMode>
    /**
     * One shared PayUtils instance, which the constructor configures before any payment call is
     * made.
     */
    private val payUtils = PayUtils.getInstance()
    lateinit var user_id: String
    lateinit var source: String

    constructor(
        context: Context?, articleItem: ArticleItem,
        user_id: String,
        source: String,
        buyStatusListener: BuyStatusListener? = null
    ) : this(context, R.style.ProgressDialogStyle, buyStatusListener) {
        this.articleItem = articleItem
        this.source = source

        this.user_id = user_id

        // Both SDKs are set up at construction time, so the keys from the global server config
        // must already be loaded when the dialog is built.
        payUtils.initPaySdk(
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.beecloud_app_id,
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.beecloud_app_secret, false
        )
        payUtils.initWeChatPay(
            context,
            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.pay_weixin_app_id
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.pay_dialog_layout)
        // Tapping outside the dialog does nothing, so an in-flight payment's callbacks still find
        // the dialog; the close icon dismisses it.
        this.setCanceledOnTouchOutside(false)
        payPanelClose = findViewById(R.id.payPanelClose)
        payPanelClose?.setOnClickListener {
            dismiss()
        }
        payingImage = findViewById(R.id.payingImage)
        payTitle = findViewById(R.id.payTitle)
        payStatusIco = findViewById(R.id.payStatusIco)
        payDescribe = findViewById(R.id.payDescribe)
        payTypeList = findViewById(R.id.payTypeList)
        playSuccessNotice = findViewById(R.id.playSuccessNotice)
        payButton = findViewById(R.id.payButton)

        // The channel strings here must match the literals checked in the pay button and in
        // submitPayment, or that method ends up doing nothing. WeChat comes first and is therefore
        // the default.
        list = mutableListOf(
            PayTypeMode(0, "微信", R.drawable.pay_wechat_icon, "WX_APP"),
            PayTypeMode(1, "支付宝", R.drawable.pay_ali_icon, "ALI_APP")
        )
        payTypeList?.layoutManager = LinearLayoutManager(context)
        selected = list[0]
        payTypeList?.adapter = PayTypeAdapter()

    }

    /**
     * This is both the entry state and the retry target of the fail layout. Each call sets a new
     * click listener. The views are null until onCreate has run, so calling it before the dialog
     * is shown changes nothing.
     */
    fun showPayMethodLayout() {
        payingImage?.clearAnimation()
        payTitle?.text = context?.getText(R.string.pay_method)
        payStatusIco?.visibility = View.GONE
        payDescribe?.visibility = View.GONE
        payTypeList?.visibility = View.VISIBLE
        payingImage?.visibility = View.GONE
        playSuccessNotice?.visibility = View.GONE
        payButton?.visibility = View.VISIBLE
        payButton?.setText(context?.getText(R.string.pay_make_sure))
        payButton?.setOnClickListener {
            // Only WeChat is checked for installation; an Alipay choice goes straight to the bill
            // request.
            if(selected.channel=="WX_APP"&&!SocialShareControl.isWeiXinInstall(it.context)){
                ViewUtils.showToast(ViewUtils.searchTintContextHostActivity(it.context) ,R.string.no_install_weixin)
                return@setOnClickListener
            }
            // The spinner is shown before the network call so it runs while the bill is being
            // created.
            showPayingLayout(contentPrice)
            createBillNumber(selected)
        }
    }

    private fun showPayingLayout(amount: String?) {
        payTitle?.text = context?.getText(R.string.pay_paying)
        payStatusIco?.visibility = View.GONE
        payDescribe?.visibility = View.VISIBLE
        payDescribe?.text = amountRichText(amount)
        payTypeList?.visibility = View.GONE
        playSuccessNotice?.visibility = View.GONE
        payButton?.visibility = View.GONE
        payingImage?.visibility = View.VISIBLE

        val rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        if (rotateAnim != null) {
            payingImage?.startAnimation(rotateAnim)
        } else {
            payingImage?.setAnimation(rotateAnim)
            payingImage?.startAnimation(rotateAnim)
        }
    }

    private fun createBillNumber(selected: PayTypeMode) {
        PayDataInvokeUtils.createBillNumber(
            source,
            selected.channel,
            "android",
            articleItem.goodsID,
            context.getString(R.string.tenantid),
            null,
            user_id,
            null,
            articleItem.cps_id,
            object : OkHttpCallBack() {

                // Only code 10000 counts as success. If the data object is missing, apply is
                // skipped and the paying layout stays on screen.
                override fun onSuccess(obj: Any?) {
                    try {
                        val `object` = JSONObject(
                            obj.toString()
                        )
                        val code =
                            `object`.optInt("code")
                        // Example: the body
                        // {"code":10000,"data":{"bill_no":"B1","title":"T","total_fee":"100"}}
                        // leads to submitPayment(selected, "B1", "T", "100").
                        if (code == 10000) {
                            `object`.optJSONObject("data")?.apply {
                                val billNo = optString("bill_no")
                                val title = optString("title")
                                val totalFee = optString("total_fee")
                                Log.d("PayDialog", "价钱：$contentPrice   totalFee: $totalFee")
                                // 提交付款
                                submitPayment(
                                    selected,
                                    billNo,
                                    title,
                                    totalFee
                                )
                            }

                        } else {
                            // The server's own message is toasted on the host activity, while the
                            // fail layout shows the article price.
                            val message: String = `object`.optString("message")
                            val activity = ViewUtils.searchTintContextHostActivity(context)
                            activity?.apply {
                                Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
                                    show()
                                }
                            }
                            showPayFailLayout(contentPrice)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The server message, not a price, fills the amount slot of the fail text, for
                // example 支付<message>元.
                override fun onFailed(obj: Any?) {
                    try {
                        val message = JSONObject(
                            obj.toString()
                        )
                            .optString("message")
                        showPayFailLayout(message)
                        val activity = ViewUtils.searchTintContextHostActivity(context)
                        activity?.apply {
                            Toast.makeText(this, "创建订单失败", Toast.LENGTH_SHORT).apply {
                                show()
                            }
                        }

                    } catch (e: Exception) {
                    }
                }
            })
    }

    /**
     * total_fee must be an integer string: "100" becomes 100, while "1.00" throws from toInt
     * before the SDK is called. That exception goes up to the try block in createBillNumber's
     * onSuccess.
     */
    private fun submitPayment(
        selected: PayTypeMode, bill_no: String,
        title: String, total_fee: String
    ) {
        // A channel other than WX_APP or ALI_APP makes this method do nothing.
        if (selected.channel == "WX_APP") {
            payUtils.payByWeChatApp(
                context,
                title,
                total_fee.toInt(),
                bill_no,
                HashMap(),
                object : IPayCallback {
                    override fun onSuccess(p0: BCPayResult?) {
                        // On WeChat, the success layout appears only when the listener returns
                        // false. With no listener the comparison is null == false, which is false,
                        // so no layout change happens.
                        if (buyStatusListener?.onBuySuccess() == false) {
                            showPaySuccessLayout(contentPrice)
                        }
                    }

                    override fun onFailed(p0: BCPayResult) {
                        // when pay failed
                        buyStatusListener?.onBuyFail()
                        showPayFailLayout(contentPrice)
                    }

                    override fun onCancel(p0: BCPayResult?) {
                        //  when pay on cancel
                        buyStatusListener?.onBuyFail()
                        showPayFailLayout(contentPrice)
                    }
                })
        } else if (selected.channel == "ALI_APP") {

            payUtils.payByZhiFuBaoApp(
                context, title,
                total_fee.toInt(),
                bill_no, HashMap<String, String>(),
                object : IPayCallback {
                    // On Alipay, the success layout is always shown, whatever the listener
                    // returns.
                    override fun onSuccess(p0: BCPayResult?) {
                        buyStatusListener?.onBuySuccess()
                        showPaySuccessLayout(contentPrice)
                    }

                    override fun onFailed(p0: BCPayResult) {
                        // when pay failed
                        buyStatusListener?.onBuyFail()
                        showPayFailLayout(contentPrice)
                    }

                    override fun onCancel(p0: BCPayResult?) {
                        //  when pay on cancel
                        buyStatusListener?.onBuyFail()
                        showPayFailLayout(contentPrice)
                    }
                })
        }
    }

    /**
     * Holds the running timer so dismiss can cancel it.
     */
    private var countDown: CountDownTimerUtil? = null
    private fun showPaySuccessLayout(amount: String?) {
        payingImage?.clearAnimation()
        payTitle?.text = context?.getText(R.string.pay_completed)
        payStatusIco?.visibility = View.VISIBLE
        payStatusIco?.setBackgroundResource(R.drawable.pay_ok)
        payDescribe?.visibility = View.VISIBLE
        payTypeList?.visibility = View.GONE
        playSuccessNotice?.visibility = View.VISIBLE
        payButton?.visibility = View.GONE
        payingImage?.visibility = View.GONE
        payDescribe?.text = amountRichText(amount)

        // The timer runs 4000 ms and ticks every 10 ms. Integer division turns, for example, 3999
        // ms into 3, so the notice counts 3, 2, 1, 0 before onFinish.
        countDown = object :CountDownTimerUtil(4000, 10) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after the dialog has closed leave the views alone.
                if(!isShowing) return
                 playSuccessNotice?.apply {
                    text =  String.format(
                        context?.getText(R.string.pay_return_count_down).toString(),
                        (millisUntilFinished / 1000L).toInt()
                    )
                }

            }

            // Closes the dialog automatically after a successful payment.
            override fun onFinish() {
                dismiss()
            }
        }
        countDown?.start()

    }

    /**
     * The isShowing guard makes repeated calls harmless, for example the timer finishing after the
     * user has already closed the dialog. Cancelling the timer stops any further ticks.
     */
    override fun dismiss() {
        if(!isShowing) return
        super.dismiss()
        countDown?.cancel()
    }

    /**
     * The pay button is reused as a retry that returns to the picker, with its listener replaced.
     */
    private fun showPayFailLayout(amount: String?) {
        payingImage?.clearAnimation()
        payTitle?.text = context?.getText(R.string.pay_fail)
        payStatusIco?.visibility = View.VISIBLE
        payStatusIco?.setBackgroundResource(R.drawable.pay_no)
        payDescribe?.visibility = View.VISIBLE
        payDescribe?.text = amountRichText(amount)
        payTypeList?.visibility = View.GONE
        payingImage?.visibility = View.GONE
        playSuccessNotice?.visibility = View.GONE
        payButton?.visibility = View.VISIBLE
        payButton?.setText(context?.getText(R.string.pay_again))
        payButton?.setOnClickListener {
            showPayMethodLayout()
        }
    }

    /**
     * The amount is inserted raw into HTML, so a null amount prints as "null". For example, "9.9"
     * renders as 支付9.9元 with the number in orange.
     */
    private fun amountRichText(money: String?): CharSequence? {
        return Html.fromHtml("支付<font color='#F49525'>$money</font>元")
    }

    inner class PayTypeAdapter : RecyclerView.Adapter<PayTypeHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeHolder {
            return PayTypeHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.pay_type_item_layout,
                    parent, false
                )
            )
        }

        /**
         * The selected row is matched with ==, which uses PayTypeMode's equals.
         */
        override fun onBindViewHolder(holder: PayTypeHolder, position: Int) {
            holder.typeIco?.setBackgroundResource(list.get(position).icoRes)
            holder.typeTitle?.text = list.get(position).type
            if (list.get(position) == selected) {
                holder.typeSelect?.setBackgroundResource(R.drawable.pay_type_choosed)
            } else {
                holder.typeSelect?.setBackgroundResource(R.drawable.pay_type_unchoosed)
            }

            // Only the select icon is clickable. notifyDataSetChanged rebinds every row so the
            // chosen marker moves to the tapped entry.
            holder.typeSelect?.setOnClickListener {
                selected = list.get(position)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the three row views once, when the holder is created.
     */
    inner class PayTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var typeIco: ImageView? = null
        var typeTitle: TextView? = null
        var typeSelect: ImageView? = null

        init {
            typeIco = itemView.findViewById(R.id.payTypeIco)
            typeTitle = itemView.findViewById(R.id.payTypeTitle)
            typeSelect = itemView.findViewById(R.id.payTypeSelect)
        }
    }

    companion object {
        @JvmStatic
        fun sourceJSONString(articleItem: ArticleItem,operation:String,avatar: String?="") :String{
            val jsonObject = JSONObject()
            try {
                val meta = JSONObject()
                meta.put("type", articleItem.type)
                    .put("title", articleItem.title)
                    .put("summary", articleItem.summary)
                    .put("url", articleItem.url)
                    .put("logo", articleItem.logo)
                    .put("id", articleItem.id)
                jsonObject.put("category", "article")
                jsonObject.put("meta", meta)
                jsonObject.put("operation", operation)
                if(!avatar.isNullOrEmpty()){
                    jsonObject.put("avatar", avatar)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }
    }
}
