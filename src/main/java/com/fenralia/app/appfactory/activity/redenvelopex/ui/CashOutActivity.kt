/*
 * Runs the cash-withdrawal screen: it shows the balance passed in the intent, checks whether the
 * user has a WeChat withdrawal account and has followed the official account, and sends the
 * entered amount to the withdrawal API. onCreate reads any existing WeChat binding from the stored
 * user data. Binding later goes OAuth, then bindOutward, then getOutwardList, and the list result
 * lands in success, which updates outwardItem and redraws the binding views. tipsType is shared by
 * the submit checks and the callbacks that clear a tip, so each path hides only the tip it
 * resolved. A successful withdrawal opens the result screen, and its return closes this one.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.sign.SocialAccountBindingActivity.OutwardListData
import com.fenralia.app.appfactory.activity.sign.SocialAccountBindingActivity.OutwardListData.Item
import com.fenralia.app.appfactory.activity.redenvelopex.utils.CashierInputFilter
import com.fenralia.app.appfactory.activity.redenvelopex.view.BindWechatBottomSheet
import com.fenralia.app.appfactory.activity.redenvelopex.view.OfficialAccountTipPop
import com.fenralia.app.appfactory.activity.redenvelopex.view.UnBindWechatBottomSheet
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker
import com.fenralia.app.appfactory.utils.UserInfoUtils
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.share.SocialLoginControl
import com.fenralia.app.share.socialuserinfo.SocialUserInfo
import com.fenralia.app.user.model.UserInfo
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cash_out_x.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 提现页面
 */
