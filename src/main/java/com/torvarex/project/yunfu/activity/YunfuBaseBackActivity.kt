package com.torvarex.project.yunfu.activity

import android.util.TypedValue
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R

abstract class YunfuBaseBackActivity : BaseBackActivity() {
    override fun renderTitleBarIconColor() {

        mTitileBar.setBackgroundColor(0xffffffff.toInt())
        mTop_back.setPadding(0, 0, 0, 0)
        mTitlebar_name.setTextColor(0xff333333.toInt())
        mMoreText.setTextColor(0xff333333.toInt())
        mTitlebar_name.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.dimen18)
        )
        mMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen17))
        mTop_back.viewTreeObserver.addOnDrawListener {
            mTop_back.layoutParams?.run {
                width = resources.getDimensionPixelOffset(R.dimen.dimen18)
                height = resources.getDimensionPixelOffset(R.dimen.dimen28)
                mTop_back.requestLayout()
            }
        }
        mTop_back.setImageResource(R.drawable.icon_back)
    }

    override fun getStatusBarColor(): Int {
        return 0xffffffff.toInt()
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
