/*
 * Lets the user write text, attach images or one video, pick a show time and post it through an
 * RxJava call. Media arrives in onActivityResult and goes into MicroLivePublishImgTextAdapter,
 * whose max doubles as the mode switch: 1 means video, otherwise up to MAX_IMAGES images. Pressing
 * publish uploads every item that is not yet at SUCCESS. Images go through the CMS API's enqueue,
 * and the video goes through a raw OkHttp call on an IO coroutine. Each answer goes to a handler
 * object that gets the item, this activity and the retry flag. The shared progress dialog is shown
 * before uploads and dismissed in publish()'s callbacks.
 */
package com.gardavia

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.gardavia.adapter.MicroLivePublishImgTextAdapter
import com.gardavia.bean.ImageBeen
import com.gardavia.util.PhotoSelectKit2
import com.gardavia.view.wheel.BWheelView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Publishes a post into an image-text micro live ("ARTICLE_ID", in catalog "CATALOG_ID"): a text
 * with up to nine images or one video, and the time it is shown at. Every image or the video is
 * uploaded first; once all report success, publish() sends the post.
 */
class MicroLivePublishImgTextActivity : BaseBackActivity() {
    /**
     * Non-cancelable, so the user cannot leave it while uploads or the post are running.
     */
    var dialog: SimpleDialog? = null
    /**
     * Holds the picked items; isVideo() reads its max, 1 for a video and MAX_IMAGES for images.
     */
    var adapter: MicroLivePublishImgTextAdapter? = null
    /**
     * Set once publish() has been started for the current set of uploads.
     */
    var isPublish = false
    /**
     * Chosen show time in epoch ms; 0 means "now" at publish time.
     */
    var publishTime: Long = 0
    /**
     * Formats publishdate; no zone is set, so the device's default time zone applies.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    private var catalogId: String? = null
    private var articleId: String? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_micro_live_publish_img_text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("发布")
        // Either extra may be missing; both are then sent as empty strings.
        catalogId = intent.getStringExtra("CATALOG_ID")
        articleId = intent.getStringExtra("ARTICLE_ID")
        dialog = SimpleDialog(this)
        dialog?.setCancelable(false)
        dialog?.updateText(R.string._submit_ing)

        val imageAdapter = MicroLivePublishImgTextAdapter(this)
        imageAdapter.listener = object : MicroLivePublishImgTextAdapter.AddImageListener {
            override fun onImageAdd() {
                selectMedia()
            }

            // Only a retry passes true to uploadLogo, so the handler is told this is a retry and
            // not part of a publish press.
            override fun onReTry(img: ImageBeen) {
                dialog?.show()
                uploadLogo(img, true)
            }

            override fun onDeleteAll() {
                // With the video or the last image gone, images and a video may be picked again.
                adapter?.max = MAX_IMAGES
                adapter?.notifyDataSetChanged()
            }
        }
        adapter = imageAdapter
        val recyclerView = findViewById<RecyclerView>(R.id.imageRecycler)
        // Three columns, so the full nine images fill three rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = imageAdapter

        // The wheel opens at the current publishTime, which is 0 while none has been picked, and
        // reports to a listener that holds this activity.
        findViewById<TextView>(R.id.timeTv).setOnClickListener {
            val wheel = BWheelView()
            wheel.listener = MicroLivePublishImgTextActivityPublishTimeListener(this)
            val bundle = Bundle()
            bundle.putString("TITLE", "选择发布时间")
            bundle.putLong("TIME_STAMP", publishTime)
            wheel.arguments = bundle
            wheel.show(supportFragmentManager, "")
        }

        findViewById<TextView>(R.id.publishButton).setOnClickListener {
            val images = imageAdapter.images
            // Only blank text together with no attachments is refused; either one alone is enough
            // to post.
            if (findViewById<EditText>(R.id.contentInput).text.isBlank() && images.isEmpty()) {
                toast("请输入内容")
                return@setOnClickListener
            }
            dialog?.show()
            // Cleared on every press, so a press after a failed attempt starts a fresh round.
            isPublish = false
            // Items that succeeded earlier are not sent again. For example, with three images of
            // which one already succeeded, two uploads start.
            val waiting = images.filter { it.status != ImageBeen.SUCCESS }
            // This covers a text-only post too, since an empty list has nothing waiting.
            if (waiting.isEmpty()) {
                isPublish = true
                publish()
            } else {
                waiting.forEach { uploadLogo(it, false) }
            }
        }
    }

    /**
     * A video is the only case in which max is set to 1.
     */
    private fun isVideo(): Boolean = adapter?.max == 1

    internal fun selectMedia() {
        val images = adapter?.images ?: return
        // A video can only be picked while nothing is picked yet.
        val type = if (images.isEmpty()) PictureMimeType.ofAll() else PictureMimeType.ofImage()
        val kit = PhotoSelectKit2(this, type)
        // Limits the picker to what remains of nine; with 4 images already picked, at most 5 more
        // can be chosen.
        kit.max = MAX_IMAGES - images.size
        kit.bottomSheetDialog.show()
    }

