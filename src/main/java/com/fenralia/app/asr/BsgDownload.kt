/*
 * Downloads a file from a given URL to a fixed cache path at most once per process, and in later
 * runs only when the URL changes. The in-memory cached flag ends repeat calls early. A preference
 * entry holds the last URL that downloaded, so a new process skips the download while the file is
 * still usable.
 */
package com.fenralia.app.asr

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.user.net.SSLSocketClient

import java.io.File

import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x

class BsgDownload {

    companion object {
        const val TAG = "BsgDownload"

        /**
         * Set only when the skip check passes or a download succeeds, and never reset, so a later
         * call with a different path does nothing in this process.
         */
        var cached = false

        @JvmStatic
        val SavePath = FileUtil.CACHE + "offline_word.bsg"

        @Synchronized
        @JvmStatic
        fun downloadBsg(path: String, context: Context) {
            if (cached) {
                return;
            }
            val sp = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

            // Skips the download when the stored "BsgDownload" value equals path and the file is
            // usable. The key is written after a successful download.
            if (sp.getString("BsgDownload", "") == path && FileUtil.isFileEnable(SavePath)) {
                cached = true
                return;
            }


            // Deletes any stale file before the asynchronous xUtils GET writes to SavePath; the
            // method returns before the download finishes.
            FileUtil.delFile(SavePath)

            val params = RequestParams(path)
            params.saveFilePath = SavePath
            params.sslSocketFactory = SSLSocketClient.getSSLSocketFactory()
            x.http().get(params, object : Callback.CommonCallback<File> {
                override fun onSuccess(result: File?) {
                    if (result != null) {
                        cached = true
                        sp.edit().putString("BsgDownload", path).apply()
                        Log.w(TAG, "下载完成")
                    }
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    Log.w(TAG, ex?.message.toString())
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                    Log.w(TAG, cex?.message.toString())
                }

                override fun onFinished() {
                }
            })
        }

    }
}
