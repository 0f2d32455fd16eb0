/*
 * Plays a single Media passed in the "media" extra in a SimpleNativeVideoView and returns a result
 * code when the user leaves. A network item plays its videoUrl with its logo, otherwise the local
 * path is used. The player is told of resume, pause and destroy as the activity passes through
 * them; the back control and system back set 12112 and the confirm button sets 12114.
 */
package com.zalsatia.photo.manager.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.zalsatia.photo.manager.R
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.view.SimpleNativeVideoView

class VideoPreviewActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Filled from the intent in onCreate and read only there.
     */
    lateinit var media: Media

    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.previewBack)) {
            setResult(12112)
            finish()
        } else if (v == findViewById<MaterialButton>(R.id.selected_button)) {
            setResult(12114)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(12112)
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_preview_layout)
        window.statusBarColor = Color.BLACK

        media = intent.getParcelableExtra("media")

        // Only a non-null netMedia selects the remote source; its logo is passed alongside the
        // URL.
        if (media.netMedia != null){
            val netMedia = media.netMedia as NetMediaMeta
            findViewById<SimpleNativeVideoView>(R.id.mSimpleVideoPlayer).setVideoPath(netMedia.videoUrl, netMedia.logo)
        } else
        findViewById<SimpleNativeVideoView>(R.id.mSimpleVideoPlayer).setVideoPath(media.path)

        findViewById<MaterialButton>(R.id.selected_button).text = "完成"
        findViewById<RelativeLayout>(R.id.previewBack).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.selected_button).setOnClickListener(this)
    }

    override fun onDestroy() {
        // Releases the player before the activity's own teardown runs.
        findViewById<SimpleNativeVideoView>(R.id.mSimpleVideoPlayer).onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The player resumes only after the activity has resumed.
        findViewById<SimpleNativeVideoView>(R.id.mSimpleVideoPlayer).onResume()
    }

    override fun onPause() {
        super.onPause()
        // The player pauses after the activity's own pause handling has run.
        findViewById<SimpleNativeVideoView>(R.id.mSimpleVideoPlayer).onPause()
    }
}
