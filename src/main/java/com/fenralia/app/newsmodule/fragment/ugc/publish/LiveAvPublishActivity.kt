/*
 * Lets the user publish a video: it shows a cover, collects a title, topic and optional location,
 * uploads the video and cover as multipart files, then posts a publish request carrying the
 * returned URLs. onCreate reads the video path, the local_camera flag and, for non-camera videos,
 * a cover path and duration from the intent; for camera videos a frame is pulled by Glide and
 * written to disk by saveBitmap, whose follow-up step sets logoPath. The publish button checks the
 * title and topic, shows the spinner, disables itself and starts uploadVideo and uploadImage. Each
 * upload sets its remote URL and done flag on success and calls publish() once both flags are
 * true, so publish runs from whichever upload succeeds second. State shared across these steps is
 * videoOver, imageOver, remoteVideo, remoteImage, selectedCatalog and mPoiInfo.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.search.core.PoiInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.torvarex.ugc.IUGCSDKProvider
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.pictureselector.GlideEngine
import com.talberio.common.load
import com.talberio.common.then
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.SwipeBackFragmentActivity
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.fragment.baoliao.activity.REQUEST_CODE
import com.fenralia.app.newsmodule.fragment.baoliao.activity.REQUEST_KEY
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt.file
import com.fenralia.app.newsmodule.fragment.ugc.MediaScanner
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalog
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalogListResult
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.utils.PopKit

import kotlinx.android.synthetic.main.activity_liteav_publish.*

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.MD5

/**
 * @describe 直播视频发布
 *
 */
