/*
 * Edits either the user's nickname or their intro on one screen and submits the trimmed text
 * through userInfoAudit. The MODIFY_TITLE extra picks the mode. onCreate loads the stored
 * UserInfo, fills the matching editor from the INFO extra, keeps a remaining-characters counter
 * for the intro field and registers the title-bar submit action. updateInfo sends the user id,
 * token, new text and column name on an IO thread and handles the reply on the main thread. On
 * success it refreshes the cached user info, then after one second returns the text and an audit
 * flag to the caller and finishes.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.SimpleTitleUtil
import com.fenralia.app.appfactory.utils.UserInfoUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.jscn_profile_modify_activity.*

import org.json.JSONObject

import retrofit2.Response

class UserModifyActivity : BaseBackActivity() {
    /**
     * Loaded once in onCreate and read by updateInfo for the user id and token sent with each
     * request.
     */
    var userInfo: UserInfo? = null
    /**
     * Shown by the submit action just before a request and dismissed in both onNext and onError.
     */
    var progressDialog: SimpleDialog? = null
    override fun getLayoutResID(): Int {
        return R.layout.jscn_profile_modify_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mContext: Context = this
        userInfo = UserInfo.getUserInfo(mContext)
        progressDialog = SimpleDialog(mContext)
        // Only an exact match with the nickname title edits the nickname; any other title,
        // including a missing one, edits the intro.
        val title = intent.getStringExtra("MODIFY_TITLE")
        val info = intent.getStringExtra("INFO")
        if (title == "编辑昵称") {
            searchText.setText(info)
            searchText.setSelection(searchText.text.length)
            // setMaxEms bounds the view's width in ems, not how many characters can be typed.
            searchText.setMaxEms(15)
        } else {
            rl_nickname.visibility = View.GONE
            ll_intro.visibility=View.VISIBLE
            // The placeholder intro text is not copied into the editor, so the field starts empty
            // and the counter starts at 80.
            if (info != "简短的介绍自己") {
                sign.setText(info)
                sign.setSelection(sign.text.length)
            }
        }
        // The counter is 80 minus the current length; for example, a 12-character intro shows 68.
        tv_producation?.text="还可以输入"+(80-sign.text.length)+"字"
        sign.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the view's text rather than s and treats empty text as length 0.
                val length: Int = if (TextUtils.isEmpty(sign?.text)) 0 else sign?.text!!.length
                tv_producation?.text="还可以输入"+(80-length)+"字"
            }
        })
        // The lambda runs on each tap of the submit text; empty or whitespace-only input only
        // shows a toast and sends nothing.
        SimpleTitleUtil(this, title, "提交") {
           if (title == "编辑昵称"){
               var mNew = searchText.text.toString().trim()
               if (TextUtils.isEmpty(mNew)) {
                   val toast = Toast.makeText(this@UserModifyActivity, "请输入昵称", Toast.LENGTH_SHORT)
                   toast.show()
                   return@SimpleTitleUtil
               }
               progressDialog?.show()
               // The column names nickName and intro are also what updateInfo compares to decide
               // which audit flag to return.
               updateInfo("nickName",mNew)
           }else{
               var mNew = sign.text.toString().trim()
               if (TextUtils.isEmpty(mNew)) {
                   val toast = Toast.makeText(this@UserModifyActivity, "请输入简介", Toast.LENGTH_SHORT)
                   toast.show()
                   return@SimpleTitleUtil
               }
               progressDialog?.show()
               updateInfo("intro",mNew)
           }
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun setRootViewBackground() {
        mRootView.setBackgroundColor(Color.parseColor("#FFF9F9F9"))
    }


    /**
     * Sends one edit request. A null response body only dismisses the dialog: no toast appears and
     * the screen stays open.
     */
    private fun updateInfo(column: String, newInfo: String) {
        DataInvokeUtil.lanmeLorApi.userInfoAudit(userInfo?.userid.toString(),
            userInfo?.token.toString(), newInfo,column)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<JSONObject>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Response<JSONObject>) {
                    progressDialog?.dismiss()
                    val result = t.body()
                    if (result != null) {
                        // Only a true state counts as success; a false or missing key takes the
                        // failure branch, because optBoolean defaults to false.
                        if (result.optBoolean("state")) {
                            UserInfoUtils.refreshUserInfo(applicationContext)
                            com.fenralia.app.assembly.util.toastCenter(
                                this@UserModifyActivity,
                                "提交成功",
                                false
                            )
                            // The 1000 ms delay leaves the success toast visible before the screen
                            // closes.
                            sign.postDelayed({
                                val intent = Intent()
                                intent.putExtra("INFO", newInfo)
                                if (column == "nickName"){
                                    // The audit value is null when data or meta is absent, and
                                    // false when the flag is missing inside meta.
                                    val audit = result.optJSONObject("data")?.optJSONObject("meta")?.optBoolean("nickname_audit")
                                    intent.putExtra("AUDIT", audit)
                                }else{
                                    val audit = result.optJSONObject("data")?.optJSONObject("meta")?.optBoolean("intro_audit")
                                    intent.putExtra("AUDIT", audit)
                                }

                                // The caller receives INFO and AUDIT under result code 10087.
                                setResult(10087, intent)
                                finish()
                            }, 1000)
                        } else {
                            // A failed response without an error object shows the generic message.
                            val error: JSONObject? = result.optJSONObject("error")
                            val description = error?.optString("description") ?: "提交失败"
                            com.fenralia.app.assembly.util.toastCenter(
                                this@UserModifyActivity,
                                description,
                                true
                            )
                        }
                    }
                }

                // Request or conversion failures end here; the screen stays open, so the user can
                // submit again.
                override fun onError(e: Throwable) {
                    progressDialog?.dismiss()
                    com.fenralia.app.assembly.util.toastCenter(
                        this@UserModifyActivity,
                        "提交失败",
                        false
                    )
                }

                override fun onComplete() {}
            })
    }
}
