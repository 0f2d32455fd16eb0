/*
 * Last step of cancelling an account: on submit it calls the logoff API with the user id, the
 * RSA-encrypted mobile and the RSA-encrypted verification code. The code arrives as the "verify"
 * extra set by UserLogoutActivity. The reply passes through RxUtils.schedulersTransformer and is
 * turned into a ResponseData. On success the app clears the local login, posts LoginEvent and
 * closes; on failure it toasts the server's error description.
 */
package com.fenralia.app.appfactory.activity.sign

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvarex.answer.api.TransUtils
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.ResponseData
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.user.utils.RSAUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class UserLogoutSureActivity : BaseSignActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_user_logout_sure

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    var progressDialog: SimpleDialog? = null
    private fun initView() {
        val userInfo = UserInfo.getUserInfo(this)
        // finish() only schedules the close, so the setup below still runs for a user who is not
        // signed in.
        if (!userInfo.isLogin) {
            this.toast("您未登录不能进行该操作！")
            finish()
        }
        progressDialog = SimpleDialog(this)
        progressDialog?.setCancelable(true)
        // The dialog text is set once here and reused on every submit.
        progressDialog?.updateText("注销中，请稍后...")
        new_detail_title.text = "注销确认"
        val params = new_detail_title.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen146)
        new_detail_title.layoutParams = params
        new_detail_title.visibility = View.VISIBLE
        // Despite its name this holds a String, and it is null when the extra was not supplied.
        val intExtra = intent.getStringExtra("verify")
        //设置按钮跟颜色
        val mutate =
            ContextCompat.getDrawable(this, R.drawable.party_sumbit_btn)?.mutate()
        val drawable =
            Utility.tintDrawable(DefaultBgUtil.getTintColor(this), mutate)
        findViewById<TextView>(R.id.tv_submit).background = drawable
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The dialog opens before the request. Both outcomes of onNext, and onError, dismiss
            // it.
            progressDialog?.show()

            // Exceptions thrown while building or subscribing to the request, such as from
            // RSAUtils.encrypt, land in the catch below and are only printed.
            try {
                DataInvokeUtil.getLanmeLorApi()
                    .logoff(
                        userInfo.userid,
                        RSAUtils.encrypt(
                            userInfo.mobile,
                            resources.getString(R.string.rsa_public_key)
                        ),
                        RSAUtils.encrypt(
                            intExtra,
                            resources.getString(R.string.rsa_public_key)
                        )
                    )
                    .compose(RxUtils.schedulersTransformer())
                    .compose(TransUtils.fastJSonTransform(ResponseData::class.java))
                    .subscribe(object : Observer<ResponseData> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: ResponseData) {
                            // Success follows a fixed order: clear the local login, tell EventBus
                            // subscribers through LoginEvent, then close this screen.
                            if (t.isState) {
                                UserInfo.loginOut(this@UserLogoutSureActivity)
                                EventBus.getDefault().post(LoginEvent());
                                progressDialog?.dismiss()
                                this@UserLogoutSureActivity.toast("注销成功")
                                finish()
                            } else {
                                progressDialog?.dismiss()
                                // The failure toast adds the description from the server's error
                                // to the message.
                                this@UserLogoutSureActivity.toast("注销失败" + t.error?.description
                                )
                            }
                        }

                        // Any error delivered through the stream, such as a network or parsing
                        // failure, ends in a generic failure toast.
                        override fun onError(e: Throwable) {
                            progressDialog?.dismiss()
                            this@UserLogoutSureActivity.toast("注销失败")
                        }

                        override fun onComplete() {

                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


    }
}
