/*
 * Withdrawal form that takes an amount, a real name and an account, checks them against the loaded
 * bonus balance, and submits them through LanmeLorApi. initView must run before initData, because
 * it sets the memberUtils that refreshRedEnvelope uses to load the balance into mMoney and the
 * label. A submit turns the button off until the request returns. Success asks MemberUtils to
 * refresh member info and closes the screen. The "more" text opens WithdrawalsRecordActivity.
 */
package com.fenralia.app.appfactory.activity.redenvelope

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.DrawableUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.pay.MemberInfo
import com.fenralia.app.newsmodule.pay.MemberUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.LanmeLorApi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.functions.Consumer

import org.json.JSONObject

class WithdrawActivity : BaseBackActivity() {
    /**
     * 提现金额
     */
    private var mEdWithdrawalMoney: EditText? = null
    /**
     * 提现到支付宝的真实姓名
     */
    private  var mEdAliRealName: EditText? = null
    /**
     * 支付宝账号
     */
    private  var mEdAliAccount: EditText? = null
    /**
     * 可提现金额
     */
    private  var mTvCanWithdrawalMoney: TextView? = null
    /**
     * 提现规则
     */
    private  var mTvWithdrawalTips: TextView? = null
    /**
     * 提现
     */
    private  var mTvWithdrawal: TextView? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_withdraw;
    }

    /**
     * Balance as text, "0.00" until the member info fetch succeeds; the click handler parses it
     * with toFloat on every click.
     */
    private var mMoney = "0.00";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView();
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.withdraw))
        mTvCanWithdrawalMoney = findViewById(R.id.tv_can_withdrawal_money)
        mEdWithdrawalMoney = findViewById(R.id.ed_withdrawal_money)
        mEdWithdrawalMoney?.filters  = arrayOf(MoneyInputFilter(mMoney.toFloat()))
        mEdAliRealName = findViewById(R.id.ed_ali_pay_real_name)
        mEdAliAccount = findViewById(R.id.ed_ali_pay_account)
        mTvWithdrawalTips = findViewById(R.id.tv_withdrawal_tips)
        mTvWithdrawal = findViewById(R.id.tv_withdraw)
        // The theme colour defaults to mainColor. It is replaced by the navigation background
        // colour only when needSetTopBgColor is true and that value starts with "#". If the result
        // is pure white, the colour from getContent_show_top_color is used so the button is still
        // visible.
        val bgc = AppFactoryGlobalConfig.getAppServerConfigInfo(this).customDetailNavigateBgColor
        // 设置主题色
        var   themeColor=AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
        try {
            if (needSetTopBgColor() ) {
                if (!TextUtils.isEmpty(bgc)) {
                    if (bgc.startsWith("#")) {
                        themeColor = Color.parseColor(bgc)
                    }
                }
            }
            if (themeColor==Color.WHITE){
                themeColor=Color.parseColor(getContent_show_top_color())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val drawable = DrawableUtils.GradientDrawableBuilder()
            .setColor(
                themeColor
            ).setRadius(resources.getDimension(R.dimen.dimen20).toInt())
            .create()
        mTvWithdrawal?.background = drawable
        val userInfo : UserInfo = UserInfo.getUserInfo(this);
        memberUtils = MemberUtils.getInstance(userInfo.userid)
        // Checks run in this order: amount numeric, amount not above mMoney, name, account, login.
        // The first failure shows a toast and stops. For example, input "20" with balance "12.50"
        // gives "您最多可提现12.50 元". With balance "0.00", any positive amount gets the balance message
        // instead.
        mTvWithdrawal?.setOnClickListener {
            val moneyText = mEdWithdrawalMoney?.text.toString();
            if (!TextUtils.isEmpty(moneyText) && moneyText.toFloatOrNull() != null) {
                if (moneyText.toFloat() > mMoney.toFloat()) {
                    if (mMoney.toFloat() == 0.0f) {
                        Utility.showToast(this@WithdrawActivity, "输入的提现金额大于了余额");
                    } else {
                        Utility.showToast(this@WithdrawActivity, "您最多可提现" + mMoney + " 元")
                    }
                    return@setOnClickListener
                }
                val mRealName = mEdAliRealName?.text.toString()
                if (TextUtils.isEmpty(mRealName)) {
                    Utility.showToast(this@WithdrawActivity, "请输入姓名")
                    return@setOnClickListener
                }
                val mAccount = mEdAliAccount?.text.toString()
                if (TextUtils.isEmpty(mAccount)) {
                    Utility.showToast(this@WithdrawActivity, "请输入正确的提现账户")
                    return@setOnClickListener
                }
                if (userInfo.isLogin) {
                    // Turns the button off so repeated taps cannot send duplicate requests; both
                    // the success and error consumers turn it back on.
                    it?.isClickable = false
                    val map  = HashMap<String, String>()
                    map["mobile"] = userInfo.mobile
                    map["money"] = moneyText
                    map["real_name"] = mRealName
                    map["user_name"] = userInfo.username
                    map["nickname"] = userInfo.nickname
                    map["user_id"] = userInfo.userid
                    map["withdraw_account"] = mAccount
                    // withdraw_type is always sent as "1".
                    map["withdraw_type"] = "1"
                    lanmeLorApi.applyWithdraw(map)
                        .compose<JSONObject>(RxUtils.schedulersTransformer()).subscribe(Consumer<JSONObject> { jsonObject: JSONObject ->
                            Log.w(TAG, jsonObject.toString())
                            // The result is read from the "state" flag; a missing flag counts as
                            // failure.
                            if (jsonObject.optBoolean("state", false)) {
                                Utility.showToast(this@WithdrawActivity, "提现成功")
                                MemberUtils.refreshMemberInfo()
                                finish()
                            } else {
                                var errorMessage = "提现失败"
                                try {
                                    // If the "error" object is missing, calling optString on null
                                    // throws. The catch keeps the default "提现失败".
                                    errorMessage = jsonObject.optJSONObject("error")
                                        .optString("description")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                Utility.showToast(this@WithdrawActivity, errorMessage)
                            }
                            it?.isClickable = true
                        }, Consumer<Throwable> { throwable: Throwable ->
                            Log.e(TAG, throwable.toString())
                            Utility.showToast(this@WithdrawActivity, throwable.toString())
                            it?.isClickable = true
                        }
                        )
                }
            } else {
                Utility.showToast(this@WithdrawActivity, "请输入提现金额")
            }
        }
        setMoreText(getString(R.string.withdrawals_record));
        mMoreText.visibility = View.VISIBLE;
    }

    override fun moreClicked() {
        startActivity(Intent(this, WithdrawalsRecordActivity::class.java))
    }


    private fun initData() {
        refreshRedEnvelope()
    }

    /**
     * 限制提现的金额
     */
    inner class MoneyInputFilter(var max: Float) : InputFilter {
        /**
         * The typed text is appended to the existing text, and the change is rejected by returning
         * "" in two cases: more than two digits after the first dot, or a result longer than 10
         * characters. For example, "12.3" plus "4" is accepted as "12.34", but a further "5" is
         * rejected. Any other input returns source unchanged, which accepts it.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int,
                            dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            Log.d(TAG,
                    "source:" + source + "  start:" + start + " end:" + end + "  dest:" + dest + "  dstart:" + dstart + "  dend:" + dend)
            try {
                var temp = dest.toString() + source.toString()
                if (temp.indexOf(".") != -1) {
                    val temps = temp.split(".")
                    if (temps[1].length > 2) {
                        return ""
                    }
                }
                if (temp.length > 10) return ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return source.toString()
        }

    }

    private val lanmeLorApi: LanmeLorApi = DataInvokeUtil.getLanmeLorApi()
    private var memberUtils: MemberUtils? = null;
    fun refreshRedEnvelope() {
        // The flag passed as true is forwarded unchanged. A failed fetch leaves mMoney and the
        // label as they were.
        memberUtils?.getMemberInfo(object: MemberUtils.MemberInfoCallback {
            override fun onSuccess(memberInfo: MemberInfo?) {
                if (!TextUtils.isEmpty(memberInfo!!.bonus)) {
                    mMoney = memberInfo.bonus;
                } else {
                    mMoney = "0.00"
                }
                // Every "50.00" in the resource text is replaced by the current balance before it
                // is shown.
                val str = this@WithdrawActivity.resources.getString(R.string.can_withdrawal_money)
                        .replace("50.00", mMoney)
                mTvCanWithdrawalMoney?.text = str
            }

            override fun onFailed(msg: Any?) {

            }

        },true)

    }
}
