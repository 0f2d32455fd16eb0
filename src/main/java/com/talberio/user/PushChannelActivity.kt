/*
 * Themes the toolbar, status bar, title and back button from the app config, sets up a vertical
 * list, then requests the account's push channels with the stored access token. When the result
 * arrives, the progress bar is hidden in every case. The channels then either fill the adapter or
 * give way to the empty view with a reason.
 */
package com.talberio.user

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.talberio.repository.UserRepository
import com.talberio.user.adapter.PushChannelAdapter

/**
 * Lists the push channels bound to the signed-in account.
 */
class PushChannelActivity : AppConvergentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_channel)
        val config = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // a bad theme value stops the screen here.
        val bgColor = Color.parseColor(config.theme.color)
        findViewById<View>(R.id.toolbar).setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        val topbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<TextView>(R.id.titleView).setTextColor(topbarColor)
        findViewById<ImageButton>(R.id.backButton).imageTintList = Utils.getColorStateList(topbarColor)
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }

        val adapter = PushChannelAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        load {
            UserRepository.getPushChannel(UserManager(this).user.accessToken)
        }.then {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            val channels = it.data?.meta
            // Both a failed call and a successful one whose meta is null or empty fall to the
            // empty view; only a successful, non-empty list reaches the adapter.
            if (it.state && !channels.isNullOrEmpty()) {
                adapter.addAll(channels)
            } else {
                // The text tells the two cases apart: the empty-list string on success, or the
                // error description on failure, which leaves the view blank when it is null.
                findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.emptyView).text =
                    if (it.state) getString(R.string.la_push_channel_empty) else it.error?.description
            }
        }
    }
}
