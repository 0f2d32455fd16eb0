/*
 * Shows FileUploadService's tasks in a RecyclerView and keeps each row's state current. onStart
 * binds to the service. When the connection arrives, the activity registers itself as a
 * MultiFileUploadListener and refills the adapter from a getAll snapshot. From then on, each
 * callback becomes an adapter.update with a state constant. onStop removes the listener and
 * unbinds. The toolbar and status bar take their colours from the app theme config, and the
 * adapter's retry action calls the service.
 */
package com.talberio.common.internal

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talberio.common.R
import com.talberio.common.Utils
import com.talberio.config.AppConfigManager
import com.zalsatia.photo.manager.bean.NetMediaMeta

class UploadActivity : AppCompatActivity(), MultiFileUploadListener {
    private var mBoundService: FileUploadService? = null
    private lateinit var adapter: UploadAdapter

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // This cast is valid only because LocalBinder comes from a service running in the same
            // process.
            mBoundService = (service as FileUploadService.LocalBinder).getService()
            mBoundService?.setFileUploadListener(this@UploadActivity)
            // The adapter is cleared before refilling so that rebinding after each onStop/onStart
            // cycle does not duplicate rows.
            adapter.clear()
            adapter.addAll(mBoundService!!.getAll())
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        val config = AppConfigManager.getInstance().get()
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed.
        val themeColor = Color.parseColor(config.theme.color)
        findViewById<LinearLayout>(R.id.toolbarLayout).setBackgroundColor(themeColor)
        window.statusBarColor = themeColor
        val themeTopbarColor = Color.parseColor(config.theme.topbarColor)
        findViewById<ImageButton>(R.id.navUpButton).imageTintList =
            Utils.getColorStateList(themeTopbarColor)
        findViewById<TextView>(R.id.toolbarTitle).setTextColor(themeTopbarColor)
        findViewById<ImageButton>(R.id.navUpButton).setOnClickListener {
            this.finish()
        }

        adapter = UploadAdapter(this)
        // mBoundService is null until the connection arrives, so retries tapped before then are
        // ignored.
        adapter.setOnRetryListener {
            this@UploadActivity.mBoundService?.retry(it)
        }
        findViewById<RecyclerView>(R.id.mUploadRecyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mUploadRecyclerView).adapter = adapter
    }


    override fun onStart(id: String) {
        // The start of an upload is shown as uploading with zero progress.
        adapter.update(id, FileUploadService.STATE_UPLOADING, 0L, 0L)
    }

    override fun onProgress(id: String, pos: Long, size: Long) {
        adapter.update(id, FileUploadService.STATE_UPLOADING, pos, size)
    }

    override fun onSuccess(id: String, data: NetMediaMeta?) {
        adapter.update(id, FileUploadService.STATE_SUCCESS)
    }

    /**
     * Both failure codes appear as STATE_FAILED in the list; code is ignored.
     */
    override fun onFail(id: String, code: Int) {
        adapter.update(id, FileUploadService.STATE_FAILED)
    }

    override fun onCanceled(id: String) {
        adapter.update(id, FileUploadService.STATE_CANCELED)
    }

    override fun onFinished(success: Int, failed: Int, canceled: Int) {

    }

    override fun onTranscoding(id: String) {
        adapter.update(id, FileUploadService.STATE_TRANS_CODE)
    }


    /**
     * The only flag is BIND_IMPORTANT, without BIND_AUTO_CREATE, so binding does not create the
     * service; onServiceConnected arrives only once the service has been started through
     * startService.
     */
    override fun onStart() {
        super.onStart()
        bindService(
            Intent(this, FileUploadService::class.java),
            serviceConnection,
            BIND_IMPORTANT
        )
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before unbinding, so the service stops calling into an activity
        // that is no longer visible.
        mBoundService?.reMoveFileUploadListener(this@UploadActivity)
        unbindService(serviceConnection)
    }
}