    /**
     * Uploads one image (or the video) and hands the answer to the callback that records its
     * status and, unless this is a retry, publishes once everything is uploaded.
     */
    fun uploadLogo(img: ImageBeen, retry: Boolean) {
        val file = File(img.path)
        // The video uses a blocking call on Dispatchers.IO inside lifecycleScope, so it is
        // cancelled with the activity.
        if (isVideo()) {
            lifecycleScope.launch {
                val response = withContext(Dispatchers.IO) { upload(file) }
                // Runs back on the main dispatcher with the Response, or with null when the
                // request threw.
                MicroLivePublishImgTextActivityVideoUploadHandler(img, this@MicroLivePublishImgTextActivity, retry).invoke(response)
            }
        } else {
            val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            SpiderCmsApi.getSpiderCmsApi(this).uploadImage(body, getString(R.string.tenantid))
                .enqueue(MicroLivePublishImgTextActivityImageUploadCallback(img, this, retry))
        }
    }

    /**
     * Sends the video to the spider_cms file upload; null when the request fails.
     */
    private fun upload(file: File): Response? {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .addFormDataPart("catalogId", catalogId ?: "")
            .build()
        // The path is appended as is, so spider_cms must end with a slash for the URL to be well
        // formed.
        val url = AppFactoryGlobalConfig.getAppServerConfigInfo(this).spider_cms + "api/tipoff/uploadFile"
        // A fresh client with five-minute timeouts, since a video upload can take far longer than
        // the default.
        val client = OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.MINUTES)
            .connectTimeout(5, TimeUnit.MINUTES)
            .build()
        // Only exceptions become null; an HTTP error status is still returned as a Response.
        return try {
            client.newCall(Request.Builder().url(url).post(requestBody).build()).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends the post with the uploaded addresses: images as a comma-separated list (type 1), or
     * the video (type 2).
     */
    fun publish() {
        // With no adapter the post goes out with no media.
        val images = adapter?.images ?: mutableListOf()
        val map = HashMap<String, Any>()
        map["user_id"] = UserInfo.getUserInfo(this).userid
        map["aid"] = articleId ?: ""
        map["catalog_id"] = catalogId ?: ""
        map["content"] = findViewById<EditText>(R.id.contentInput).text.toString()
        // A zero publishTime means the post is stamped with the moment publish() runs.
        map["publishdate"] = sdf.format(if (publishTime > 0) publishTime else System.currentTimeMillis())
        if (isVideo()) {
            map["type"] = 2
            map["videopath"] = images.firstOrNull()?.url ?: ""
        } else {
            map["type"] = 1
            // Joins the URLs in list order; with URLs a and c and one item lacking a URL between
            // them, the result is "a,,c".
            map["imagepath"] = images.joinToString(",") { it.url ?: "" }
        }
        DataInvokeUtil.getLanmeLorApi().microLiveImgText(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}

                override fun onNext(t: JSONObject) {
                    // Once the activity is finishing, the answer is ignored and the dialog is left
                    // as it is.
                    if (isFinishing) return
                    dialog?.dismiss()
                    // A missing or non-boolean "state" counts as failure.
                    if (t.optBoolean("state")) {
                        toast("发布成功")
                        finish()
                    } else {
                        isPublish = false
                        // An empty server message falls back to the generic failure text.
                        toast(t.optString("message").ifEmpty { "发布失败" })
                    }
                }

                override fun onError(e: Throwable) {
                    if (isFinishing) return
                    dialog?.dismiss()
                    isPublish = false
                    toast("发布失败")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val imageAdapter = adapter ?: return
        // A camera photo is added only in image mode, at an index equal to the current count.
        if (requestCode == CameraToolsKt.REQUEST_CODE) {
            val file = CameraToolsKt.file
            if (file != null && file.exists() && !isVideo()) {
                imageAdapter.addImages(mutableListOf(ImageBeen(file.absolutePath, imageAdapter.images.size, ImageBeen.NORMAL)))
            }
            return
        }
        // Request codes 0 and 1 carry picker results; anything else, or no data, is ignored.
        if (data == null || (requestCode != 0 && requestCode != 1)) return
        val selected = PictureSelector.obtainMultipleResult(data)
        // The first video in the selection wins, and any images picked with it are dropped.
        val video = selected.firstOrNull { PictureMimeType.isHasVideo(it.mimeType) }
        if (video != null) {
            // A picked video replaces everything and is the only item.
            imageAdapter.images.clear()
            imageAdapter.max = 1
            // The real path is preferred; an empty one falls back to path.
            imageAdapter.addImages(mutableListOf(ImageBeen(video.realPath.takeUnless { it.isNullOrEmpty() } ?: video.path, 0, ImageBeen.NORMAL)))
        } else {
            // Indexes continue after the existing items; with 2 already present, three new picks
            // get 2, 3 and 4, and compressed paths are used when present.
            val added = selected.mapIndexed { index, media ->
                ImageBeen(media.compressPath.takeUnless { it.isNullOrEmpty() } ?: media.path,
                    imageAdapter.images.size + index, ImageBeen.NORMAL)
            }
            imageAdapter.addImages(added.toMutableList())
        }
    }

    companion object {
        /**
         * Caps the images per post and resets max when the list is emptied.
         */
        private const val MAX_IMAGES = 9
    }
}
