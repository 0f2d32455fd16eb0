/*
 * Blocking screen shown after IM reports a forced offline. Its dialog offers two choices. Exit
 * runs loginOutHandle, which clears the login, cookies and IM session and refreshes the UI, then
 * broadcasts LoginOut and closes. Re-login resets the IM init flag and logs into IM again before
 * closing.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.LoginStateReresh
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.view.WebBrowserCookie
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog
import com.fenralia.im.sdk.TXImManager
import com.lanmelor.event.LanmeLorNoteLogin
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class OfflineTipsActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, OfflineTipsActivity::class.java))
        }

        @JvmStatic
        fun loginOutHandle(context: Context) {
            UserInfo.loginOut(context)
            WebBrowserCookie.clearCookie(context)
            // Read after UserInfo.loginOut has run, so the refreshes below receive the state left
            // by logout.
            val userInfo = UserInfo.getUserInfo(context)
            TXImManager.getInstance().loginOut(null)
            // With a logged-out user, this takes the noLoginUI branch and also refreshes the
            // circle provider.
            UserKit.refreshJHUserInfo(context)
            LoginStateReresh.refresh(
                    userInfo, AppfacUserSDK.application
            )
            // Posted sticky, so subscribers that register after this point still receive the login
            // notice.
            EventBus.getDefault().postSticky(LanmeLorNoteLogin())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_activity)
        val activity = this
        CommonDialog.Builder().builder(this)
                .setLeftButton("退出") { _, _ ->

                    loginOutHandle(activity)
                    // Announced after loginOutHandle, so listeners reacting to LoginOut already
                    // see the cleared session.
                    LiveEventBus.get<LoginEvent>(LoginEvent.LoginOut).post(LoginEvent(LoginEvent.LoginOut))
                    activity.finish()
                }
                .setRightBotton("重新登录") { _, _ ->
                    TXImManager.getInstance().setInit(false)
                    TXImManager.getInstance().login(application)
                    activity.finish()
                }
                .setMsg("您的账号于另外一台手机上登录！")
                .create()
                .show()
    }

    /**
     * Empty on purpose: Back does nothing, so the dialog buttons are the only way to leave this
     * screen.
     */
    override fun onBackPressed() {

    }
}
