/*
 * First step of cancelling an account: it sends a verification code to the signed-in user's mobile
 * and collects that code. Tapping "get code" RSA-encrypts the mobile and asks
 * GetMobileCaptchaDataInvoker for a code of type "9". It then shows a progress dialog and starts a
 * once-a-second countdown that keeps the button disabled for 60 seconds. The invoker answers
 * through success or fault, and both close the dialog and toast the result. Submit becomes active
 * only at four or more characters, and it passes the code to UserLogoutSureActivity as the
 * "verify" extra.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RSAUtils

import java.util.Timer
import java.util.TimerTask

class UserLogoutActivity : BaseSignActivity(), DataInvokeCallBack<BaseMessageReciver> {

    /**
     * This activity is the callback, so replies from the invoker arrive in success and fault.
     */
    private val invoker = GetMobileCaptchaDataInvoker(this)
    private var progressDialog: SimpleDialog? = null
    /**
     * A fresh Timer is made for each code request. timeCount is decremented on the timer thread
     * and read in the posted UI updates.
     */
    var timer = Timer()
    var timeCount = 60

    override fun getLayoutResID(): Int = R.layout.activity_user_logout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val userInfo = UserInfo.getUserInfo(this)
        // finish() only schedules the close, so the rest of the setup below still runs for a user
        // who is not signed in.
        if (!userInfo.isLogin) {
            this.toast("您未登录不能进行该操作！")
            finish()
        }
        new_detail_title.text = "身份验证"
        new_detail_title.visibility = View.VISIBLE
        val params = new_detail_title.layoutParams as ViewGroup.MarginLayoutParams
        // Adds an end margin to the title, using the dimen146 resource.
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen146)
        new_detail_title.layoutParams = params
        progressDialog = SimpleDialog(this)
        progressDialog?.setCancelable(true)
        findViewById<TextView>(R.id.tv_tip_phone).text = "验证码将发送至：" + userInfo.mobile


        //完成注销可点击状态与不能点击状态的切换
        val background =
            ContextCompat.getDrawable(this, R.drawable.party_sumbit_btn) as GradientDrawable
        // Disabled look: this is the enabled colour 0x7095F7 with alpha 0x66 (about 40%) instead
        // of fully opaque.
        background.setColor(0x667095F7)
        findViewById<TextView>(R.id.tv_submit).background = background
        findViewById<EditText>(R.id.ed_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The threshold is four characters. For example, "123" keeps submit disabled and
                // "1234" enables it.
                if (findViewById<EditText>(R.id.ed_code).text.length >= 4) {
                    findViewById<TextView>(R.id.tv_submit).isClickable = true
                    // -0x8f6a09 is 0xFF7095F7 as a 32-bit int, the same colour but opaque.
                    background.setColor(-0x8f6a09)
                    findViewById<TextView>(R.id.tv_submit).background = background
                } else {
                    findViewById<TextView>(R.id.tv_submit).isClickable = false
                    background.setColor(0x667095F7)
                    findViewById<TextView>(R.id.tv_submit).background = background
                }
            }

        })
        findViewById<TextView>(R.id.tv_get_verification_code).setOnClickListener {

            // If encryption throws, the request is still sent, with an empty string as the mobile.
            val encryptMobile: String = try {
                RSAUtils.encrypt(
                    userInfo.mobile,
                    resources.getString(R.string.rsa_public_key)
                )
            } catch (e: Exception) {
                ""
            }
            //获取验证码
            invoker.getMobileCaptcha(encryptMobile, "9")
            progressDialog?.updateText(R.string.isgetinvalidatanum_wait)
            progressDialog?.show()
            // The button stays disabled until the countdown reaches zero.
            findViewById<TextView>(R.id.tv_get_verification_code).setClickable(false)
            timeCount = 60
            timer = Timer()
            // With a delay of 0 the first tick runs at once, so the text reads "59S" right away
            // and then drops every 1000 ms. Ticks run off the main thread, which is why the view
            // updates are posted.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timeCount--
                    if (timeCount <= 0) {
                        timer.cancel()
                        findViewById<TextView>(R.id.tv_get_verification_code).post {
                            findViewById<TextView>(R.id.tv_get_verification_code).text = "获取验证码"
                            findViewById<TextView>(R.id.tv_get_verification_code).isClickable = true
                        }

                    } else {
                        findViewById<TextView>(R.id.tv_get_verification_code).post {
                            findViewById<TextView>(R.id.tv_get_verification_code).text =
                                timeCount.toString() + "S"
                        }
                    }
                }

            }, 0, 1000)

        }
        // The code is not checked here. It is passed on unchanged as the "verify" extra.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            var intent = Intent(this, UserLogoutSureActivity::class.java)
            intent.putExtra("verify", findViewById<EditText>(R.id.ed_code).text.toString())
            startActivity(intent)
            finish()
        }
        // setOnClickListener makes a view clickable, so this reset must come after that call to
        // start submit in the disabled state.
        findViewById<TextView>(R.id.tv_submit).isClickable = false
    }


    override fun success(data: BaseMessageReciver?) {
        progressDialog?.dismiss()
        // A null reply, or one whose state is false, counts as a failure.
        if (data != null && data.state) {
            this.toast("发送验证码成功")
        } else {
            this.toast("发送验证码失败")
        }
    }

    override fun fault(data: Any?) {
        progressDialog?.dismiss()
        this.toast("发送验证码失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer posts updates to the views of a destroyed activity.
        timer?.cancel()
    }
}
