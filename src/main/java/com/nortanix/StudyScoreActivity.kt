/*
 * Shows the user's points screen: a ScoreView header in the theme tint, above a two-tab pager with
 * an earning page and a log page. On creation it asks the server for today's sign status. An
 * unsigned, unreadable or failed check leads to sign(), while any other status only reloads the
 * ScoreView. sign() submits the sign request, reloads the ScoreView in each of its callbacks, and
 * reports the outcome through a dialog built from one shared AlertDialog.Builder. A successful
 * sign also refreshes both tab fragments.
 */
package com.nortanix

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.nortanix.view.ScoreView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_study_score.*

class StudyScoreActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_study_score

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "学习积分"
        // Defaults to false when the extra is absent; it later decides the status bar color and
        // the top content color.
        fromUserCenter = intent.getBooleanExtra("fromUserCenter", false)
        mLoadingView = findViewById(R.id.mLoadingView)
        // Read once here, then applied to the title bar, the ScoreView main color and the selected
        // tab text.
        var tintColor = DefaultBgUtil.getTintColor(this)
        mDialogBuilder = AlertDialog.Builder(this)
        mTitileBar.setBackgroundColor(tintColor)
        mScoreView.mainColor = tintColor
        // Hides the loading view once ScoreView finishes its init; sign() hides it too, so either
        // path clears it.
        mScoreView.call = object : ScoreView.InitComplete {
            override fun onInitComplete() {
                mLoadingView?.visibility = View.GONE
            }
        }
        getSignStatus()

        mTabLayout.setTabTextColors(Color.parseColor("#FF333333"), tintColor)
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED)
        // Reflect writes XTabLayout fields by name, so these strings must match that class's field
        // names; the selected tab gets bold dimen17 text and the others get plain dimen15 text.
        var obj = Reflect.on(mTabLayout)
        obj.set("xTabTextSelectedBold", true)
        obj.set("xTabTextBold", false)
        obj.set("mTabSelectedTextSize", resources.getDimension(R.dimen.dimen17))
        obj.set("mTabTextSize", resources.getDimension(R.dimen.dimen15))

        // The fragment list and the title list are parallel: index 0 is EarnScoreFragment under
        // "赚积分", index 1 is ScoreLogFragment under "积分记录". Both fragments are also kept in fields
        // so that sign() can refresh them.
        var fragmentList = ArrayList<Fragment>()
        earnScoreFragment = EarnScoreFragment()
        logFramgent = ScoreLogFragment()
        fragmentList.add(earnScoreFragment!!)
        fragmentList.add(logFramgent!!)
        var array = ArrayList<String>()
        array.add("赚积分")
        array.add("积分记录")
        mViewPager.adapter = PagerAdapter(fragmentList, array, supportFragmentManager)
        mTabLayout.setupWithViewPager(mViewPager)
        // The limit equals the page count (2), so neither page is released when it is off screen.
        mViewPager.offscreenPageLimit = array.size
    }

    override fun getStatusBarColor(): Int {
        return if (fromUserCenter) -0x1 else DefaultBgUtil.getTintColor(this)
    }

    private fun getSignStatus() {
        val userInfo = UserInfo.getUserInfo(this)
        // Sends today's date as yyyy-MM-dd with the user id and the literal "2"; the fresh
        // BaseMessageReciver holds the parsed reply.
        DataInvokeUtil.integralSignStatus(SimpleDateFormat("yyyy-MM-dd").format(Date()), userInfo.userid, "2", object : LoadNetworkBack<BaseMessageReciver> {
            override fun Success(result: BaseMessageReciver) {
                // If "data" is missing, statusJO!! throws inside the try and status stays 0, so a
                // sign is attempted. Example: {"data":{"status":1}} gives 1, and only the
                // ScoreView reloads.
                var status = 0
                try {
                    var statusJO = result.orginData.optJSONObject("data");
                    status = statusJO!!.optInt("status", 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (status == 0) {
                    sign(userInfo)
                } else {
                    mScoreView.initData()// 更新积分页面
                }
            }

            override fun otherData(result: String) {

            }

            override fun Failure(obj: Any) {
                sign(userInfo)
            }

        }, BaseMessageReciver())
    }


    var alertDialog: AlertDialog? = null
    var earnScoreFragment: EarnScoreFragment? = null
    var logFramgent: ScoreLogFragment? = null
    // One builder serves every dialog, so each path resets the title, message, negative button and
    // cancelable flag before create() to overwrite what the last dialog set.
    var mDialogBuilder: AlertDialog.Builder? = null

    // Hides the loading view first, then submits the sign request. Every callback reloads the
    // ScoreView before it shows any dialog.
    fun sign(userInfo: UserInfo) {
        mLoadingView?.visibility = View.GONE
        DataInvokeUtil.integral(1, userInfo.token, userInfo.userid, "2", object : LoadNetworkBack<BaseMessageReciver> {
            override fun Success(result: BaseMessageReciver?) {
                // 更新积分页面
                mScoreView.initData()
                result?.also {
                    val detailObj = it.orginData?.optJSONObject("data")
                    val isSign = it.orginData?.optInt("is_sign")
                    // day falls back to 10 when "data" or "day" is absent. The nullable strings
                    // below concatenate as "null" when missing.
                    val dayInt = detailObj?.optInt("day") ?: 10
                    val dayStr = it.orginData?.optString("integral")
                    val spellStr = it.orginData?.optString("to_integral")
                    // When state is false, the failure dialog is shown. When state is true but
                    // is_sign is neither 0 nor 1, or is missing, no dialog appears.
                    if (it.state) {
                        if (isSign == 0) {//签到失败
                            mDialogBuilder?.setTitle(resources.getString(R.string.qiandao_shibai))
                            mDialogBuilder?.setMessage(resources.getString(R.string.qiandao_shibai_1))
                            mDialogBuilder?.setNegativeButton(resources.getString(R.string.qiandao_dianjifanhui), null)
                            mDialogBuilder?.setCancelable(false)
                            alertDialog = mDialogBuilder?.create()
                            alertDialog?.show()
                        } else if (isSign == 1) {//签到成功
                            // Both tab fragments are refreshed before the success dialog is built.
                            logFramgent?.refresh()//刷新积分列表
                            earnScoreFragment?.getIntegralTask()//刷新积分宝典
                            mDialogBuilder?.setTitle(resources.getString(R.string.qiandao_chenggong))
                            mDialogBuilder?.setMessage(resources.getString(R.string.qiandao_chenggong_1) + dayInt + resources.getString(R.string.qiandao_chenggong_2) + dayStr + resources.getString(R.string.qiandao_chenggong_3) + spellStr + resources.getString(R.string.qiandao_chenggong_4))
                            // By the time this button is pressed, alertDialog holds the dialog
                            // created just below.
                            mDialogBuilder?.setNegativeButton(resources.getString(R.string.queding)) { dialog, which ->
                                alertDialog?.dismiss()
                            }
                            mDialogBuilder?.setCancelable(false)
                            alertDialog = mDialogBuilder?.create()
                            alertDialog?.show()
                        }
                    } else {
                        mDialogBuilder?.setTitle(resources.getString(R.string.qiandao_shibai))
                        mDialogBuilder?.setMessage(resources.getString(R.string.qiandao_shibai_1))
                        mDialogBuilder?.setNegativeButton(resources.getString(R.string.qiandao_dianjifanhui), null)
                        mDialogBuilder?.setCancelable(false)
                        alertDialog = mDialogBuilder?.create()
                        alertDialog?.show()
                    }
                }
            }

            // Unexpected data gets the same reload and failure dialog as a network failure.
            override fun otherData(result: String?) {
                mScoreView.initData()
                mDialogBuilder?.setTitle(resources.getString(R.string.qiandao_shibai))
                mDialogBuilder?.setMessage(resources.getString(R.string.qiandao_shibai_1))
                mDialogBuilder?.setNegativeButton(resources.getString(R.string.qiandao_dianjifanhui), null)
                mDialogBuilder?.setCancelable(false)
                alertDialog = mDialogBuilder?.create()
                alertDialog?.show()
            }

            override fun Failure(obj: Any?) {
                mScoreView.initData()
                mDialogBuilder?.setTitle(resources.getString(R.string.qiandao_shibai))
                mDialogBuilder?.setMessage(resources.getString(R.string.qiandao_shibai_1))
                mDialogBuilder?.setNegativeButton(resources.getString(R.string.qiandao_dianjifanhui), null)
                mDialogBuilder?.setCancelable(false)
                alertDialog = mDialogBuilder?.create()
                alertDialog?.show()
            }
        }, BaseMessageReciver())

    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }

    var fromUserCenter = false
    var mLoadingView: View? = null
    // When fromUserCenter is true, this returns "#333333" and also paints the title bar white,
    // replacing the tint from onCreate if it runs afterwards.
    override fun getContent_show_top_color(): String {
        return if (fromUserCenter) {
            mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
            "#333333"
        } else {
            super.getContent_show_top_color()
        }
    }
}
