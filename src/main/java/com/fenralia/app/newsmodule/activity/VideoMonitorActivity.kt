/*
 * Hosts a VideoMonitorFragment that is told to show a back control. startActivity sets the title
 * extra, and onCreate adds the fragment into the container only on first creation.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.videomonitor.VideoMonitorFragment

class VideoMonitorActivity() : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_video_monitor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var titleText = intent.getStringExtra("title")
        var fm: FragmentManager = supportFragmentManager;
        // savedInstanceState is non-null only after recreation, when the fragment manager has
        // already restored the fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = fm.beginTransaction()
            var fragment = VideoMonitorFragment()
            // The fragment gets a new bundle holding only showBack=true, not the intent extras.
            var fragmentArgs= Bundle()
            fragmentArgs.putBoolean("showBack",true);
            fragment.arguments = fragmentArgs
            transaction.add(R.id.container, fragment)
            transaction.commitNowAllowingStateLoss()
        }
    }

    companion object {
        fun startActivity(context: Context, title: String) {
            val photoAlbumIntent = Intent()
            photoAlbumIntent.setClass(context, VideoMonitorActivity::class.java)
            photoAlbumIntent.putExtra("title", title)
            context.startActivity(photoAlbumIntent)
        }
    }
}
