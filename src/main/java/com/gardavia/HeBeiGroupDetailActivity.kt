/*
 * Shows a comma-separated list of image URLs from the launching intent as swipeable full-screen
 * pages, and lets the user save the page being shown to the device. initData fills images, builds
 * the pager with ViewPageAdaper, and wires up the save and back buttons. The adapter's
 * setPrimaryItem redraws the page counter in downloadNumb whenever the pager sets its primary
 * page. Saving first goes through the storage permission helper. A SaveImage task then downloads
 * the URL at the pager's current index on a background thread and toasts the outcome.
 */
package com.gardavia

import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.fenralia.app.assembly.util.FileFormatUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.toastCenter
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.view.HackyViewPager
import com.fenralia.app.newsmodule.view.PictureViewX
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * @description: 河北 图组详情
 */
class HeBeiGroupDetailActivity : BaseBackActivity() {

    /**
     * Created in code inside initData, not inflated; the save callbacks read its currentItem with
     * !!, so they rely on initData having run.
     */
    var mViewPager: HackyViewPager? = null
    /**
     * Counter text written by setPrimaryItem through a safe call, so the counter is only updated
     * once this is assigned.
     */
    var downloadNumb: TextView? = null
    /**
     * Starting page taken from the "CurrentPosition" extra, 0 when absent.
     */
    var position: Int = 0
    var images = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        position = intent.getIntExtra("CurrentPosition", 0)
        val data = intent.getStringExtra("data")
        // The "data" extra is required; "a,b,c" becomes three pages in that order.
        val split = data!!.split(",");
        for (s: String in split) {
            images.add(s)
        }
        findViewById<TextView>(R.id.saveImage).setOnClickListener {
            // Both onAgree and hasPermissions start the same download of the page on screen;
            // onRefuse does nothing, so refusing simply saves nothing.
            PermissionUtil.invokeStoragePermission(this, object: IPermissionsAgree {
                override fun onAgree() {
                    SaveImage().execute(images[mViewPager!!.currentItem])
                }

                override fun hasPermissions() {
                    SaveImage().execute(images[mViewPager!!.currentItem])
                }

                override fun onRefuse() {
                }

            })
        }

        findViewById<ImageView>(R.id.Back).setOnClickListener {
            finish()
        }
        // The pager is added into the photoContent container at runtime, filling it with the page
        // views built by the adapter.
        mViewPager = HackyViewPager(this)
        findViewById<RelativeLayout>(R.id.photoContent).addView(mViewPager)
        mViewPager?.adapter = ViewPageAdaper(images)
        // Set after the adapter so the requested start page exists; an index past the list end is
        // left to the pager.
        mViewPager?.currentItem = position


        downloadNumb = findViewById<TextView>(R.id.downloadNumb)
    }

    override fun getLayoutResID(): Int {
        return R.layout.hebei_layout_groupdetail
    }

    override fun getStatusBarColor(): Int {
        return Color.BLACK
    }

    /**
     * 保存图片
     */
    inner class SaveImage() : AsyncTask<String, Void, String>() {

        override fun onPostExecute(result: String) {
            toastCenter(applicationContext, result, false)
        }

        /**
         * Writes the download under a temporary ".imgtype" name, then renames it to match the
         * detected format and registers it with the media store. Every failure is folded into the
         * returned message.
         */
        override fun doInBackground(vararg params: String): String {
            try {
                val sdCard = Environment.getExternalStorageDirectory().toString()
                val directory = File("$sdCard/Download")
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                // The name is the tenantid string, an underscore and the current epoch
                // milliseconds, so two saves rarely collide.
                val file = File(sdCard + "/Download/" + resources.getString(R.string.tenantid) + "_" + "${Date().time}" + ".imgtype")
                var inputStream: InputStream? = null
                val url = URL(params[0])
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                // Connection attempts give up after 20 seconds.
                urlConnection.connectTimeout = 20000
                urlConnection.doInput = true
                urlConnection.connect()
                Log.e("", "==dow== " + urlConnection.responseCode)
                // On any status other than 200 inputStream stays null, the !! below throws, and
                // the catch returns the failure text.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.inputStream
                }
                val buffer = ByteArray(1024 * 4)
                var len = -1
                val fos = FileOutputStream(file)
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while ((inputStream!!.read(buffer).also { len = it }) != -1) {
                    fos.write(buffer, 0, len)
                }
                fos.close()

                var filePath = file.absolutePath
                // The extension comes from what FileFormatUtils reports for the written file; a
                // type outside these four keeps the ".imgtype" name.
                val fileType = FileFormatUtils.getType(filePath)
                if (fileType === FileFormatUtils.FileType.GIF) {
                    filePath = filePath.replace(".imgtype", ".gif")
                } else if (fileType === FileFormatUtils.FileType.JPEG) {
                    filePath = filePath.replace(".imgtype", ".jpg")
                } else if (fileType === FileFormatUtils.FileType.PNG) {
                    filePath = filePath.replace(".imgtype", ".png")
                } else if (fileType === FileFormatUtils.FileType.BMP) {
                    filePath = filePath.replace(".imgtype", ".bmp")
                }

                val result = File(filePath)
                // The Boolean from renameTo is not checked, so the media store entry and success
                // text follow regardless.
                file.renameTo(result)
                val successMsg: String = resources.getString(R.string.image_besaved)
                Utility.insertIntoMediaStore(applicationContext, false, result, result.lastModified())
                return successMsg
            } catch (e: java.lang.Exception) {
                // Any exception type is caught here, and its localized message is appended to the
                // failure string that onPostExecute toasts.
                val error = resources.getString(R.string.image_save_failed) + e.localizedMessage
                return error
            }
        }

    }

    /**
     * Each page is a fresh PictureViewX loaded from its URL. The view itself is the page key, so
     * isViewFromObject compares by equality and destroyItem removes that view.
     */
    inner class ViewPageAdaper(val list: ArrayList<String>) : PagerAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pictureView = PictureViewX(container.context)
            pictureView.id = View.generateViewId()
            pictureView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            pictureView.setImageURL(list[position])
            // Inserted at index 0 of the container; the pager tracks pages by key, not child
            // order.
            container.addView(pictureView as View, 0)
            return pictureView
        }

        /**
         * Example: position 2 of 12 gives "3 /12", and the span end 1 covers the single digit "3"
         * with the main colour and the large size. At position 9 the text is "10 /12" and the span
         * end becomes 2, covering "10".
         */
        override fun setPrimaryItem(container: View, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // With no images there is no counter to show, so the text is left unchanged.
            if (list.size == 0) {
                return
            }
            val config = AppFactoryGlobalConfig.getAppServerConfigInfo(this@HeBeiGroupDetailActivity)
            val mainColor = config.mainColor
            val bigSize = resources.getDimension(R.dimen.dimen30)
            val smallSize = resources.getDimension(R.dimen.dimen13)
            val text = "${position+1} /${list.size}"
            val string = SpannableString(text)
            string.setSpan(ForegroundColorSpan(mainColor), 0, if (position >= 9) 2 else 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            string.setSpan(AbsoluteSizeSpan(bigSize.toInt()), 0, if (position >= 9) 2 else 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            string.setSpan(AbsoluteSizeSpan(smallSize.toInt()), if (position >= 9) 2 else 1, if (position >= 9) 2 else 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            downloadNumb?.text = string
        }
    }

}
