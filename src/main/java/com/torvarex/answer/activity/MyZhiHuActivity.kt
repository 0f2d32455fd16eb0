/*
 * Shows ZhiHuFragment in R.id.container under a title taken from the "title" extra, falling back
 * to a fixed default when that extra is missing or empty. Every extra the activity received is
 * handed on to the fragment as its arguments. The page uses a white status bar and a white title
 * bar with #333333 as the top content color.
 */
package com.torvarex.answer.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import com.torvarex.answer.fragment.ZhiHuFragment
import com.google.android.answer.R
import com.fenralia.app.model.activity.BaseBackActivity

class MyZhiHuActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_my_zhi_hu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ti =  intent.getStringExtra("title")
        // TextUtils.isEmpty is true for both null and "", so either case gets the default title.
        title =if (TextUtils.isEmpty(ti) )"我的问答" else ti
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here would stack a duplicate in the container.
        if (savedInstanceState != null) return
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = ZhiHuFragment()
        // The whole extras bundle is passed on unchanged, including the "title" entry.
        fragment.arguments = intent.extras
        fragmentTransaction.add(R.id.container, fragment)
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun getContent_show_top_color(): String {
        // Besides returning the color string, this paints the title bar white as a side effect.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return  "#333333"
    }

    override fun getStatusBarColor(): Int {
        return  Color.WHITE
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
    companion object {

        /**
         * Builds an explicit intent whose only extra is the title read back in onCreate.
         */
        fun startActivity( context: Context, title: String){
            val intent = Intent()
            intent.setClass(context, MyZhiHuActivity::class.java)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
