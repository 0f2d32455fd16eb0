/*
 * Shows the logged-in user's avatar and nickname and lets them choose personal or organization
 * authentication, or start creating content. onCreate fetches the available author types, reveals
 * the matching cards and attaches click listeners to their buttons. It then calls
 * changeClickStatus, which sets each button's text, background and clickability from the user's
 * type and review status. Every onResume refreshes the login through SignInController, and on
 * success that runs changeClickStatus again. The auth buttons open AuthActivity with the stored
 * person or business data, and the create button either opens the write dialog or first runs a
 * certification request behind a loading overlay.
 */
package com.fenralia.app.appfactory.activity.auth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.write.IWriteProvider
import com.quaroTo.ReportManager
import com.google.gson.Gson
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.SpiderAuthTypeData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.CertificationBottomSheetDialog
import com.fenralia.app.view.WriteBottomSheetDialog

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.json.JSONObject

class AuthChooseActivity : BaseBackActivity(), View.OnClickListener {

    /**
     * Request code used for both AuthActivity launches in onClick.
     */
    private val MY_REQUEST_CODE = 12358

    /**
     * Set only when the auth-type response has a person with a non-empty authorTypeId; otherwise
     * it stays null and onClick passes null as the extra.
     */
    private var person: SpiderAuthTypeData.Person? = null
    /**
     * Filled with the response's business entries and sent to AuthActivity as a parcelable list
     * extra.
     */
    private val business = ArrayList<SpiderAuthTypeData.Bus>()
    /**
     * Both edit flags start true and are overwritten by changeClickStatus for statuses 2, 3 and 4
     * only; any other status leaves their previous values.
     */
    private var personCanEdit: Boolean = true
    private var businessCanEdit: Boolean = true

    /**
     * Overlay shown while the certification request is running.
     */
    var loadView: View? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_auth_choose
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "认证"
        val userInfo = UserInfo.getUserInfo(this)
        // A logged-out user sees only the title, because the request, the profile views and all
        // click wiring below are skipped.
        if (!userInfo.isLogin) {
            return
        }
        //头像和昵称
        findViewById<CircleImageView>(R.id.img_head).load(userInfo.avatar)
        findViewById<TextView>(R.id.tv_user_nick_name).text = userInfo.nickname

