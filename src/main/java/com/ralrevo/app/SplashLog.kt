/*
 * Buffers splash-screen debug lines, mirrors them to logcat, and saves them to a splash folder
 * under FileUtil.LOG. Construction starts a countdown: if it finishes before destroy(), the buffer
 * is saved as a stuck_ file; otherwise destroy() saves a normal_ file. Both saves need external
 * storage permission and append the context hash code.
 */
package com.ralrevo.app

import android.content.Context
import android.util.Log
import com.fenralia.app.assembly.util.CountDownTimerUtil
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.PermissionKit
import java.text.SimpleDateFormat
import java.util.Locale

class SplashLog(val context: Context) {
    val buff = StringBuffer()
    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA)

    /**
     * 超过15秒仍未离开启动页则保存日志
     */
    private val countDown = object : CountDownTimerUtil(1000 * 15, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (!PermissionKit.hasExternalStoragePermission(context))
                return
            buff.append("\nHASH_CODE=${context.hashCode()}")
            FileUtil.saveTextFile(FileUtil.LOG + "splash/stuck_" + sdf.format(System.currentTimeMillis()) + ".txt", buff.toString())
        }
    }

    init {
        countDown.start()
    }

    fun d(tag: String, msg: String) {
        buff.apply {
            append("\n$tag = $msg")
        }
        Log.d(tag, msg)
    }

    fun destroy() {
        // Cancelling first keeps the countdown from also writing a stuck_ file.
        countDown.cancel()
        // Nothing logged means no normal_ file.
        if (buff.isEmpty())
            return
        if (!PermissionKit.hasExternalStoragePermission(context))
            return
        buff.append("\nHASH_CODE=${context.hashCode()}")
        FileUtil.saveTextFile(FileUtil.LOG + "splash/normal_" + sdf.format(System.currentTimeMillis()) + ".txt", buff.toString())
    }
}