class CashOutActivity :
    SwipeBackFragmentActivity(),
    BindWechatBottomSheet.BindWechatListener,
    OfficialAccountTipPop.OfficialAccountTipPopListener,
    UnBindWechatBottomSheet.UnBindWechatListener,
    DataInvokeCallBack<BaseMessageReciver>,
    SocialLoginControl.SocialLoginListenerV2 {

    /**
     * Read from the USER_BALANCE extra and used both as display text and as the value the all-cash
     * button copies into the input.
     */
    var userBalance: String? = null
    /**
     * The WeChat withdrawal account; null means unbound, which blocks submission and shows the
     * bind entry instead of the account row.
     */
    private var outwardItem: Item? = null
    var outwardListDataInvoker: OutwardListDataInvoker? = null
    var userInfo: UserInfo? = null
    /**
     * Which tip tipTv is showing: -1 none, 0 no account, 1 official account not followed, 2 amount
     * out of range; each clearing path checks its own code before hiding the tip.
     */
    var tipsType = -1
    /**
     * Progress dialog shown before network or refresh work and dismissed in onNext, onError,
     * success, fault and loginState.
     */
    private var dialog: SimpleDialog? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_cash_out_x
    }

    companion object {
        /**
         * Platform tag that marks the WeChat entry both in the stored member_other array and in
         * the outward list meta.
         */
        const val appfactory_WX = "appfactory_WX"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so loginState receives LoginEvent; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        val drawable = Utility.tintDrawable(Color.parseColor("#A9A9A9"),
            ContextCompat.getDrawable(this, R.drawable.arrow_right_cash))
        // setCompoundDrawables draws using the drawable's own bounds, so without these bounds the
        // arrows would not appear.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        v1.setCompoundDrawables(null, null, drawable, null)
        v2.setCompoundDrawables(null, null, drawable, null)
        userBalance = intent.getStringExtra("USER_BALANCE")
        userBalanceTv.text = "可提现金额 ¥ $userBalance "
        dialog = SimpleDialog(this)
        outwardListDataInvoker = OutwardListDataInvoker(this)
        // Registers for OAuth callbacks such as getSocialUserInfoComplete; it is removed again in
        // onDestroy.
        SocialLoginControl.addSocialLoginListener(this)
        userInfo = UserInfo.getUserInfo(this)
        live_title_back.setOnClickListener {
            finish()
        }
        // Takes the first member_other entry whose platform matches appfactory_WX; invalid JSON
        // lands in the catch and leaves outwardItem null, so the unbound view is shown.
        userInfo?.originData?.let {
            try {
                val otherArr = JSONObject(it).optJSONArray("member_other")
                otherArr?.let { array ->
                    for (i in 0 until array.length()) {
                        val obj = array.optJSONObject(i)
                        if (obj.optString("platform", "") == appfactory_WX) {
                            outwardItem = Item()
                            outwardItem?.nickname = obj.optString("nickname", "")
                            outwardItem?.openid = obj.optString("openid", "")
                            outwardItem?.avatar = obj.optString("avatar", "")
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initWechatBindView(outwardItem != null)
        //    金额输入框相关处理
        val filters = arrayOf(
            CashierInputFilter())
        cashEditText.filters = filters
        cashEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the amount-range tip (type 2) is cleared on edit, since changing the amount can
            // fix that problem but not the other two.
            override fun afterTextChanged(s: Editable) {
                if (tipTv.visibility == View.VISIBLE && tipsType == 2) {
                    tipsType = -1
                    tipTv.visibility = View.GONE
                }
            }
        })
        val color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor
        allCash.setTextColor(color)
        serviceTv.setTextColor(color)
        v2.setTextColor(color)
        allCash.setOnClickListener {
            cashEditText.setText(userBalance)
            // Puts the cursor at the end of the copied balance, e.g. after "12.50" the selection
            // is at 5.
            cashEditText.setSelection(userBalance.toString().length)
        }
        serviceTv.setOnClickListener {
            val intent = Intent(this, CashServerActivity::class.java)
            startActivity(intent)
        }
        submitButton.background = Utility.tintDrawable(color,
            ContextCompat.getDrawable(this, R.drawable.hebei_theme_shape))
        // Checks run in a fixed order (account, official account, amount), so only the first
        // failing one is shown and recorded in tipsType.
        submitButton.setOnClickListener {
            if (outwardItem == null) {
                tipTv.visibility = View.VISIBLE
                tipTv.text = "请选择到账方式"
                tipsType = 0
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(userInfo?.subWXOpenId)) {
                tipTv.visibility = View.VISIBLE
                tipTv.text = "关注公众号后可提现金额"
                tipsType = 1
                return@setOnClickListener
            }
            if (isMaxAmount()) {
                tipTv.visibility = View.VISIBLE
                tipTv.text = "单次提现金额需在1~200元之间"
                tipsType = 2
                return@setOnClickListener
            }
            startCash()
        }
    }
    
    /**
     * Sends the withdrawal request on the io scheduler and handles the reply on the main thread;
     * the amount is read once here so the result screen gets exactly what was sent.
     */
    private fun startCash() {
        dialog?.show()
        val money = cashEditText.text.toString()
        val lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        // The user id is fetched fresh from UserInfo rather than taken from the userInfo field.
        val call: Observable<JSONObject> =
            lanmeLorApi.withdrawal(UserInfo.getUserInfo(this).userid, money)
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                    
                }
                
                override fun onNext(t: JSONObject) {
                    dialog?.dismiss()
                    // On success the input is cleared before the result screen opens with request
                    // code 1000, which onActivityResult uses to finish this screen.
                    if (t.optBoolean("state")) {
                        cashEditText.text.clear()
                        val intent = Intent(this@CashOutActivity, CashResultActivity::class.java)
                        intent.putExtra("OUT_WAY_MONEY", money)
                        startActivityForResult(intent, 1000)
                    } else {
                        // The fallback message applies only when the error object is absent; an
                        // error object without a description gives an empty string instead.
                        var msg = t.optJSONObject("error")?.optString("description") ?: "提现失败"
                        this@CashOutActivity.toast(msg)
                    }
                }
                
                override fun onError(e: Throwable) {
                    dialog?.dismiss()
                    this@CashOutActivity.toast("提现失败")
                }
                
                override fun onComplete() {
                
                }
            })
    }
    
    /**
     * 金额是否为空或不在1~200之间
     */
    private fun isMaxAmount(): Boolean {
        // Returns true when the amount is invalid: "" or "abc" give true, "0.5" and "200.5" give
        // true, while "1" and "200" give false.
        val text = cashEditText.text.toString()
        return if (TextUtils.isEmpty(text) || text.toFloatOrNull() == null) {
            true
        } else {
            text.toFloat() > 200 || text.toFloat() < 1
        }
    }
    
    override fun onBindWechatSheetClicked() {
        // Starts WeChat OAuth; the user info comes back in getSocialUserInfoComplete, and the
        // activity result is forwarded to SocialLoginControl in onActivityResult.
        SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this)
    }
    
    override fun onUnBindWechatSheetClicked() {
    
    }
    
    override fun getSocialUserInfoError(share_media: SHARE_MEDIA, type: Int) {
    
    }
    
    /**
     * A null result is ignored. Otherwise the social account is bound with the platform prefixed
     * by "appfactory_", and on success the outward list is requested. The invoker was created with
     * this activity, whose success and fault handle that list.
     */
    override fun getSocialUserInfoComplete(socialUserInfo: SocialUserInfo?) {
        if (socialUserInfo == null) return
        outwardListDataInvoker?.bindOutward(userInfo?.token,
            userInfo?.userid,
            socialUserInfo.uid,
            socialUserInfo.unionid,
            socialUserInfo.nickName,
            "appfactory_" + socialUserInfo.platform,
            socialUserInfo.headURL,
            "",
            "",
            "",
            "",
            socialUserInfo.sex,
            object : DataInvokeCallBack<BaseMessageReciver?> {
                override fun success(data: BaseMessageReciver?) {
                    dialog?.show()
                    outwardListDataInvoker?.getOutwardList(userInfo?.token.toString(),
                        userInfo?.userid.toString())
                }
                
                override fun fault(data: Any?) {
                
                }
            })
    }
    
    override fun getSocialuserInfoError() {
    
    }
    
    /**
     * Handles the outward list: when state is true, the "data" field is parsed and the first
     * WeChat entry becomes outwardItem. If no entry matches, the previous outwardItem is kept. A
     * null meta returns early after the dialog is already dismissed.
     */
    override fun success(data: BaseMessageReciver) {
        dialog?.dismiss()
        if (data.state) {
            Gson().fromJson(data.orginData.optString("data"),
                OutwardListData::class.java)?.let {
                val meta = it.meta ?: return
                for (item in meta) {
                    if (appfactory_WX == item.platform) {
                        Log.e("CashOutActivity", item.openid)
                        outwardItem = item
                        break
                    }
                }
                UserInfoUtils.refreshUserInfo(applicationContext)
                initWechatBindView(outwardItem != null)
                
                // Clears the "choose an account" tip only once an account now exists.
                if (outwardItem != null && tipTv.visibility == View.VISIBLE && tipsType == 0) {
                    tipsType = -1
                    tipTv.visibility = View.GONE
                }
            }
        }
    }
    
    /**
     * The progress dialog is dismissed on this path as well.
     */
    override fun fault(data: Any?) {
        dialog?.dismiss()
        this.toast("获取绑定状态失败")
    }
    
    private fun showBindWechatSheet() {
        val bindWechatBottomSheet = BindWechatBottomSheet()
        bindWechatBottomSheet.listener = this
        bindWechatBottomSheet.show(supportFragmentManager, "")
    }
    
    /**
     * Bound state hides the bind entry, shows the nickname and avatar, and gives layout1 an empty
     * click so the bind sheet no longer opens. It then refreshes the official-account row. The
     * unbound state leaves that row untouched.
     */
    private fun initWechatBindView(isBind: Boolean) {
        if (isBind) {
            v1.visibility = View.GONE
            layout2.visibility = View.VISIBLE
            wechatTv.text = outwardItem?.nickname.toString()
            avatarIv.loadRound(outwardItem?.avatar)
            layout1.setOnClickListener { }
            //提示小程序未绑定
            initSmallProcedures()
        } else {
            v1.visibility = View.VISIBLE
            layout2.visibility = View.GONE
            layout1.setOnClickListener {
                showBindWechatSheet()
            }
    
        }
    }
    
    /**
     * 引导用户关注公众号
     */
    private fun initSmallProcedures() {
        layout3.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(userInfo?.subWXOpenId)) {
            v2.visibility = View.GONE
            layout4.visibility = View.VISIBLE
            accountLogo.setImageResource(R.drawable.ic_launcher)
            layout3.setOnClickListener {
            }
            if (tipTv.visibility == View.VISIBLE && tipsType == 1) {
                tipsType = -1
                tipTv.visibility = View.GONE
            }
        } else {
            layout4.visibility = View.GONE
            layout3.setOnClickListener {
                val officialAccountTipPop = OfficialAccountTipPop(this)
                officialAccountTipPop.listener = this
                officialAccountTipPop.showAtLocation(mRootView, Gravity.CENTER, 0, 0)
            }
        }
    }
    
    //点击关注公众号的引导图片后
    override fun onGoAction() {
        //打开第三方账户关注公众号的页面
        ComponentClickUtils.openWxSmallApp(this,AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.wallet_mini_program_id,AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.wallet_mini_program_url)
    }
    
    /**
     * Shows the progress dialog before refreshing; loginState is where it gets dismissed.
     */
    override fun refreshUserInfo() {
        dialog?.show()
        UserInfoUtils.refreshUserInfo(applicationContext)
    }
    
    override fun getStatusBarColor(): Int {
        return -1
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SocialLoginControl.removeSocialLoginListener(this)
    }
    
    /**
     * Request 1000 is the result screen from startCash: whatever it returns, this screen reports
     * 1001 and closes. Any other request code goes to SocialLoginControl for OAuth.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            setResult(1001)
            finish()
        } else {
            SocialLoginControl.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    /**
     * Runs on the main thread and always dismisses the dialog. When logged in, it re-reads user
     * info and re-evaluates only the official-account state, not the WeChat binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        dialog?.dismiss()
        if (UserInfo.isLogin(this)) {
            userInfo = UserInfo.getUserInfo(this)
            //提示小程序未绑定
            initSmallProcedures()
        }
    }
    
    /**
     * These callbacks do nothing; binding proceeds only through getSocialUserInfoComplete.
     */
    override fun loginComplete(map: MutableMap<String, String>?, share_media: SHARE_MEDIA?) {
    
    }
    
    override fun loginError(message: String?, share_media: SHARE_MEDIA?) {
    
    }
    
    override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
    
    }
    
    override fun onStart(share_media: SHARE_MEDIA?) {
    
    }
}
