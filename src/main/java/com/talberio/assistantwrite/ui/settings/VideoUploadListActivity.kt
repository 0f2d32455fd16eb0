/*
 * Shows the video upload list screen: it supplies its layout, tints the top bar, title, confirm
 * text and back icon from the base activity's colours, and wires the back area to close the
 * screen. The activity is its own click listener and service connection, so the same object is
 * what gets passed to unbindService when leaving.
 */
package com.talberio.assistantwrite.ui.settings

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.service.VideoUploadService
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.common.Utils
import com.talberio.pickersdk.interfaces.NotifyServiceTask

class VideoUploadListActivity : BaseActivity(), View.OnClickListener,
    ServiceConnection, NotifyServiceTask {
    override fun setLayoutResId(): Int {
        return R.layout.video_upload_list_layout
    }

    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout)
            .setBackgroundColor(color)
        findViewById<TextView>(R.id.makeSure).setTextColor(topBarTextColor)
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)
        val back = findViewById<ImageView>(R.id.back)
        back.imageTintList = Utils.getColorStateList(topBarTextColor)
    }

    override fun initViewData() {
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(this)
    }

    override fun initBundleData() {
    }


    private var uploadService: VideoUploadService? = null
    override fun notifyTask() {

    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

    override fun onClick(v: View?) {
        // Compares against the view looked up by id, so only the back area reacts and any other
        // clicked view does nothing.
        if (v == findViewById<RelativeLayout>(R.id.backLayout)) {
            try {
                // unbindService throws IllegalArgumentException when this connection was never
                // bound; the catch absorbs that so finish still runs.
                unbindService(this)
            } catch (e: IllegalArgumentException) {
                // This connection was not bound; nothing to release.
            }
            finish()
        }
    }
}
