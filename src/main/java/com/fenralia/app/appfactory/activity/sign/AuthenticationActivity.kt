/*
 * Fetches an image verification code from the server, shows it, and sends the user's typed answer
 * back for checking, reporting the outcome to the calling screen as an activity result. onCreate
 * first builds two invokers whose callbacks drive the UI, then binds the views, and finally
 * disables the confirm button and requests the first code. The callbacks touch views that are
 * assigned later in onCreate, which works because they fire only after the request started at its
 * end. The confirm button and the two refresh controls are each disabled while their request is in
 * flight and enabled again by the matching callback.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.AuthenticationCheckDataInvoker
import com.fenralia.app.appfactory.utils.AuthenticationGetDataInvoker
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.utils.ToastUtil

/**
 * Passed to setResult as the result code, so callers compare the returned resultCode against it.
 */
const val REQUEST_CODE = 12358
/**
 * Intent extra key that carries the boolean outcome of the check.
 */
const val REQUEST_KEY = "check_authentication"

class AuthenticationActivity : BaseSignActivity() {

    lateinit var tvChangeVerificationCode: TextView
    lateinit var imageVerificationCode: ImageView
    lateinit var edVerificationCode: EditText
    lateinit var btConfirm: Button
    lateinit var authenticationGetDataInvoker: AuthenticationGetDataInvoker
    lateinit var authenticationCheckDataInvoker: AuthenticationCheckDataInvoker

    override fun getLayoutResID(): Int {
        return R.layout.activity_authentication
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Both callbacks re-enable the refresh controls that getVerificationCode disabled, so a
        // new code can be requested after success or failure.
        authenticationGetDataInvoker = AuthenticationGetDataInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
            override fun success(data: BaseMessageReciver?) {
                Log.d(TAG, "authenticationGetDataInvoker checkAuthentication success")
                tvChangeVerificationCode.isClickable = true
                imageVerificationCode.isClickable = true
                if (data != null && data.state) {
                    try {
                        // The image arrives Base64-encoded under data.meta; if the data object is
                        // absent, the chained call throws and the catch below shows the failure
                        // toast.
                        val verificationCodeBase64 = data.orginData.optJSONObject("data").optString("meta")
                        // stringToBitmap catches its own errors and returns null, so a malformed
                        // string blanks the image here instead of showing a toast.
                        val codeBitmap = stringToBitmap(verificationCodeBase64)
                        imageVerificationCode.setImageBitmap(codeBitmap)
                    }catch (e: Exception){
                        ToastUtil.show(this@AuthenticationActivity,"获取验证码失败")
                    }
                }else {
                    ToastUtil.show(this@AuthenticationActivity,"获取验证码失败")
                }
            }

            override fun fault(data: Any?) {
                tvChangeVerificationCode.isClickable = true
                imageVerificationCode.isClickable = true
                ToastUtil.show(this@AuthenticationActivity,"获取验证码失败")
            }
        })


        authenticationCheckDataInvoker = AuthenticationCheckDataInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
            override fun success(data: BaseMessageReciver?) {

                // The confirm click disabled the button, so it is enabled again only when the
                // field still holds exactly four characters.
                if(!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4){
                    resetLoginButtonState(true)
                }

                // On success the true flag is returned and the screen closes; on rejection a false
                // result is set but the screen stays open so the user can retry.
                var intent =  Intent()
                if (data != null && data.state) {
                    intent.putExtra(REQUEST_KEY, true)
                    setResult(REQUEST_CODE, intent)
                    finish()
                }else {
                    intent.putExtra(REQUEST_KEY, false)
                    setResult(REQUEST_CODE, intent)
                    ToastUtil.show(this@AuthenticationActivity,data?.message)
                }
            }

            // Network failure sets a false result without a toast and keeps the screen open.
            override fun fault(data: Any?) {
                if(!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4){
                    resetLoginButtonState(true)
                }
                intent.putExtra(REQUEST_KEY, false)
                setResult(REQUEST_CODE, intent)
            }
        })


        tvChangeVerificationCode = findViewById(R.id.tv_change_verification_code)
        tvChangeVerificationCode.setOnClickListener {
            getVerificationCode()
        }

        imageVerificationCode = findViewById(R.id.image_verification_code)
        imageVerificationCode.setOnClickListener {
            getVerificationCode()
        }

        edVerificationCode = findViewById(R.id.et_verification_code_number)
        edVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Enables the button once the text reaches four characters; shorter input never
            // disables it again.
            override fun afterTextChanged(s: Editable?) {
                if(!TextUtils.isEmpty(edVerificationCode.text.toString()) && edVerificationCode.text.toString().length == 4){
                    resetLoginButtonState(true)
                }
            }
        })




        btConfirm = findViewById(R.id.bt_login)
        btConfirm.setOnClickListener {
            resetLoginButtonState(false)
           checkVerificationCode()
        }
        // The button starts disabled, and the first code is fetched immediately.
        resetLoginButtonState(false)
        getVerificationCode()
    }

    /**
     * false gives a pale fill and a non-clickable button; true gives a strong red fill and makes
     * it clickable.
     */
    fun resetLoginButtonState(ok: Boolean) {
        val drawable: GradientDrawable = ContextCompat.getDrawable(this, R.drawable.login_button_bg)!! as GradientDrawable
        if(!ok){
            drawable.setColor(0xFFF2989B.toInt())
        } else{
            drawable.setColor(0xFFEE4147.toInt())
        }
        btConfirm.setBackground(drawable)
        btConfirm.isClickable = ok
    }

    /**
     * get验证码
     */
    fun getVerificationCode(){
        // Blocks repeated taps until a fetch callback re-enables both controls, so only one fetch
        // runs at a time.
        tvChangeVerificationCode.setClickable(false)
        imageVerificationCode.setClickable(false)
        authenticationGetDataInvoker.getAuthentication(this)
    }

    fun checkVerificationCode(){
        // Sends the raw field text with no length check here; the button's clickability is what
        // gates submission.
        authenticationCheckDataInvoker.checkAuthentication(edVerificationCode.text.toString(),this)
    }


    /**
     * Returns null when the Base64 text cannot be decoded or when BitmapFactory cannot build an
     * image from the bytes.
     */
    fun stringToBitmap(string: String): Bitmap? {
        // 将字符串转换成Bitmap类型
        var bitmap: Bitmap? = null
        try {
            val bitmapArray: ByteArray
            bitmapArray = Base64.decode(string, Base64.DEFAULT)
            bitmap =
                BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

}
