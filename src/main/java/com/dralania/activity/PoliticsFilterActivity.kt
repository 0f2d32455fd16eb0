/*
 * Shows two groups of single-choice chips: fixed filter conditions read from a string array, and,
 * only when opened from navigation, a list of authors loaded over the network. The chosen
 * condition and author id live in currentCondition and currentId. Both are seeded from the
 * launching intent, and every user check writes them straight into the result intent through
 * callResult, so confirming only has to finish. The companion's overloads all funnel into the last
 * one, which builds that intent. The author request's Disposable is kept and disposed in finish.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.views.RadioButtonX
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.view.WrapLinearLayout
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.qmuiteam.qmui.kotlin.onClick

import io.reactivex.disposables.Disposable

class PoliticsFilterActivity : BaseBackActivity4NoDetail() {
    /**
     * Holds the author-list subscription; it stays null when fromNav is false, because the request
     * is never made then.
     */
    var disposable: Disposable? = null

    /**
     * Decides which condition array is used, the checked text colour in createItem, and whether
     * the author section is shown and loaded.
     */
    var fromNav = false
    /**
     * Each entry is "name|id"; onCreate reads index 1 after splitting on "|", so an entry without
     * "|" throws.
     */
    lateinit var politics_filter: Array<String>

    //选择的结果
    var currentCondition: String? = "-1"
    /**
     * An empty or null value means "all authors"; showResult checks the 全部 chip in that case.
     */
    var currentId: String? = ""
    override fun renderTitleBarIconColor() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is required: if it is missing, the null result fails the non-null cast and
        // onCreate throws.
        var navigate = intent.getParcelableExtra<Parcelable>(NavigateArg) as ICatalogNav

        // politics_type 为4或5时隐藏筛选条件
        if (navigate.getPolitics_type() == 4 || navigate.getPolitics_type() == 5) {
            // INVISIBLE rather than GONE, so the hidden section still takes up its layout space.
            findViewById<ScrollView>(R.id.bottomFilter).setVisibility(View.INVISIBLE)
        } else {
            findViewById<ScrollView>(R.id.bottomFilter).setVisibility(View.VISIBLE)
        }

        //动态设置筛选对象标题
        val pobjfilter = findViewById<TextView>(R.id.pobjfilter)
        pobjfilter?.setText(resources.getString(R.string.politics_objects, navigate.getPolitics_identification()))


        fromNav = intent.getBooleanExtra(FROM_NAV, false)
        politics_filter = if (fromNav) {
            resources.getStringArray(R.array.politics_filter)
        } else {
            resources.getStringArray(R.array.politics_media_filter)
        }
        currentId = intent.getStringExtra("CURRENT_AUTHORID")

        currentCondition = intent.getStringExtra("POLITICS_FILTER_CONDITION")
        // Same fallback as the launcher, which already writes "-1" for an empty condition.
        if (null == currentCondition) {
            currentCondition = "-1"
        }
        setTitle(R.string.politics_filter)

        setBackText("取消", resources.getColor(com.fenralia.app.newsmodule.R.color._666))
        setMoreText("确定", resources.getColor(com.fenralia.app.newsmodule.R.color._666))
        mTop_back.setVisibility(View.GONE)
        mMoreText.setVisibility(View.VISIBLE)
        mBackText.setVisibility(View.VISIBLE)
        // Confirm only finishes, since each check has already called setResult; if the user
        // checked nothing, the activity's default RESULT_CANCELED is returned.
        mMoreText.onClick {
            finish()
        }
        mBackText.onClick {
            cancelResult()
        }
        // Makes the chips act as a radio group by hand. Unchecking a sibling calls this listener
        // again with isChecked false, which does nothing. Every child of the parent is cast to
        // RadioButtonX, so the container must hold only those.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                // The tag is the id string that createItem stored; a null tag leaves the previous
                // condition in place.
                val tag = (buttonView.tag as String?)
                if (null != tag)
                    currentCondition = tag
                callResult()
                val parent = buttonView.parent as ViewGroup
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i) as RadioButtonX
                    if (child != buttonView) {
                        child.isChecked = false
                    }
                }
            }
        }
        for (i in politics_filter.indices) {
            val item = politics_filter[i]
            val strings = item.split("|")
            val name = strings[0]
            val id = strings[1]
            val b = createItem(name, id)
            // The chip is pre-checked before its listener is attached, so restoring the incoming
            // state does not call callResult.
            if (currentCondition == id) {
                b.isChecked = true
            }
            b.setOnCheckedChangeListener(listener)
            findViewById<WrapLinearLayout>(R.id.wrap_state).addView(b)
        }

        // Outside navigation the author section is hidden and no request is made.
        if (!fromNav) {
            findViewById<LinearLayout>(R.id.caonimei).visibility = View.GONE
            return
        }

        findViewById<LinearLayout>(R.id.caonimei).visibility = View.VISIBLE
        // The raw response is converted to AuthorListResult and its scheduling is set by RxUtils.
        // A failure is only logged, leaving just the condition chips.
        disposable = DataInvokeUtil.getLanmeLorApi()
            .politicsAuthorList
            .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("APPTAG", "$it")
                showResult(it)
            }) {
                Log.w("APPTAG", "$it")
            }
    }

    /**
     * Builds a fresh intent on each call, so the last check before finishing decides the result.
     */
    fun callResult() {
        val intent = Intent()
        intent.putExtra("POLITICS_FILTER_CONDITION", currentCondition)
        intent.putExtra("CURRENT_AUTHORID", currentId)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Replaces any result set by earlier checks before closing.
     */
    fun cancelResult() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }


    /**
     * Appends an "all" chip followed by one chip per author to the obj container, without clearing
     * it first. The "all" chip carries an empty authorId and gets wider side padding than
     * createItem gives.
     */
    fun showResult(data: AuthorListResult) {
        val cur = PoliticsAuthorItem()
        cur.authorId = ""
        val allItem = createItem("全部", cur)
        val dimen25 = resources.getDimensionPixelOffset(R.dimen.dimen25)
        val dimen10 = resources.getDimensionPixelOffset(R.dimen.dimen10)
        allItem.setPaddingRelative(dimen25, dimen10, dimen25, dimen10)
        findViewById<WrapLinearLayout>(R.id.obj).addView(allItem)
        // Checked before the listener is attached, so no result is set for this default.
        if (TextUtils.isEmpty(currentId)) {
            allItem.isChecked = true
        }
        val listener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                var bindData: PoliticsAuthorItem? = null
                val tag = buttonView.tag
                if (tag is PoliticsAuthorItem)
                    bindData = tag
                // Reset first, so a tag that is not a PoliticsAuthorItem selects "all".
                currentId = ""
                if (bindData != null) {
                    currentId = bindData.authorId
                }
                callResult()
                val parent = buttonView.parent as ViewGroup
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i) as RadioButtonX
                    if (child != buttonView) {
                        child.isChecked = false
                    }
                }
            }
        }
        allItem.setOnCheckedChangeListener(listener)
        val resultData = data.data
        if (null != resultData) {
            val meta = resultData.meta

            if (null != meta) {
                for (m in meta) {
                    val item = createItem(m.userName, m)
                    // Skipped when currentId is empty; otherwise an author with an empty authorId
                    // would be checked alongside the "all" chip.
                    if (!TextUtils.isEmpty(currentId)) {
                        if (m.authorId == currentId) {
                            item.isChecked = true
                        }
                    }
                    item.setOnCheckedChangeListener(listener)
                    findViewById<WrapLinearLayout>(R.id.obj).addView(item)
                }
            }
        }
    }

    /**
     * Builds one chip; data becomes its tag, which is an id String for condition chips and a
     * PoliticsAuthorItem for author chips, matching what each listener reads back. Checked text
     * uses the tint colour from navigation and the server main colour otherwise.
     */
    fun createItem(title: String, data: Any? = null): RadioButtonX {
        val radioButtonX = RadioButtonX(this)
        val dime15 = resources.getDimensionPixelOffset(R.dimen.dime_18)
        val dimen10 = resources.getDimensionPixelOffset(R.dimen.dimen10)
        radioButtonX.setPaddingRelative(dime15, dimen10, dime15, dimen10)
        radioButtonX.text = title
        val drawable = ContextCompat.getDrawable(this, R.drawable.politics_condition_bg) as GradientDrawable
        drawable.setColor(Color.parseColor("#F8F9FE"))
        drawable.setStroke(1, DefaultBgUtil.getTintColor(this));
        radioButtonX.checkedBgDrawable = drawable
        val uncheck = ContextCompat.getDrawable(this, R.drawable.politics_uncheck_condition_bg)
        radioButtonX.uncheckedBgDrawable = uncheck
        radioButtonX.gravity = Gravity.CENTER
        radioButtonX.drawableType = 0
        radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
        radioButtonX.setMaxLines(1)
        radioButtonX.includeFontPadding = false
        if (fromNav) {
            radioButtonX.checkedTextColor = DefaultBgUtil.getTintColor(this)
        } else {
            val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
            val mainColor = appServerConfigInfo.getMainColor()
            radioButtonX.checkedTextColor = mainColor
        }
        // As a 32-bit ARGB int this is 0xFF333333, an opaque dark grey.
        radioButtonX.uncheckedTextColor = -0xcccccd
        radioButtonX.updateEffDrawable()
        radioButtonX.tag = data
        return radioButtonX
    }

    /**
     * This override also ends with a cancelled result.
     */
    override fun moreClicked() {
        cancelResult()
    }

    /**
     * Disposing here stops a pending author request on both confirm and cancel.
     */
    override fun finish() {
        super.finish()
        disposable?.let {
            it.dispose()
        }
    }
    override fun getLayoutResID(): Int = R.layout.activity_politics_filter

    companion object {

        /**
         * Intent key for the boolean that sets fromNav.
         */
        const val FROM_NAV = "FROM_NAV"


        /**
         * Delegates with a null condition. The call resolves to the four-argument overload, then
         * the five-argument one, then the full one, so this chain always passes isFromNav false.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            requestCode: Int,
            navigate: ICatalogNav
        ) {
            startActivityForResult(
                context,
                requestCode,
                null,
                navigate = navigate
            )
        }
        /**
         * Passes a null authorId, which the full overload stores as-is; currentId then reads back
         * null and the "all" chip is checked.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            requestCode: Int,
            current_condition: String?,
            navigate: ICatalogNav
        ) {
            startActivityForResult(
                context,
                requestCode,
                current_condition,
                null,
                navigate = navigate
            )
        }

        /**
         * Fixes isFromNav to false, so only direct callers of the full overload can open the
         * author section.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            requestCode: Int,
            current_condition: String?,
            authorId: String?,
            navigate: ICatalogNav
        ) {
            startActivityForResult(
                context,
                requestCode,
                current_condition,
                authorId,
                false,
                navigate = navigate
            )
        }

        /**
         * Intent key for the ICatalogNav, which must also be Parcelable or the cast below throws.
         */
        const val NavigateArg = "NavigateArg"

        /**
         * Launches the filter and writes every extra onCreate reads. A null or empty condition
         * becomes "-1", for example a null current_condition gives POLITICS_FILTER_CONDITION "-1".
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            requestCode: Int,
            current_condition: String? = null,
            authorId: String? = null,
            isFromNav: Boolean = false,
            navigate: ICatalogNav
        ) {
            val intent = Intent(context, PoliticsFilterActivity::class.java)
            intent.putExtra(NavigateArg, navigate as Parcelable)

            if (TextUtils.isEmpty(current_condition)) {
                intent.putExtra("POLITICS_FILTER_CONDITION", "-1")
            } else {
                intent.putExtra("POLITICS_FILTER_CONDITION", current_condition)
            }
            intent.putExtra(FROM_NAV, isFromNav)
            intent.putExtra("CURRENT_AUTHORID", authorId)

            // Starts the activity from the host activity found for the context, so that activity
            // receives onActivityResult with requestCode.
            val hostActivity = ViewUtils.searchTintContextHostActivity(context)
            hostActivity.startActivityForResult(intent, requestCode)
        }
    }
}
