/*
 * Shows one of three agreement texts, picked by an integer "type" extra: the user agreement, the
 * privacy policy or the account-cancellation notice. startActivity writes the extra, and onCreate
 * reads it to set the title and to put a UserAgreementFragment for that type into the content
 * frame. When the screen is destroyed, onDestroy reports how long the first two types were viewed,
 * in whole seconds.
 */
package com.fenralia.app.appfactory.activity.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.quaroTo.ReportManager
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.fragment.user.agreement.UserAgreementFragment
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class UserAgreementDetailActivity : BaseSignActivity() {

    var tvTitle: TextView? = null

    /**
     * Kept so that onDestroy can pick which report to send. It stays TYPE_USER_AGREEMENT when the
     * extra is missing.
     */
    var agreementType = TYPE_USER_AGREEMENT
    val errorContent =
        "<div style=\" text-align:center;\">加载数据出错，请退出重新进入查看</div>"
    /**
     * Whole epoch seconds, taken when the activity object is built. For example, a start of 1000
     * and a destroy at 1042 report "42".
     */
    var startTime = System.currentTimeMillis() / 1000

    companion object {
        // 用户协议详情
        const val TYPE_USER_AGREEMENT = 0

        // 隐私政策详情
        const val TYPE_PRIVACY_POLICY = 1

        // 注销协议
        const val TYPE_LOGOUT_ACCOUNT = 2
        /**
         * Name of the extra key. startActivity writes the literal "type", so that literal and this
         * constant must stay equal.
         */
        const val type = "type"

        @JvmStatic
        fun startActivity(
            context: Context,
            type: Int,
            activityClass: Class<*> = UserAgreementDetailActivity::class.java
        ) {
            val intent = Intent(context, activityClass)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_user_agreement_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle = findViewById(R.id.tv_title)
        agreementType = intent.getIntExtra(type, TYPE_USER_AGREEMENT)
        // Any value other than 0, 1 or 2 matches no branch, so the title keeps the text it has in
        // the layout.
        when (intent.getIntExtra(type, TYPE_USER_AGREEMENT)) {
            TYPE_USER_AGREEMENT -> {
                // A title set in the server config wins. A null or empty value falls back to the
                // default title.
                var content = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name
                if (TextUtils.isEmpty(content)) {
                    tvTitle?.text = "用户服务协议"
                } else {
                    tvTitle?.text = content

                }
            }
            TYPE_PRIVACY_POLICY -> {
                tvTitle?.text = "隐私政策"
            }
            TYPE_LOGOUT_ACCOUNT -> {
                tvTitle?.text = "注销须知"
            }
        }

        // The fragment gets the same type, so the content it loads matches the title.
        val detailFragment = UserAgreementFragment.getInstance(intent!!.getIntExtra(type, TYPE_USER_AGREEMENT))
        supportFragmentManager.run {
            // Commits even after the state has been saved, which avoids an IllegalStateException.
            beginTransaction().replace(R.id.frame_content, detailFragment).commitAllowingStateLoss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // TYPE_LOGOUT_ACCOUNT, and any other value, sends no report.
        when (agreementType) {
            TYPE_USER_AGREEMENT -> {
                ReportManager.getInstance().check_user_agreement(
                    "用户服务协议",
                    "用户服务协议",
                    ((System.currentTimeMillis()/ 1000 ) - startTime).toString()
                )
            }

            TYPE_PRIVACY_POLICY -> {
                ReportManager.getInstance().check_privacy_policy(
                    "隐私政策",
                    "隐私政策",
                    ((System.currentTimeMillis()/ 1000 ) - startTime).toString()
                )
            }
        }
    }







}
