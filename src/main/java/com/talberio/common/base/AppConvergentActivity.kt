/*
 * Acts as a base activity that wraps each content layout in a frame holding a tappable progress
 * label, and keeps that label in step with a bound FileUploadService. Once connected, the activity
 * registers itself as the upload listener, seeds the label from the service's current uploader
 * list, and then updates it from the listener callbacks. When inBackNeedCall is true the binding
 * runs from onCreate to onDestroy; otherwise it runs from onStart to onStop. The upload helper
 * methods forward to the service and do nothing or return defaults while it is not bound.
 */
package com.talberio.common.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talberio.common.R
import com.talberio.common.Utils
import com.talberio.common.internal.FileUploadService
import com.talberio.common.internal.MultiFileUploadListener
import com.talberio.common.internal.UploadActivity
import com.talberio.common.internal.Uploader
import com.talberio.config.AppConfigManager
import com.zalsatia.photo.manager.bean.NetMediaMeta

open class AppConvergentActivity : AppCompatActivity(), MultiFileUploadListener {
    private var mBoundService: FileUploadService? = null
    private var mProgressTextView: TextView? = null
    /**
     * Read in onCreate, onStart, onStop and onDestroy to choose where binding happens, so a
     * subclass must set it before super.onCreate runs and leave it unchanged afterward.
     */
    var inBackNeedCall = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light status bar icons are applied only when the theme config flag is "1" and the SDK
        // level is at least M.
        if ("1" == AppConfigManager.getInstance().get().theme.statusBarIintColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if(inBackNeedCall) {
            val intent = Intent(this, FileUploadService::class.java)
            bindService(intent, serviceConnection, Context.BIND_IMPORTANT)
        }
    }

    override fun onDestroy() {
        if(inBackNeedCall){
            mBoundService?.reMoveFileUploadListener(this)
        }
        super.onDestroy()
    }

    fun isUploadFinished(): Boolean {
        return mBoundService?.isUploadFinished()?: false
    }

    /**
     * Only this int overload installs the label. The setContentView(view) call below resolves to
     * the View overload, so it does not recurse. Activities that use the other overloads keep
     * mProgressTextView null, and the safe calls then skip every label update.
     */
    override fun setContentView(layoutResID: Int) {
        val view = layoutInflater.inflate(R.layout.activity_app_convergent, null)
        mProgressTextView = view.findViewById(R.id.mProgressView)
        mProgressTextView?.setOnClickListener {
            val intent = Intent(this, UploadActivity::class.java)
            startActivity(intent)
        }
        val panel = view.findViewById<ViewGroup>(R.id.contentPanel)
        layoutInflater.inflate(layoutResID, panel, true)
        setContentView(view)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds only when the service returns its LocalBinder, which needs a binding
            // inside the same process.
            val binder = service as FileUploadService.LocalBinder
            mBoundService = binder.getService()
            mBoundService!!.setFileUploadListener(this@AppConvergentActivity)
            initPendantView()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mBoundService = null
        }
    }

    private fun initPendantView() {
        // The not-null assertion relies on this method being called only right after
        // onServiceConnected sets mBoundService.
        val listOf = mBoundService!!.getAll()
        // The subclass hook receives the uploader list before the label is updated.
        onServiceConnected(listOf)
        var finished  = true
        if (listOf != null) {
            // the first uploader that is failed (3, 5), uploading (2) or waiting (0, 1) decides the indicator
            loop@ for (uploader in listOf) {
                // Positional destructuring takes status, total and size from the eighth, ninth and
                // tenth components of Uploader, so reordering its properties changes these values.
                val (_, _, _, _, _, _, _, status, total, size) = uploader
                when (status) {
                    3, 5 -> {
                        showFailed()
                        finished = false
                        break@loop
                    }
                    2 -> {
                        if(total == 0L){
                            showProgress(0)
                        }else{
                            // Gives percent done, e.g. size 50 of total 200 gives 25; total is
                            // checked for zero first so the division never divides by zero.
                            showProgress((size * 100/total).toInt())
                        }
                        finished = false
                        break@loop
                    }
                    0, 1 -> {
                        showProgress(0)
                        finished = false
                        break@loop
                    }
                }
            }
        }
        // The label hides when the list is null or no uploader has one of the statuses listed
        // above.
        mProgressTextView?.visibility = if (finished) View.GONE else View.VISIBLE
        if(listOf?.isEmpty() == true){
            mProgressTextView?.visibility = View.GONE
        }
    }

    private fun showFailed() {
        mProgressTextView?.backgroundTintList = Utils.getColorStateList(Color.parseColor("#D93636"))
        mProgressTextView?.text = "--%"
        mProgressTextView?.visibility = View.VISIBLE
    }

    private fun showProgress(value: Int) {
        mProgressTextView?.backgroundTintList = Utils.getColorStateList(Color.parseColor("#00A0E9"))
        mProgressTextView?.visibility = View.VISIBLE
        mProgressTextView?.text = "$value%"
    }

    open fun onServiceConnected(uploader: List<Uploader>) {}

    override fun onStart() {
        super.onStart()
        if(!inBackNeedCall) {
            val intent = Intent(this, FileUploadService::class.java)
            bindService(intent, serviceConnection, Context.BIND_IMPORTANT)
        }
    }

    override fun onStop() {
        super.onStop()
        if(!inBackNeedCall) {
            // The label is hidden while unbound because no callbacks reach it; the rebind in
            // onStart restores it through initPendantView.
            mProgressTextView?.visibility = View.GONE
            mBoundService?.reMoveFileUploadListener(this)
            unbindService(serviceConnection)
        }
    }

    override fun onStart(id: String) {
        mProgressTextView?.backgroundTintList = Utils.getColorStateList(Color.parseColor("#00A0E9"))
        mProgressTextView?.visibility = View.VISIBLE
        mProgressTextView?.text = "0%"
    }

    override fun onProgress(id: String, pos: Long, size: Long) {
        mProgressTextView?.backgroundTintList = Utils.getColorStateList(Color.parseColor("#00A0E9"))
        mProgressTextView?.visibility = View.VISIBLE
        if (size == 0L) {
            showProgress(0)
        } else {
            // Long arithmetic keeps pos * 100 from overflowing Int for large sizes; e.g. pos 512
            // of size 2048 shows 25%.
            showProgress((pos * 100 / size).toInt())
        }
    }

    override fun onTranscoding(id: String?) {}

    override fun onSuccess(id: String, data: NetMediaMeta) {
        mProgressTextView?.visibility = View.VISIBLE
        showProgress(100)
    }

    override fun onFail(id: String, code: Int) {
        showFailed()
    }

    override fun onCanceled(id: String) {}

    override fun onFinished(success: Int, fail: Int, canceled: Int) {
        // After any failure the label stays visible in the state the last callback left it.
        if(fail == 0){
            mProgressTextView?.visibility = View.GONE
        }
    }

    fun isUploadFinished(vararg ids: String): Boolean {
        return mBoundService?.isUploadFinished(*ids)?: false
    }

    fun retry(id: String) {
        mBoundService?.retry(id)
    }

    fun cancel(vararg ids: String) {
        mBoundService?.cancel(*ids)
    }

    fun cancelAll() {
        mBoundService?.cancelAll()
    }

    /**
     * Returns a new map that is empty when the service is not bound or returns no results.
     */
    fun getResult(vararg ids: String): Map<String, NetMediaMeta?> {
        val map: MutableMap<String, NetMediaMeta?> = HashMap()
        mBoundService?.getResult(*ids)?.let {
            map.putAll(it)
        }
        return map
    }
}
