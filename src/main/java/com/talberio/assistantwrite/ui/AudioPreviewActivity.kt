/*
 * Previews one audio clip. onCreate binds to AudioService, colors the status bar and top bar from
 * the app config, and reads "url" and "title" from the launching intent. Once the service
 * connects, onServiceConnected hands the service to the AudioPrePlayer view and loads the url that
 * onCreate stored. onPause pauses playback, and onDestroy stops the player before unbinding.
 */
package com.talberio.assistantwrite.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talberio.assistantwrite.R
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.config.AppConfigManager
import com.telbefen.publiclibrary.audio.AudioPrePlayer
import com.telbefen.publiclibrary.audio.AudioService
import org.jetbrains.anko.backgroundColor

/**
 * The activity is its own ServiceConnection, so the bind in onCreate reports back to
 * onServiceConnected and onServiceDisconnected below.
 */
class AudioPreviewActivity : AppConvergentActivity(), ServiceConnection {
    /**
     * Set in onCreate and read only when the service connects, which is why it is kept as a field.
     */
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_preview)
        val binderIntent = Intent()
        binderIntent.setClass(this, AudioService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running, so the player gets a service
        // even when nothing else has started one.
        bindService(binderIntent, this, Context.BIND_AUTO_CREATE)
        val config = AppConfigManager.getInstance().get()

        val statusBarColor = Color.parseColor(config.theme.color)
        window.statusBarColor = statusBarColor

        val topBarTextColor = Color.parseColor(config.theme.topbarColor)
        val layout = findViewById<RelativeLayout>(R.id.topBarLayout)
        layout.backgroundColor = statusBarColor
        val back = findViewById<ImageView>(R.id.back)
        back.imageTintList = Utils.getColorStateList(topBarTextColor)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        val makeSure = findViewById<TextView>(R.id.makeSure)
        makeSure.visibility = View.GONE

        val title = findViewById<TextView>(R.id.titleTextView)
        // The top-bar title stays blank, and the clip's title goes to nameView instead.
        title.text = ""
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)

        url = intent.getStringExtra("url")
        var titleValue = intent.getStringExtra("title")

        val nameView = findViewById<TextView>(R.id.nameView)
        nameView.text = titleValue
    }

    override fun onPause() {
        findViewById<AudioPrePlayer>(R.id.audioPlayer)?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<AudioPrePlayer>(R.id.audioPlayer)?.stop()
        // Stopping comes first so the player no longer uses the service once this binding is
        // released; this pairs with bindService in onCreate.
        unbindService(this)
        super.onDestroy()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Any binder that is not AudioService.MyBinder is ignored, so the player never gets a
        // service or url in that case.
        if (service is AudioService.MyBinder) {
            findViewById<AudioPrePlayer>(R.id.audioPlayer)?.audioService = service.getService()
            findViewById<AudioPrePlayer>(R.id.audioPlayer)?.setTitle("")
            findViewById<AudioPrePlayer>(R.id.audioPlayer)?.setUrlAsync(url.toString())
        }
    }
}