class LiveAvPublishActivity : SwipeBackFragmentActivity(),ICatalogListener {
    /**
     * Local video file taken from the "key_video_editer_path" extra; it is uploaded, and publish
     * reads its duration when none was passed in.
     */
    var videoPath: String? = null
    var logoPath: String? = null
    /**
     * Chooses how the cover is obtained: extracted from a video frame when true, taken from the
     * "coverpath" extra when false.
     */
    var isLocalCamera = false
    var remoteVideo: String? = null
    /**
     * Treated as milliseconds by durationFormat; 0 means unknown and makes publish read the
     * duration from the file instead.
     */
    var videoDuration: Long = 0
    /**
     * Upload completion flags, reset to false when each upload starts and set to true only on a
     * successful reply; publish() runs only once both are true.
     */
    var videoOver = false
    var imageOver = false
    var remoteImage: String? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_liteav_publish

    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
    override fun getFitSystemWindow(): Boolean {
        return false
    }
    /**
     * Spinner shown for the whole upload and publish sequence; it is dismissed on any upload
     * failure or when the publish reply arrives.
     */
    private var dialog: ACProgressFlower? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoPath = intent?.extras?.getString("key_video_editer_path")
        // Bundle.getBoolean returns false for a missing key, so the let only skips when there are
        // no extras at all.
        intent?.extras?.getBoolean("local_camera")?.let {
            isLocalCamera = it
        }
        if (!isLocalCamera){
            logoPath = intent?.extras?.getString("coverpath")
            // getLong gives 0 for a missing key, which leaves videoDuration at 0 and triggers the
            // metadata fallback in publish.
            intent?.extras?.getLong("duration")?.let {
                videoDuration = it
            }
            Glide.with(this@LiveAvPublishActivity)
                .load(logoPath)
                .into(logo)
        }else{
            // Glide's frame option takes microseconds, so 1000000 selects the frame one second
            // into the video.
            val options = RequestOptions()
                .frame(1000000)
                .centerCrop()
            Glide.with(this@LiveAvPublishActivity)
                .asBitmap()
                .load(videoPath)
                .apply(options)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Writing the frame to a file gives uploadImage a real path to send;
                        // returning false still lets Glide put the bitmap into the logo view.
                        saveBitmap(resource)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {

                        // Returning false leaves failure handling to Glide; no cover file is
                        // written in this case.
                        return false
                    }


                })
                .into(logo)
        }
        val params = titleBar.layoutParams as ViewGroup.MarginLayoutParams

        // Since the window doesn't fit system windows, the title bar is pushed down by 1.5 status
        // bar heights, e.g. a 24 px status bar gives a 36 px top margin.
        params.topMargin = (StatusBarUtil.getStatusBarHeight(this@LiveAvPublishActivity) * 1.5).toInt()
        titleBar.layoutParams = params

        dialog = ACProgressFlower
            .Builder(this@LiveAvPublishActivity)
            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
            .bgColor(Color.parseColor("#ffffff"))
            .bgAlpha(1f)
            .sizeRatio(0.18f)
            .themeColor(-0x1)
            .fadeColor(Color.DKGRAY)
            .build()


        mRecyclerView.layoutManager =
            LinearLayoutManager(this@LiveAvPublishActivity)
        // The activity is passed as both context and ICatalogListener, so taps on a topic come
        // back through onCatalog.
        catalogAdapter = LiteCmsCatalogListAdapter(
            this@LiveAvPublishActivity,
            this@LiveAvPublishActivity
        )
        mRecyclerView.adapter = catalogAdapter
        // Toggles the topic list; the keyboard is hidden first, before the list is opened.
        hotSelected.setOnClickListener {
            if (hotListLayout.visibility == View.VISIBLE) {
                close()
            } else {
                hintKeyBoard()
                open()
            }
        }

        // Leaving requires confirmation; only the confirm choice finishes the activity.
        back.setOnClickListener {
            PopKit.chose(this@LiveAvPublishActivity,
                "是否退出发布?",
                "退出后视频编辑内容将无法保存", PopKit.ChoseItem("取消", Color.parseColor("#333333")) {

                }, PopKit.ChoseItem("确认", Color.parseColor("#4ca9f7")) {
                    finish()
                })
        }

        logoChose.setOnClickListener {
            openPhoto()
        }

        locationLayout.setOnClickListener {
            PermissionUtil.invokeLocationPermission(
                this@LiveAvPublishActivity,
                LiveAvPublishActivityLocationPermission(this@LiveAvPublishActivity)
            )

        }
        // Clearing mPoiInfo restores the placeholder label, deselects the three location views and
        // keeps location out of the publish parameters.
        locationCancel.setOnClickListener {
            mPoiInfo = null
            location.text = "我在哪里"
            locationIco.isSelected = mPoiInfo != null
            location.isSelected = mPoiInfo != null
            locationCancel.isSelected = mPoiInfo != null
        }
        // The topic list is fetched once, when the screen is created.
        getCmsCatalogList()

        // isBlank rejects titles made only of whitespace. selectedCatalog is set to the first
        // entry as soon as the list loads, so the topic check only fails before the list arrives
        // or when it comes back empty.
        publish.setOnClickListener {
            val title = titleView.text.toString()
            if (title.isBlank()) {
                this@LiveAvPublishActivity.toast("视频标题不能为空")
                return@setOnClickListener
            }

            if (selectedCatalog == null) {
                this@LiveAvPublishActivity.toast("话题不能为空")
                return@setOnClickListener
            }

            dialog?.show()
            dialog?.setCanceledOnTouchOutside(false)
            // The button stays disabled until an upload failure or the publish reply re-enables
            // it, so a second pair of uploads can't start meanwhile.
            publish.isEnabled = false
            // Start order doesn't matter, because publish waits for both done flags.
            uploadVideo(videoPath)
            uploadImage(logoPath)
        }
        // Camera videos are saved by scanning the camera file with MediaScanner; other videos go
        // through the IUGCSDKProvider found via ARouter, and that call is skipped when the
        // provider is null.
        saveVideo.setOnClickListener {
            PopKit.chose(this@LiveAvPublishActivity,
                null,
                "是否将此作品保存至手机？", PopKit.ChoseItem("不保存", Color.parseColor("#333333")) {

                }, PopKit.ChoseItem("保存", Color.parseColor("#333333")) {
                    if (isLocalCamera){
                        with(MediaScanner(this)) {
                                scanFile(file, null)
                        }
                    }else{
                        val provider = ARouter.getInstance().navigation(
                            IUGCSDKProvider::class.java)
                        provider?.saveVideoToDCIM(this@LiveAvPublishActivity,videoPath,videoDuration,logoPath)
                    }
                    this@LiveAvPublishActivity.toast("视频已保存到手机相册")
                })

        }

    }

    /**
     * Hides the soft keyboard for whichever view has focus; it does nothing when no view is
     * focused or the view has no window token.
     */
    private fun hintKeyBoard() {
        //拿到InputMethodManager
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //如果window上view获取焦点 && view不为空


        currentFocus?.let {
            if (imm.isActive && it.windowToken != null) {
                //拿到view的token 不为空
                imm.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }
    }

    /**
     * Opens a single-image gallery with a camera option and compression on; the result comes back
     * to onActivityResult under request code 1.
     */
    private fun openPhoto() {
        PictureSelector.create(this@LiveAvPublishActivity)
            .openGallery(
                PictureMimeType.ofImage()
            )
            .imageEngine(GlideEngine.createGlideEngine())
            .imageSpanCount(3)
            .enableCrop(false)
            .cropCompressQuality(70)
            .compress(true)
            .minimumCompressSize(800)
            .isGif(false)
            .previewImage(false)
            .isCamera(true)
            .selectionMode(
                PictureConfig.SINGLE
            )
            .forResult(1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The confirmation dialog is shown and the back key is consumed, so the default back
        // behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PopKit.chose(this@LiveAvPublishActivity,
                "是否退出发布?",
                "退出后视频编辑内容将无法保存", PopKit.ChoseItem("取消", Color.parseColor("#333333")) {

                }, PopKit.ChoseItem("确认", Color.parseColor("#4ca9f7")) {
                    finish()
                })
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Writes the bitmap to <external files dir>/camera/<currentTimeMillis>.jpg, creating the
     * folder on first use. It returns early when the bitmap is null or external storage is
     * unavailable, which leaves logoPath unchanged.
     */
    @SuppressLint("ShowToast")
    private fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        val sdcardDir =
            getExternalFilesDir(null)
        if (sdcardDir == null) {
            Log.e(TAG, "sdcardDir is null")
            return
        }
        val bitmapFilePath = sdcardDir.toString() + File.separator + "camera"
        val parentFile = File(bitmapFilePath)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val bitmapFile = File(parentFile, fileName)
        // The file write runs through load, and LiveAvPublishActivityLogoPathSetter then sets logoPath.
        this@LiveAvPublishActivity.load(LiveAvPublishActivityBitmapWriter(bitmapFile, bitmap)).then(
            LiveAvPublishActivityLogoPathSetter(bitmapFile, this@LiveAvPublishActivity)
        )
    }

    /**
     * Topic used for the upload form and the publish parameters; when it is null, its id becomes
     * the string "null".
     */
    var selectedCatalog: CmsCatalog? = null
    var catalogAdapter: LiteCmsCatalogListAdapter? = null
    /**
     * The first topic returned is renamed "不选择话题" and preselected, so position 0 stands for no
     * topic, matching onCatalog, which treats position 0 as unselected.
     */
    private fun getCmsCatalogList() {
        DataInvokeUtil.getLanmeLorApi().getCmsCatalogList(31)
            .compose(TransUtils.fastJSonTransform(CmsCatalogListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ result ->
                if (result.data.meta.isNotEmpty()) {
                    result.data.meta[0].name = "不选择话题"
                    selectedCatalog = result.data.meta[0]
                }
                catalogAdapter?.setData(result.data.meta)
            }, {
                // A failed request leaves the topic list as it was.
            })
    }

    /**
     * Chosen location, or null when none is set; publish sends its name as "location".
     */
    var mPoiInfo: PoiInfo? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result Intent, as from a cancelled picker, changes nothing.
        if (data != null) {
            when (requestCode) {
                // The first picked image replaces any extracted frame as logoPath. Caches are
                // skipped so the view shows the file's current content rather than an older cached
                // image for the same path.
                1 -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        logoPath = selectList[0].path
                        val options = RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                        Glide.with(this@LiveAvPublishActivity)
                            .load(logoPath)
                            .apply(options)
                            .into(logo)
                    }
                }
                // REQUEST_CODE carries the chosen location. An empty name or "不显示位置" clears
                // the shown location. "我的地址" shows the address instead of the name.
                REQUEST_CODE -> {
                    // mPoiInfo is stored exactly as returned, whatever its name, and publish sends
                    // that name as the location.
                    mPoiInfo = data.getParcelableExtra(REQUEST_KEY)
                    var hasLoc = true
                    var name: String? = mPoiInfo?.name
                    if (name.isNullOrEmpty() || name == "不显示位置") {
                        hasLoc = false
                        name = "我在哪里"

                    } else if (name == "我的地址") {
                        name = mPoiInfo?.address
                    }

                    location.text = name
                    locationIco.isSelected = hasLoc
                    location.isSelected = hasLoc
                    locationCancel.isSelected = hasLoc
                }
            }
        }
    }


    /**
     * Visibility becomes GONE only when the close animation ends, so the list stays visible while
     * it slides out.
     */
    private fun close() {
        val animation =
            AnimationUtils.loadAnimation(this@LiveAvPublishActivity, R.anim.edit_nav_close)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                hotListLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        hotListLayout.startAnimation(animation)
    }

    /**
     * Visibility is set at animation start so the slide-in itself can be seen.
     */
    private fun open() {
        val animation = AnimationUtils.loadAnimation(this@LiveAvPublishActivity, R.anim.edit_nav_show)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                hotListLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        hotListLayout.startAnimation(animation)
    }

    /**
     * Called by the adapter for a tapped topic. Position 0, the renamed no-topic entry, resets the
     * label to the grey placeholder; any other topic shows as "#" plus its name in blue, e.g.
     * "Travel" gives "#Travel".
     */
    override fun onCatalog(position: Int, catalog: CmsCatalog) {
        close()
        selectedCatalog = catalog
        if (position == 0) {
            hotSelected.setTextColor(Color.parseColor("#666666"))
            hotSelected.text = "#选择话题"
        } else {
            hotSelected.setTextColor(Color.parseColor("#7095F7"))
            hotSelected.text = "#" + catalog.name
        }

    }

    /**
     * Builds the publish form. Duration starts as an empty string, is formatted from videoDuration
     * when that is non-zero, and otherwise comes from the file's METADATA_KEY_DURATION in
     * milliseconds. If reading the metadata throws, the duration stays empty. For example,
     * videoDuration 75000 gives "01:15".
     */
    fun publish() {
        val param = HashMap<String,String>()

        param["video_url"] = remoteVideo.toString()
        param["title"] = titleView.text.toString()
        val userInfo = UserInfo.getUserInfo(this@LiveAvPublishActivity)
        param["tip_image"] = remoteImage.toString()
        param["user_id"] = userInfo.userid
        param["nickname"] = userInfo.nickname
        param["logo"] = userInfo.avatar
        param["catalog_id"] = selectedCatalog?.id.toString()
        param["duration"] = ""
        mPoiInfo?.let {
            param["location"] = it.name.toString()
        }
        if (videoDuration!=0L)
            param["duration"] = durationFormat(videoDuration)
        if (param["duration"].isNullOrEmpty()){
            try {
                val metadataRetriever = MediaMetadataRetriever()
                metadataRetriever.setDataSource(videoPath)
                val duration =
                    java.lang.Long.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                param["duration"] = durationFormat(duration)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        // The button and spinner are restored whatever the result. Success needs an HTTP success
        // status and a JSON "state" of true; the screen then finishes and opens the named video
        // list activity with POSITION 1 and SHOW_LOADING false.
        this@LiveAvPublishActivity.load(LiveAvPublishActivitySaveVideoRequest(param)).then {
            publish.isEnabled = true
            dialog?.dismiss()
            if (it.isSuccessful) {
                if (it.body()!!.optBoolean("state")){
                    this@LiveAvPublishActivity.toast("发布成功")
                    finish()
                    val intent = Intent()
                    intent.putExtra("POSITION",1)
                    intent.putExtra("SHOW_LOADING",false)
                    intent.setClassName(
                        this@LiveAvPublishActivity,
                        "com.fenralia.app.appfactory.activity.smallvideo.MySmallVIdeo"
                    )
                    startActivity(intent)
                }else{
                    this@LiveAvPublishActivity.toast("发布失败")
                }

            }

        }
    }

    /**
     * Resets its flag, then returns without sending anything when the file isn't there.
     */
    private fun uploadVideo(videoPath: String?) {
        videoOver = false
        val file = File(videoPath)
        if (!file.exists()) {
            return
        }
        this@LiveAvPublishActivity.load({
            upload(file)
        }).then {
            if (it != null) {
                // A body that won't parse becomes an empty JSONObject, whose state reads 0, so it
                // takes the failure branch. Success needs state 200 together with success true,
                // and "data" holds the remote URL.
                val string = it.body()?.string().toString()
                val json = try { JSONObject(string) } catch (e: JSONException) { JSONObject() }
                val state: Int = json.optInt("state")
                val success: Boolean = json.optBoolean("success")
                if (state == 200 && success) {
                    remoteVideo = json.optString("data")
                    videoOver = true
                    if (videoOver && imageOver)
                        publish()
                } else {
                    publish.isEnabled = true
                    dialog?.dismiss()
                }
            } else {
                // A null response means upload caught an exception.
                publish.isEnabled = true
                dialog?.dismiss()
            }
        }
    }

    /**
     * Follows the same success rules as uploadVideo; a null logoPath returns at once, before the
     * file check.
     */
    private fun uploadImage(logoPath: String?) {
        imageOver = false
        val file = File(logoPath ?: return)
        if (!file.exists()) {
            return
        }
        this@LiveAvPublishActivity.load({
            upload(file)
        }).then {
            if (it != null) {
                val string = it.body()?.string().toString()
                val json = try { JSONObject(string) } catch (e: JSONException) { JSONObject() }
                val state: Int = json.optInt("state")
                val success: Boolean = json.optBoolean("success")
                if (state == 200 && success) {
                    remoteImage = json.optString("data")
                    imageOver = true
                    if (videoOver && imageOver)
                        publish()
                } else {
                    publish.isEnabled = true
                    dialog?.dismiss()
                }
            } else {
                publish.isEnabled = true
                dialog?.dismiss()
            }
        }
    }


        /**
         * Builds a multipart form whose "file" part is named with the MD5 of the original file
         * name plus its suffix, e.g. "clip.mp4" becomes md5("clip.mp4") + ".mp4", and adds
         * catalogId. It runs the request synchronously on a new client with 300000 ms (five
         * minute) connect and read timeouts. Any exception returns null, and the caller reads the
         * body.
         */
        private fun upload(file: File): okhttp3.Response? {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val f = file.name
            builder.addFormDataPart(
                "file", MD5.md5(f) + "." + fileSuffix(file.absolutePath),
                RequestBody.create(
                    MediaType.parse("application/octet-stream"), file
                )
            )
            builder.addFormDataPart("catalogId",selectedCatalog?.id.toString())


            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(300000, TimeUnit.MILLISECONDS)
                .connectTimeout(300000, TimeUnit.MILLISECONDS)
                .build()
            val url =
                AppFactoryGlobalConfig.getAppServerConfigInfo(this@LiveAvPublishActivity).spider_cms+"api/tipoff/uploadFile"
            val requestBody = builder.build()
            return try {
                okHttpClient.newCall(
                    Request.Builder().url(url)
                        .post(requestBody).addHeader("tenantId",resources.getString(R.string.tenantid)).build()
                ).execute()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns the text after the last dot of the file name, e.g. "a.b.mp4" gives "mp4". With
         * no dot, lastIndexOf returns -1, so the whole name is returned.
         */
        private fun fileSuffix(filePath: String): String {
            return  File(filePath).name.substring(File(filePath).name.lastIndexOf(".") + 1);
        }

    /**
     * 时间格式化
     */
    @SuppressLint("DefaultLocale")
    private fun durationFormat(millisecond: Long): String {
        // Formats the value as minutes and seconds, each modulo 60, so hours are dropped: 75000 ms
        // gives "01:15", and 3725000 ms (1 h 2 min 5 s) gives "02:05".
        val second = millisecond / 1000 % 60
        val minite = millisecond / 1000 / 60 % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minite, second)
    }
}
