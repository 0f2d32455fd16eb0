/*
 * A complaint form screen that takes a reason and an account, keeps the submit button tinted and
 * clickable to match the input, and sends both strings through the appeal API. Text watchers on
 * both fields call setButtonSate, which passes the result to resetLoginButtonState to recolour the
 * button and set its clickability. The response either swaps the form for the inflated success
 * stub or shows an error toast. The subscription is kept in disposeAble and disposed when the
 * activity finishes.
 */
package com.fenralia.app.appfactory.activity.sign

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.model.TextWatcherImpl
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class ComplainActivity : BaseSignActivity() {
    lateinit var viewSubmitContent: View
    lateinit var submitSuccess: ViewStub
    lateinit var submit_complain: Button
    lateinit var reasonTxtLen: TextView
    lateinit var reason: EditText
    lateinit var account: EditText
    override fun getLayoutResID(): Int {
        return R.layout.complainactivity
    }

    var disposeAble: Disposable? = null
    override fun setRootViewBackground() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewSubmitContent = findViewById(R.id.linear_submit_content)
        submitSuccess = findViewById(R.id.submit_success)
        submit_complain = findViewById(R.id.submit_complain)
        reasonTxtLen = findViewById(R.id.reasonTxtLen)
        reason = findViewById(R.id.reason)
        account = findViewById(R.id.account)
        empty_newtitlebarview?.visibility = View.GONE
        new_detail_title?.visibility = View.VISIBLE
        reason.addTextChangedListener(object : TextWatcherImpl() {
            override fun afterTextChanged(edt: Editable?) {
                if (edt != null) {
                    // The counter shows the current length over the max_complainchar integer
                    // resource, so typing 12 characters shows 12, a slash, then that limit.
                    reasonTxtLen.text = "${edt.toString().length}/${resources.getInteger(R.integer.max_complainchar)}"
                    setButtonSate()
                }

            }

        })
        account.addTextChangedListener(object : TextWatcherImpl() {
            override fun afterTextChanged(edt: Editable?) {
                setButtonSate()
            }

        })

        submit_complain.setOnClickListener {
            // The tap handler only checks that both fields are non-empty; the five-character
            // minimum is applied through the button state.
            if (reason.editableText.toString().isNotEmpty() && account.editableText.toString().isNotEmpty()) {
                submit()
            }
        }
    }

    fun setButtonSate() {
        // The button is enabled only when the reason has at least 5 characters and the account has
        // at least one; for example, a 4-character reason "abcd" with account "x" leaves it
        // disabled.
        if ((reason.editableText.toString().length > 0 && reason.editableText.toString().length >= 5) && account.editableText.toString().length > 0) {
            resetLoginButtonState(true, submit_complain)
        } else {
            resetLoginButtonState(false, submit_complain)
        }
    }

    fun submit() {
        DataInvokeUtil.getLanmeLorApi().appeal(reason.editableText.toString(), account.editableText.toString()).compose(RxUtils.schedulersTransformer()).subscribe(object : Observer<JSONObject> {
            override fun onSubscribe(d: Disposable) {
                disposeAble = d
            }

            override fun onNext(t: JSONObject) {
                Log.w(TAG, "===$t")
                // A missing "state" key counts as failure.
                if (t.optBoolean("state", false)) {
                    // success
                    viewSubmitContent.visibility = View.GONE
                    new_detail_title?.visibility = View.GONE
                    // A ViewStub can be inflated only once, because it removes itself from its
                    // parent; a second successful response here would throw.
                    submitSuccess.inflate()
                } else {
                    // If the response has no "error" object, no toast is shown and the form stays
                    // as it is.
                    val optJSONObject = t.optJSONObject("error")
                    // error
                    if (optJSONObject != null) {
                        // The server's "description" is shown when present, with the generic
                        // failure string as the fallback.
                        val string = optJSONObject.optString("description", resources.getString(R.string.complai_failed))
                        Utility.showToast(this@ComplainActivity, string)
                    }
                }
            }

            // Network or parsing failures show the generic failure toast.
            override fun onError(e: Throwable) {
                Utility.showToast(this@ComplainActivity, R.string.complai_failed)
            }

            override fun onComplete() {

            }

        })
    }

    override fun finish() {
        super.finish()
        // Disposing stops later callbacks from touching this activity's views after it closes.
        disposeAble?.dispose()
    }

    fun resetLoginButtonState(ok: Boolean, btn: Button) {
        val login_button_bg = btn.background
        // The button's existing GradientDrawable is reused; otherwise login_button_bg is loaded
        // and cast, which throws if it is not a GradientDrawable.
        var drawable = if (login_button_bg is GradientDrawable) login_button_bg else ContextCompat.getDrawable(this, R.drawable.login_button_bg) as GradientDrawable
        if (!ok) {
            // disable
            drawable.setColor(0xfff2989b.toInt())
        } else {
            // enable
            drawable.setColor(0xffee4147.toInt())
        }
        btn.background = drawable
        // Clickability follows ok, so a button tinted as disabled also ignores taps.
        btn.isClickable = ok
    }
}
