/*
 * Shows a document in a TbsReaderView, either from a local path passed in the intent or from a
 * copy of a URL kept in a per-package folder on external storage. onCreate picks the source: a
 * cached, non-empty copy is opened at once, and otherwise download streams the URL on a worker
 * thread. The worker then hands the file back to openFile on the UI thread. openFile rejects empty
 * files, prepares a temp folder, and attaches the reader only if it accepts the detected type. The
 * reader is stopped in onDestroy.
 */
package com.fenralia.app.newsmodule.activity

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.FileTypeJudge
import com.tencent.smtt.sdk.TbsReaderView

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class FileReadActivity : BaseBackActivity(), TbsReaderView.ReaderCallback {

    /**
     * Created in onCreate before any openFile call, which dereferences it with !!; it joins the
     * layout only after preOpen accepts the file type.
     */
    private var mTbsReaderView: TbsReaderView? = null
    private var fileUrl: String? = null
    var fileName: String? = null
    var filePath: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_file_read
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileUrl = intent.getStringExtra("FILE_URL")
        fileName = intent.getStringExtra("FILE_NAME")
        filePath = intent.getStringExtra("FILE_PATH")
        mTbsReaderView = TbsReaderView(this, this)
        // A FILE_PATH extra takes priority over FILE_URL; if that path does not exist, nothing is
        // opened and no message is shown.
        if (filePath != null) {
            val pathFile = File(filePath)
            if (pathFile.exists()) {
                openFile(pathFile)
            }
        } else {
            val externalStorageDir = File(Environment.getExternalStorageDirectory(), packageName + "/file")
            if (!externalStorageDir.exists()) {
                externalStorageDir.mkdirs()
            }
            // The cache name is the hex MD5 of the URL, then ".", then FILE_NAME, so the same URL
            // maps to the same file on every launch; a missing URL extra becomes the text "null"
            // through toString rather than failing.
            val md5 = this.md5(fileUrl.toString())
            val pathFile = File(externalStorageDir, md5 + "." + fileName)
            // FILE_NAME comes from the intent and may contain segments such as "../"; this check
            // keeps the write inside the cache folder and shows the failure toast otherwise.
            if (!isInsideDir(externalStorageDir, pathFile)) {
                Toast.makeText(this@FileReadActivity, "文件下载失败", Toast.LENGTH_SHORT).show()
                return
            }
            // A zero-length cached file is treated as an unfinished download, so it is deleted and
            // fetched again.
            if (pathFile.exists() && pathFile.length() != 0L) {
                openFile(pathFile)
            } else {
                if (pathFile.exists()) {
                    pathFile.delete()
                }
                download(fileUrl, pathFile)
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing; the appended separator stops a
     * sibling such as ".../filex/a" from matching a base of ".../file". An IOException while
     * resolving counts as outside.
     */
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Network I/O must stay off the main thread, so the copy runs on a new thread, writing each
     * 1024-byte chunk as soon as it is read.
     */
    private fun download(path: String?, pathFile: File) {
        Thread {
            try {
                val fileOutputStream = FileOutputStream(pathFile)
                val url = URL(path)
                val openConnection = url.openConnection() as HttpURLConnection
                val bytes = ByteArray(1024)
                val bufferedInputStream = BufferedInputStream(openConnection.inputStream)
                var len = bufferedInputStream.read(bytes)

                // read returns -1 at end of stream, which ends the loop.
                while (len > 0) {
                    fileOutputStream.write(bytes, 0, len)
                    len = bufferedInputStream.read(bytes)
                }
                openConnection.disconnect()
                fileOutputStream.close()
            } catch (e: MalformedURLException) {
                pathFile.delete()
            } catch (e: IOException) {
                pathFile.delete()
            } finally {
                // Open the downloaded file; a failed download leaves no file behind
                runOnUiThread {
                    // After a partial or failed download the file is deleted, so openFile shows
                    // the failure toast.
                    openFile(pathFile)
                }
            }

        }.start()
    }

    private fun openFile(pathFile: File) {
        // File.length() returns 0 for a missing file as well as for an empty one, so both cases
        // end here.
        if (pathFile.length() == 0L) {
            val toasst = Toast.makeText(this@FileReadActivity, "文件下载失败", Toast.LENGTH_SHORT)
            toasst.show()
            return
        }

        // The bundle passed to TbsReaderView.openFile carries the file's absolute path and a
        // scratch folder that is created on demand.
        val bundle = Bundle()
        bundle.putString("filePath", pathFile.absolutePath)
        val mkdir = File(Environment.getExternalStorageDirectory(), packageName + "/TbsReaderTemp")
        if (!mkdir.exists()) {
            mkdir.mkdirs()
        }
        bundle.putString("tempPath", mkdir.absolutePath)

        // If FileTypeJudge returns null, the string concatenation produces "null", and preOpen is
        // asked about that suffix.
        val suffix = "" + FileTypeJudge.getType(pathFile.absolutePath)?.name?.toLowerCase()
        Log.e("suffix", suffix)
        // The view is added to fill the root (-1 is MATCH_PARENT) and opened only when preOpen
        // returns true; otherwise the screen stays blank with no message.
        val result = mTbsReaderView!!.preOpen(suffix, false)
        if (result) {
            findViewById<FrameLayout>(R.id.rl_root).addView(mTbsReaderView, RelativeLayout.LayoutParams(-1, -1))
            mTbsReaderView?.openFile(bundle)
        }
    }

    override fun onCallBackAction(integer: Int?, o: Any?, o1: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mTbsReaderView != null) {
            mTbsReaderView!!.onStop()
        }
    }

    /**
     * Hashes the UTF-8 bytes of text and writes each byte as two lower-case hex digits, giving 32
     * characters. The 0xFF mask stops negative bytes from sign-extending, so byte -1 gives "ff"
     * rather than "ffffffff", and byte 0x0A gives "a", which is padded to "0a".
     */
    fun md5(text: String): String {
        try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(text.toByteArray())
            val hexString = StringBuffer()

            for (b in digest) {
                var hexStr = Integer.toHexString(0xFF and b.toInt())
                if (hexStr.length < 2) {
                    hexStr = "0" + hexStr
                }
                hexString.append(hexStr)
            }
            return hexString.toString()
        } catch (ex: NoSuchAlgorithmException) {
            return ""
        }
    }
}
