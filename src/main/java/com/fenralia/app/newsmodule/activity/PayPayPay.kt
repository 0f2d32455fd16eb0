/*
 * Payment screen for an article: it shows the article title, lets the user pick a year and month
 * on two wheel pickers, checks three required text fields and then opens a PayDialog. The article
 * comes from a parcelable extra and is fetched again on every onResume, so the dialog gets the
 * latest copy. yearIndex and monthIndex are shared by the wheel listeners, onCreate and
 * showDatePicker, while setPayDateStr writes the wheels' current items into the date label. The
 * pay button stays disabled while the dialog is open.
 */
package com.fenralia.app.newsmodule.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.fenralia.app.appfactory.view.WheelView
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.pay.BuyStatusListener
import com.fenralia.app.newsmodule.pay.PayDialog
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class PayPayPay : BaseBackActivity() {

    override fun getLayoutResID(): Int {

        return R.layout.paypaypay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the data extra is missing, so the lateinit articleItem is always set
        // before anything reads it.
        articleItem = intent.getParcelableExtra<ArticleItem>("data") as ArticleItem

        this.title = "党费"

        findViewById<TextView?>(R.id.payName)?.text = articleItem.title

        findViewById<TextView?>(R.id.payDate)?.setOnClickListener {
            showDatePicker()
        }

        findViewById<View?>(R.id.tv_cancel)?.setOnClickListener {
            findViewById<View?>(R.id.payDateChooseView)?.visibility = View.GONE
            setPayDateStr()
        }

        findViewById<View?>(R.id.tv_sure)?.setOnClickListener {
            findViewById<View?>(R.id.payDateChooseView)?.visibility = View.GONE
            setPayDateStr()
        }

        val yearView = findViewById<View?>(R.id.yearView) as WheelView
        val monthView = findViewById<View?>(R.id.monthView) as WheelView
        yearView.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {

            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
                // The reported index is reduced by the wheel's offset, and the result is stored as
                // the position later passed back to setSeletion.
                yearIndex = selectedIndex - yearView.offset
                setPayDateStr()
            }
        })

        val yearList = mutableListOf<String>()
        var minYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        minYear -= 2
        val maxYear: Int = Calendar.getInstance().get(Calendar.YEAR) + 2
        if (minYear <= maxYear) for (i in minYear..maxYear) {
            yearList.add(i.toString())
        }
        // Index 2 is the middle of the five entries (current year minus two to plus two), which is
        // the current year.
        yearIndex = 2
        yearView.setItems(yearList)
        yearView.setSeletion(yearIndex)


        monthView.offset = 2
        val monthList = mutableListOf<String>()
        for (i in 1..12) monthList.add(i.toString())
        monthView.setItems(monthList)
        monthView.setOnWheelViewListener(object : WheelView.OnWheelViewListener(){
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
                // With this wheel's offset of 2, a reported index of 2 gives monthIndex 0, the
                // item "1".
                monthIndex = selectedIndex - monthView.offset
                setPayDateStr()
            }
        })
        // Calendar.MONTH is 0-based, like the index into monthList whose first item is "1"; in
        // March MONTH is 2 and the wheel shows "3".
        monthIndex = 0 + Calendar.getInstance().get(Calendar.MONTH)
        monthView.setSeletion(monthIndex)

        findViewById<Button?>(R.id.payappfac)?.background = DefaultBgUtil.generateRoundShapeDrawable(
            resources.getDimensionPixelSize(R.dimen.dimen3), -0x1854DF
        )
        findViewById<Button?>(R.id.payappfac)?.setOnClickListener { v -> goPay() }

        // Fills the date label once with the initial selections.
        setPayDateStr()
    }

    /**
     * Positions in yearList and monthList; the wheel listeners and onCreate write them, and
     * showDatePicker restores them into the wheels.
     */
    var yearIndex = 0
    var monthIndex = 0

    lateinit var articleItem: ArticleItem

    override fun onResume() {
        super.onResume()
        invokePrice()
    }

    /**
     * Runs each time the screen returns to the front. A failure or a null result keeps the
     * previous item, so goPay always has an article.
     */
    fun invokePrice() {
        DataInvokeUtil.getArticleByIdWithUid(articleItem.id.toString(), "", UserInfo.getUserInfo(this).userid, 1, 1,
            object : LoadNetworkBack<ArticleItemReciver?> {
                override fun Failure(o: Any) {}
                override fun otherData(result: String?) {}
                override fun Success(result: ArticleItemReciver?) {
                    result?.articleItem?.let {
                        articleItem = it
                    }
                }
            }, ArticleItemReciver()
        )
    }

    fun goPay() {

        // The checks run in order and stop at the first empty field, each with its own toast. If
        // the view is absent, ?. yields null and toString gives the non-empty text "null".
        if (findViewById<EditText?>(R.id.partyGroupName)?.getText().toString().length == 0) {
            ToastUtil.show(this, "请输入党支部名称")
            return
        }

        if ((findViewById<EditText?>(R.id.name)?.getText()).toString().length == 0) {
            ToastUtil.show(this, "请输入姓名")
            return
        }

        if (findViewById<EditText?>(R.id.number)?.getText().toString().length == 0) {
            ToastUtil.show(this, "请输入身份证号")
            return
        }

        // Login is checked only after the fields pass; when logged out, the login flow starts and
        // the user has to tap pay again.
        val instance = UserInfo.getUserInfo(this)
        if (!instance.isLogin) {
            LoginUtils.invokeLogin(this)
            return
        }

        // Stops repeat taps while the dialog is up; both dismiss and onBuyFail make the button
        // clickable again.
        findViewById<Button?>(R.id.payappfac)?.setClickable(false)

        var payDialog = PayDialog(this, articleItem, instance.userid, sourceJSONString(articleItem),
            object : BuyStatusListener {
                override fun onBuySuccess(): Boolean {
                    ToastUtil.show(this@PayPayPay, "缴纳党费成功")
                    finish()
                    return false
                }

                override fun onBuyFail() {
                    findViewById<Button?>(R.id.payappfac)?.setClickable(true)
                    ToastUtil.show(this@PayPayPay, "缴纳党费失败，请稍候再试")
                }
            }
        )

        payDialog.setOnDismissListener {
            findViewById<Button?>(R.id.payappfac)?.setClickable(true)
        }
        payDialog.show()
        payDialog.showPayMethodLayout()

    }

    /**
     * Restores the stored indices each time the picker opens. Cancel and confirm behave the same:
     * both hide the picker and keep whatever the wheels last selected.
     */
    fun showDatePicker() {
        findViewById<View?>(R.id.payDateChooseView)?.visibility = View.VISIBLE

        val yearView = findViewById<View?>(R.id.yearView) as WheelView
        val monthView = findViewById<View?>(R.id.monthView) as WheelView
        yearView.setSeletion(yearIndex)
        monthView.setSeletion(monthIndex)

        setPayDateStr()
    }

    /**
     * Builds the description handed to PayDialog: category, operation and a meta object with type,
     * title, summary, url, logo and id. If a put into meta throws, output is still empty and "{}"
     * is returned.
     */
    private fun sourceJSONString(articleItem: ArticleItem): String {
        var output = JSONObject()
        try {
            val meta = JSONObject()
            meta.put("type", articleItem.type)
            meta.put("title", articleItem.title)
            meta.put("summary", articleItem.summary)
            meta.put("url", articleItem.url)
            meta.put("logo", articleItem.logo)
            meta.put("id", articleItem.id)
            output.put("category", "article")
            output.put("meta", meta)
            output.put("operation", "缴纳党费")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return output.toString()
    }

    /**
     * Reads each wheel's selected item rather than yearIndex or monthIndex and puts the label's
     * year and month characters after the two values.
     */
    fun setPayDateStr() {
        val yearView = findViewById<View?>(R.id.yearView) as WheelView
        val monthView = findViewById<View?>(R.id.monthView) as WheelView
        findViewById<TextView?>(R.id.payDate)?.text = "" + yearView.seletedItem + "年" + monthView.seletedItem + "月"
    }
}
