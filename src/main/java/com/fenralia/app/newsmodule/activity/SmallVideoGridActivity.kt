/*
 * Shows a grid of small videos by hosting a SmallVideoNewsListFragment in its container. The
 * companion's startActivity puts the title, id and catalog into the intent extras. onCreate uses
 * the title extra for the header and passes the whole extras bundle on to the fragment as its
 * arguments.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue

import androidx.fragment.app.FragmentManager

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.video.vod.SmallVideoNewsListFragment

class SmallVideoGridActivity : BaseBackActivity() {
    var fragment: SmallVideoNewsListFragment? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_small_video_grid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleText = intent.getStringExtra("title")
        // TextUtils.isEmpty is true for both null and "", so a missing or blank title falls back
        // to the small_video string.
        setTitle(if (TextUtils.isEmpty(titleText)) getResources().getString(R.string.small_video) else titleText)
        mTitlebar_name?.paint?.setFakeBoldText(false)
        mTitlebar_name?.includeFontPadding = false
        // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX stops it
        // being scaled a second time.
        mTitlebar_name?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(R.dimen.dimen20sp).toFloat()
        )
        var fm: FragmentManager =  supportFragmentManager;
        // When the activity is recreated, the FragmentManager restores the earlier fragment.
        // Returning here stops a second copy being added to the same container.
        fragment = fm.findFragmentById(R.id.baoliao_container) as? SmallVideoNewsListFragment
        if (fragment != null) return
        val transaction = fm.beginTransaction()
        fragment = SmallVideoNewsListFragment()
        // The fragment gets the intent extras as they are, so it reads the same "title", "id" and
        // "catalog" keys.
        fragment!!.setArguments(intent.extras)
        transaction.add(R.id.baoliao_container, fragment!!)
        // commitNow attaches the fragment before onCreate returns. AllowingStateLoss means no
        // exception is thrown if state has already been saved.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        fun startActivity(context: Context, title: String?, catalogId: String?, catalogItem: CatalogItem) {
            val i = Intent()
            i.setClass(context, SmallVideoGridActivity::class.java)
            i.putExtra("title", title)
            i.putExtra("id", catalogId)
            i.putExtra("catalog", catalogItem)
            context.startActivity(i)
        }
    }
}
