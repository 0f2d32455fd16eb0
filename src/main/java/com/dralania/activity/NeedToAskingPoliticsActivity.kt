/*
 * Hosts the form for writing a question or letter to a politics target, picking the title bar
 * style from the catalog item's politics_type and placing one fragment in frame_content. Callers
 * launch it through one of two companion helpers: both store the CatalogItem under NavigateArg,
 * and they add either the object-politics flag with a PoliticsAuthorItem or the title, target
 * department and content-list flag. onCreate reads these extras, sets the title, then builds the
 * fragment unless one survives recreation. For types other than 4 and 5 the bar gets text cancel
 * and submit buttons, and submit calls onSubmit on the hosted fragment.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.fenralia.app.assembly.util.isFastClick
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.dralania.fragment.NavNeedToAskingPoliticsFragment
import com.dralania.fragment.NeedToAskingPoliticsFragment
import com.dralania.model.filter.PoliticsAuthorItem

import kotlin.jvm.JvmStatic

class NeedToAskingPoliticsActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_need_to_asking
    }

    /**
     * Keeps the hosted fragment for the submit button; it comes from the fragment manager after
     * recreation or from buildFragment.
     */
    var fragment: NeedToAskingPoliticsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NavigateArg is required: assigning to the non-null type makes a missing extra throw
        // here.
        val navigate: CatalogItem =
            intent.getParcelableExtra(NavigateArg)
        when (navigate.politics_type) {
            // Types 4 and 5 get fixed literal titles and keep the default bar; every other type
            // gets a formatted title and the white bar with text buttons.
            4, 5 -> {
                title = if (navigate.politics_type == 4) {
                    "给书记写信"
                } else {
                    "给专员写信"
                }
            }
            else -> {
                title = resources.getString(R.string.iwant_ask_politic, navigate.politics_identification)
                setPoliticsTitleBar()
            }
        }

        // Applied for every type: plain weight, no font padding and a pixel size read from
        // dimen20sp.
        if (mTitlebar_name != null) {
            mTitlebar_name.paint.isFakeBoldText = false
            mTitlebar_name.includeFontPadding = false
            mTitlebar_name.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                    R.dimen.dimen20sp
                ).toFloat()
            )
        }
        val supportFragmentManager = supportFragmentManager
        // After a configuration change or a restore, the manager already holds the fragment, so it
        // is reused instead of adding a second copy.
        fragment = supportFragmentManager.findFragmentById(R.id.frame_content) as? NeedToAskingPoliticsFragment
        if (fragment != null) return
        val transaction = supportFragmentManager.beginTransaction()
        fragment = buildFragment(navigate)
        transaction.add(R.id.frame_content, fragment!!)
        // commitNow attaches the fragment before onCreate returns, and the state-loss variant
        // avoids an exception if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    override fun setRootViewBackground() {
        mRootView.setBackgroundColor(0xF5F5F5)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    private fun setPoliticsTitleBar() {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        mTitlebar_name.setTextColor(resources.getColor(R.color._333))

        setBackText("取消", resources.getColor(R.color._666))
        setMoreText("提交", resources.getColor(R.color._666))

        mBackText.setOnClickListener { finish() }
        // Submits only when isFastClick returns true, and only if a fragment is present.
        mMoreText.setOnClickListener {
            if (isFastClick()) {
                fragment?.onSubmit()
            }
        }
        // Hides the arrow back button so the cancel text takes its place.
        mTop_back.visibility = View.GONE
        mMoreText.visibility = View.VISIBLE
        mBackText.visibility = View.VISIBLE
    }

    private fun buildFragment(navigate: CatalogItem): NeedToAskingPoliticsFragment {
        val title: String? = intent.getStringExtra("title")
        var fragment: NeedToAskingPoliticsFragment?
        val bundle: Bundle

        // Object-politics launches get the nav variant, with the PoliticsAuthorItem passed through
        // and content list loading off; the title extra is not forwarded in this branch.
        if (OBJECT_POLITICS == intent.getStringExtra(TYPE)) {
            fragment = NavNeedToAskingPoliticsFragment()
            bundle = Bundle()
            bundle.putParcelable("catalog", navigate)
            bundle.putBoolean("needInvokeContentListApi", false)
            bundle.putParcelable(
                Intent.ACTION_ATTACH_DATA, intent.getParcelableExtra<PoliticsAuthorItem>(
                    Intent.ACTION_ATTACH_DATA
                )
            )
            fragment.arguments = bundle

            return fragment
        }

        fragment = NeedToAskingPoliticsFragment()
        bundle = Bundle()
        bundle.putParcelable("catalog", navigate)
        val targetDepartment = intent.getStringExtra("targetDepartment")
        // A missing or empty id falls back to the catalog's catid, so a launch with id "" sends
        // navigate.catid.
        bundle.putString("targetDepartment", if (TextUtils.isEmpty(targetDepartment)) navigate.catid else targetDepartment)
        bundle.putBoolean(
            "needInvokeContentListApi",
            intent.getBooleanExtra("needInvokeContentListApi", true)
        )
        // May be null for launches that never set a title extra.
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        const val OBJECT_POLITICS = "object_politics"
        const val TYPE = "type"
        const val NavigateArg = "NavigateArg"

        /**
         * The author item is written even when null, and the nav fragment then receives a null
         * value under ACTION_ATTACH_DATA.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivityWithObjectPolitics(
            context: Context, politicsAuthorItem: PoliticsAuthorItem? = null,
            navigate: CatalogItem
        ) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra(TYPE, OBJECT_POLITICS)
            intent.putExtra(NavigateArg, navigate as Parcelable)
            intent.putExtra(
                Intent.ACTION_ATTACH_DATA,
                politicsAuthorItem as Parcelable?
            )
            context.startActivity(intent)
        }

        /**
         * id becomes targetDepartment, which buildFragment replaces with catid when it is empty.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            title: String,
            mediaAuthorId: String,
            id: String,
            needInvokeContentListApi: Boolean = true,
            navigate: CatalogItem
        ) {
            val intent = Intent(context, NeedToAskingPoliticsActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("targetDepartment", id)
            intent.putExtra(NavigateArg, navigate as Parcelable)
            intent.putExtra("needInvokeContentListApi", needInvokeContentListApi)
            context.startActivity(intent)
        }
    }
}
