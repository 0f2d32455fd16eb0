/*
 * Full-screen host for LanmeLorMenuItemFragment: it hides the loading and empty views, titles
 * itself with the menu item's name and passes the "data" item and "user_id" extras to the
 * fragment.
 */
package com.lanmelor.activity

import android.os.Bundle
import android.view.View
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.fragment.LanmeLorMenuItemFragment
import kotlinx.android.synthetic.main.aappfactory_navigate_activity.*

class ZiMenTiMenuItemActivity:BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.aappfactory_navigate_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingView.visibility = View.GONE
        mEmptyContent.visibility = View.GONE
        val data = intent.getParcelableExtra<AuthorMenuItem>("data")
        title = data?.name
        var userId =intent.getStringExtra("user_id")
        val fragment = LanmeLorMenuItemFragment.newInstance(data!!,userId!!)
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.navigateContent,fragment).commitNowAllowingStateLoss()
    }
}