        //判断什么个人和机构认证是否显示
        findViewById<CardView>(R.id.layout_personal).visibility = View.GONE
        findViewById<CardView>(R.id.layout_personal_2).visibility = View.GONE

        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.appWriteIsSimple) {
            findViewById<CardView>(R.id.layout_create).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.layout_create).visibility= View.GONE

        }
        loadView = findViewById<View>(R.id.loadingLayout)
        // swallow clicks so they don't reach the views under the loading overlay
        loadView?.setOnClickListener {}
        // z of 30 lifts the overlay above sibling views, and the fully transparent background
        // keeps the screen visible underneath it.
        loadView?.z = 30f
        loadView?.backgroundColor = 0x00000000
        loadView?.visibility = View.GONE


        //通过创作者类型显示不同按钮

        DataInvokeUtil.getLanmeLorApi().spiderAuthType
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}

                // A response whose state is false changes nothing here. The cards stay hidden and
                // their buttons get no listener.
                override fun onNext(t: JSONObject) {
                    try {
                        val data = Gson().fromJson(t.toString(), SpiderAuthTypeData::class.java)
                        if (data != null) {
                            if (data.isState) {
                                if (data.data.person != null && !TextUtils.isEmpty(data.data.person.authorTypeId)) {
                                    findViewById<TextView>(R.id.text_auth_person).setOnClickListener(this@AuthChooseActivity)
                                    person = data.data.person
                                    findViewById<CardView>(R.id.layout_personal).visibility = View.VISIBLE
                                } else {
                                    findViewById<CardView>(R.id.layout_personal).visibility = View.GONE
                                }
                                if (data.data.business == null || data.data.business.isEmpty()) {
                                    findViewById<CardView>(R.id.layout_personal_2).visibility = View.GONE
                                } else {
                                    findViewById<TextView>(R.id.text_auth_org).setOnClickListener(this@AuthChooseActivity)
                                    business.addAll(data.data.business)
                                    findViewById<CardView>(R.id.layout_personal_2).visibility = View.VISIBLE
                                }
                                // setOnClickListener makes a view clickable, so this call has to
                                // come after the listeners above; otherwise isClickable=false from
                                // status 2 or 4 would be undone.
                                changeClickStatus(userInfo)
                            }
                        }
                    } catch (e: Exception) {
                        this@AuthChooseActivity.toast("获取认证信息失败")
                        finish()
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    this@AuthChooseActivity.toast("获取认证信息失败")
                }

                override fun onComplete() {}
            })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so the button
        // state can be set twice in quick succession.
        refreshUserInfo()
    }

    /**
     * 刷新登录信息
     */
    private fun refreshUserInfo() {
        val userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            val controller = SignInController()
            controller.autoSaveUserInfo = true
            controller.refreshLoginInfo(userInfo.token, userInfo.userid, userInfo.platform, false, object : ILoginStateRefreshResult<UserInfo> {
                // On success the buttons are rebuilt from stored user info (loginState reads
                // UserInfo.getUserInfo, not this argument), and a LoginEvent is posted. The
                // failure and expiry callbacks do nothing.
                override fun loginStateRefreshSuccess(userInfo: UserInfo) {
                    try {
                        loginState(null)
                        EventBus.getDefault().post(LoginEvent())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun loginStateRefreshFailed(info: String) {}

                override fun userExpired(error: String) {}
            })
        }
    }

    /**
     * The event argument is ignored. The isDestroyed check stops a late refresh callback from
     * touching views after the activity is gone.
     */
    fun loginState(loginEvent: LoginEvent?) {
        if (isDestroyed) {
            return
        }
        val userInfo = UserInfo.getUserInfo(this)
        //通过创作者类型显示不同按钮
        changeClickStatus(userInfo)
    }


    /**
     * Opens a bottom sheet; each option picked calls IWriteProvider.openWrite with that position,
     * the user's tokens and the app's server config.
     */
    fun showWriteDialog(context: Context, userInfo: UserInfo) {
        var mWriteDialog = WriteBottomSheetDialog(context)
        mWriteDialog.call = object : WriteBottomSheetDialog.FunCallBack {
            override fun onFun(position: Int) {
                val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                val color = appServerConfigInfo.color
                val customDetailNavigateBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).customDetailNavigateBgColor
                var navigBgColor = color
                // Only a non-empty value starting with "#" overrides the app color: "#FF0000" is
                // used, but "FF0000" falls back to color.
                if (!TextUtils.isEmpty(customDetailNavigateBgColor) && customDetailNavigateBgColor.startsWith("#")) {
                    navigBgColor = customDetailNavigateBgColor
                }

                // If no IWriteProvider is registered, the safe call leaves the tap with no effect.
                val provider = ARouter.getInstance().navigation(IWriteProvider::class.java)
                provider?.openWrite(context, position, userInfo.access_token, userInfo.spider_userid,
                        appServerConfigInfo.convergent, appServerConfigInfo.spider, appServerConfigInfo.vms,
                        appServerConfigInfo.content_show_top_color,
                        navigBgColor)

            }
        }
        mWriteDialog.show()
    }

    /**
     * Type 1 keeps the normal mapping and type 2 swaps it, so the status text goes on the button
     * that matches the user's type. For example, type 2 with status 2 shows "审核中" on the org
     * button and "去认证" on the person button, both gray. Other types keep the default mapping. The
     * edit flags are set by name and are not swapped.
     */
    private fun changeClickStatus(userInfo: UserInfo) {
        //通过创作者类型显示不同按钮
        var personView = findViewById<TextView>(R.id.text_auth_person)
        var orgView = findViewById<TextView>(R.id.text_auth_org)

        if (userInfo.type == 1) {
            personView = findViewById(R.id.text_auth_person)
            orgView = findViewById(R.id.text_auth_org)
        } else if (userInfo.type == 2) {
            personView = findViewById(R.id.text_auth_org)
            orgView = findViewById(R.id.text_auth_person)
        }

        //状态 2-审核中 3-认证未通过 4-认证通过
        if (userInfo.status == 2) {
            //正在审核中，都不能点
            personView.text = "审核中"
            personView.backgroundResource = R.drawable.bg_gray_radius17
            orgView.text = "去认证"
            orgView.backgroundResource = R.drawable.bg_gray_radius17
            personView.isClickable = false
            orgView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        } else if (userInfo.status == 3) {
            //认证未通过  都可以点
            personView.text = "认证未通过"
            personView.backgroundResource = R.drawable.bg_red_radius17
            orgView.text = "去认证"
            orgView.backgroundResource = R.drawable.bg_red_radius17
            personView.isClickable = true
            orgView.isClickable = true
            personCanEdit = true
            businessCanEdit = true
        } else if (userInfo.status == 4) {
            //认证通过  无法点击去认证
            personView.text = "认证通过"
            personView.backgroundResource = R.drawable.bg_red_radius17
            orgView.text = "去认证"
            orgView.backgroundResource = R.drawable.bg_gray_radius17
            // With status 4 the approved button stays clickable, but AuthActivity is opened with
            // canEdit false.
            personView.isClickable = true
            orgView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        }

        // push() is called on every status update when a provider exists.
        var mWriteProvider = ARouter.getInstance().navigation(IWriteProvider::class.java)
        mWriteProvider?.push()

        val mContext = this
        // Each call replaces this listener, and the new one captures the userInfo passed in at
        // that moment. Spider user type "4" or status 4 goes straight to writing; any other case
        // shows the certification dialog first.
        findViewById<TextView>(R.id.text_create).setOnClickListener {
            if ("4" == userInfo.spider_user_type) {
                showWriteDialog(mContext, userInfo)
            } else {
                //未认证，去认证
                if (userInfo.status != 4) {
                    val dialog = CertificationBottomSheetDialog(mContext)
                    dialog.setSureClickListener {
                        // The overlay is shown before the request starts and hidden again in both
                        // onNext and onError.
                        loadView?.visibility = View.VISIBLE
                        dialog.dismiss()

                        DataInvokeUtil.getLanmeLorApi().cerSpider(userInfo.spider_userid, userInfo.nickname)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<JSONObject> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(t: JSONObject) {
                                    loadView?.visibility = View.GONE
                                    try {
                                        // The captured userInfo is not updated after success.
                                        // Until changeClickStatus runs again with refreshed info,
                                        // later taps still go through the certification dialog.
                                        if (t.optBoolean("state", false)) {
                                            //认证成功
                                            this@AuthChooseActivity.toast("认证成功，您可以开始创作")
                                            // The write dialog opens 20 ms later, posted through
                                            // the create button, after the success toast.
                                            findViewById<TextView>(R.id.text_create)?.postDelayed({
                                                showWriteDialog(mContext, userInfo)
                                            }, 20)

                                            ReportManager.getInstance().certificate_real_id(userInfo?.userid)
                                        } else {
                                            this@AuthChooseActivity.toast("认证失败")
                                            Log.d(TAG, t.toString())
                                        }
                                    } catch (e: Exception) {
                                        // An exception while handling the response closes the
                                        // screen, while a failed request in onError only shows a
                                        // toast.
                                        this@AuthChooseActivity.toast("认证失败")
                                        finish()
                                        e.printStackTrace()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    loadView?.visibility = View.GONE
                                    //认证失败
                                    e.printStackTrace()
                                    this@AuthChooseActivity.toast("认证失败")
                                }

                                override fun onComplete() {}
                            })
                    }
                    dialog.show()
                } else {
                    showWriteDialog(mContext, userInfo)
                }
            }
        }
    }

    /**
     * Both buttons launch AuthActivity with an isPerson flag, the matching data extra and the
     * current edit flag, under the same request code.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_auth_org -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", false)
                intent.putParcelableArrayListExtra("business", business)
                intent.putExtra("canEdit", businessCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
            R.id.text_auth_person -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", true)
                intent.putExtra("person", person as Parcelable?)
                intent.putExtra("canEdit", personCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
        }
    }

    /**
     * Sets the title bar background to white as a side effect and returns a dark text color for
     * it.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    /**
     * The status bar is white to match the white title bar.
     */
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
