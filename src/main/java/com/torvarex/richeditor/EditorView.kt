/*
 * Wraps an Aztec rich-text editor in a view that inserts local video, audio and image
 * placeholders, tracks their upload state in element attributes, and exports the final HTML. Each
 * placeholder carries a taskId and an UPLOAD_STATUS attribute, both written by buildUploadingUi.
 * The success, fail, cancel and re-upload paths all find the element again by passing that taskId
 * to EditorViewTaskIdPredicate. The host drives the flow: it calls refreshUploadMediaUI when media
 * is picked, then setUploadSuccess, setUploadFail or setBitRateConvertFail as each upload reports
 * back, and reads getHtmlString or the completion checks before saving. Tapping a failed element
 * sets it back to uploading and asks the host, through editorCallback, to upload it again.
 */
package com.torvarex.richeditor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.util.ArrayList
import java.util.TreeMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.wordpress.android.util.ImageUtils
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Html
import org.wordpress.aztec.IHistoryListener
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.R
import org.wordpress.aztec.glideloader.GlideImageLoader
import org.wordpress.aztec.glideloader.GlideVideoThumbnailLoader
import org.wordpress.aztec.source.SourceViewEditText
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * The view registers itself as every Aztec listener, the toolbar click listener, the click
 * listener for the three media buttons and a popup menu listener; many of these callbacks are left
 * empty.
 */
open class EditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), RichEditorInterface, View.OnClickListener, AztecText.OnImeBackListener,
        AztecText.OnImageTappedListener, AztecText.OnVideoTappedListener, AztecText.OnAudioTappedListener,
        AztecText.OnMediaDeletedListener, AztecText.OnVideoInfoRequestedListener, IAztecToolbarClickListener, IHistoryListener,
        PopupMenu.OnMenuItemClickListener{
    /**
     * Set once in init. Every other method reaches the visual editor, toolbar and source view
     * through it, so none of them may run before construction finishes.
     */
    private lateinit var aztec: Aztec
    /**
     * Host hook for deleted media and re-upload requests; while it is null those events are
     * dropped.
     */
    var editorCallback: RichEditorCallBack? = null
    private var mVideoButton: View? = null
    private var mAudioButton: View? = null
    private var mImageButton: View? = null
    private var mVideoLayout: View? = null
    private var mAudioLayout: View? = null
    private var mImageLayout: View? = null
    /**
     * Panel holding the three add-media buttons. The toolbar media button shows and hides it, and
     * it is hidden again after any of the buttons is clicked.
     */
    private lateinit var mediaLayout: View

    init {
        // Inflated with no parent and then added, so the inflated root's layout parameters are not
        // resolved against this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.editor_view, null)
        addView(view)
        val sourceView = view.findViewById<SourceViewEditText>(R.id.source)
        val visualEditor = view.findViewById<AztecText>(R.id.aztecEditor)
        val formattingToolbar = view.findViewById<AztecToolbar>(R.id.formatting_toolbar)
        mediaLayout = view.findViewById(R.id.mediaLayout)
        mVideoButton = view.findViewById(R.id.addVideoView)
        mAudioButton = view.findViewById(R.id.addAudioView)
        mImageButton = view.findViewById(R.id.addImageView)
        mVideoLayout = view.findViewById(R.id.mVideoLayout)
        mAudioLayout = view.findViewById(R.id.mAudioLayout)
        mImageLayout = view.findViewById(R.id.mImageLayout)
        setupMediaButton();

        // Passing this as the toolbar listener routes toolbar events to the onToolbar methods
        // below. The Glide loaders supply image bitmaps and video thumbnails; onUploadVideo relies
        // on the thumbnail getter.
        aztec = Aztec.with(visualEditor, sourceView, formattingToolbar, this)
                .setImageGetter(GlideImageLoader(context))
                .setVideoThumbnailGetter(GlideVideoThumbnailLoader(context))
                .setOnImeBackListener(this)
                .setHistoryListener(this)
                .setOnImageTappedListener(this)
                .setOnVideoTappedListener(this)
                .setOnAudioTappedListener(this)
                .setOnMediaDeletedListener(this)
                .setOnVideoInfoRequestedListener(this)
        // Calypso mode is turned off on both editors: the visual one through aztec and the source
        // one directly.
        aztec.visualEditor.setCalypsoMode(false)
        sourceView.setCalypsoMode(false)
    }

    /**
     * Parses the current HTML with Jsoup and is true only when no audio, video or img element has
     * UPLOAD_STATUS "10" or "11"; an editor with no media returns true. For example, an img with
     * UPLOAD_STATUS="11" makes this false while hasMediaUploading stays false.
     */
    override fun isMediaUpLoadCompleted(): Boolean {
        val doc = Jsoup.parse(aztec.visualEditor.toPlainHtml())
        return isMediaUpLoadCompletedWithTag(doc, "audio")
                && isMediaUpLoadCompletedWithTag(doc, "video")
                && isMediaUpLoadCompletedWithTag(doc, "img")
    }

    /**
     * Unlike isMediaUpLoadCompleted, only the uploading status "10" counts here, so failed media
     * alone returns false. Elements without UPLOAD_STATUS never count.
     */
    override fun hasMediaUploading(): Boolean {
        val doc = Jsoup.parse(aztec.visualEditor.toPlainHtml())
        return checkMediaIsUploading(doc, "audio")
                || checkMediaIsUploading(doc, "video")
                || checkMediaIsUploading(doc, "img")
    }

    /**
     * @discription
     * 获取html
     */
    override fun getHtmlString(): String {
        //获取Html string之前,需要将多余的媒体去除
        val predicate = EditorViewUploadFailedPredicate()
        // Media matched by EditorViewUploadFailedPredicate are deleted from the editor itself, not
        // only from the exported copy, so calling this changes the document the user sees.
        aztec.visualEditor.removeMedia(predicate)
        //获取html代码，并对html代码进行调整处理
        val doc = Jsoup.parse(aztec.visualEditor.toPlainHtml())
        // The bookkeeping attributes adv, taskId and UPLOAD_STATUS are removed only from the Jsoup
        // copy. The elements in the editor keep them, so later success or failure updates can
        // still find them.
        doc.select("audio").removeAttr("adv").removeAttr("taskId").removeAttr(UPLOAD_STATUS)
        doc.select("video").removeAttr("adv").removeAttr("taskId").removeAttr(UPLOAD_STATUS)
        doc.select("img").removeAttr("adv").removeAttr("taskId").removeAttr(UPLOAD_STATUS)
        // Returns the inner HTML of body, which leaves out the html, head and body wrappers Jsoup
        // adds when parsing.
        val content = StringBuilder().append(doc.body().html()).toString()
        return content
    }

    /**
     * @discription
     * 判断是否存在正在上传的媒体
     */
    private fun checkMediaIsUploading(doc: Document, tagName: String): Boolean {
        // Set true at the first element whose UPLOAD_STATUS equals "10", and the loop then breaks
        // because one match decides the result.
        var mUpIsComplete = false
        for (extra in doc.select(tagName)) {
            if (extra.attributes().get(UPLOAD_STATUS) == KEY_UPLOADING) {
                mUpIsComplete = true
                break
            }
        }
        return mUpIsComplete
    }

    /**
     * @discription
     * judge whether the html is upload over
     * //判断媒体文件是否上传完成
     */
    private fun isMediaUpLoadCompletedWithTag(doc: Document, tagName: String): Boolean {
        // Starts true, so an empty selection counts as complete. It turns false at the first
        // element whose status is uploading or failed.
        var mIsUpLoadCompleted = true
        for (extra in doc.select(tagName)) {
            //如果有一个为标签为10的在上传中的或是11的失败的就认为是没上传完成
            if (extra.attributes().get(UPLOAD_STATUS) == KEY_UPLOADING || extra.attributes().get(UPLOAD_STATUS) == KEY_UPLOAD_FAIL) {
                mIsUpLoadCompleted = false
                break
            }
        }
        return mIsUpLoadCompleted
    }

    /**
     * @discription
     *  //设置编辑框的内容
     */
    override fun setHtmlString(html: String) {
        aztec.visualEditor.fromHtml(html, true)
    }

    /**
     * @discription
     * 媒体上传成功后在编辑框中媒体元素所携带的参数更新
     */
    override fun setUploadSuccess(media: MediaPack) {
        // TreeMap keeps the keys sorted, so attributes are applied in alphabetical order; for a
        // video that is controls, duration, id, poster, src.
        val attrMap = TreeMap<String, String>()
        // Any other media type is ignored.
        when (media.mediaType) {
            MediaPack.VIDEO -> {
                attrMap["id"] = media.videoAudioId.toString()
                attrMap["src"] = media.remotePath.toString()
                attrMap["poster"] = media.poster.toString()
                attrMap["controls"] = "controls"
                attrMap["duration"] = media.duration.toString()
                // Only the video branch passes a drawable argument, and that is what makes
                // successFunction draw an overlay. Audio and image get no overlay after success.
                successFunction(media.taskId, attrMap, R.drawable.video_transcoding)
            }
            MediaPack.AUDIO -> {
                attrMap["id"] = media.videoAudioId.toString()
                attrMap["src"] = media.remotePath.toString()
                attrMap["controls"] = "controls"
                successFunction(media.taskId, attrMap)
            }
            MediaPack.IMAGE -> {
                attrMap["src"] = media.remotePath.toString()
                attrMap["data-h"] = media.data_h.toString()
                attrMap["data-w"] = media.data_w.toString()
                successFunction(media.taskId, attrMap)
            }
        }
    }

    /**
     * @discription
     * 音视频转码失败设置
     */
    override fun setBitRateConvertFail(media: MediaPack) {
        // Images have no transcoding step, so they are ignored here.
        when (media.mediaType) {
            MediaPack.VIDEO -> {
                failFunction(media.taskId, R.drawable.transcoding_failed)
            }
            MediaPack.AUDIO -> {
                failFunction(media.taskId, R.drawable.article_audio_trans_fail)
            }
        }
    }

    /**
     * @discription
     * 媒体上传失败后设置参数
     */
    override fun setUploadFail(media: MediaPack) {
        when (media.mediaType) {
            MediaPack.VIDEO -> {
                failFunction(media.taskId, R.drawable.upload_failed)
            }
            MediaPack.IMAGE -> {
                failFunction(media.taskId, R.drawable.upload_failed)
            }
            MediaPack.AUDIO -> {
                failFunction(media.taskId, R.drawable.article_audio_upload_fail)
            }
        }
    }

    /**
     * @discription
     * * 编辑框中的视频，音频，图片上传成功后的操作
     */
    private fun successFunction(taskId: String, attrMap: TreeMap<String, String>, failDrawableRes: Int? = null) {
        //更新媒体标签信息
        val attr = getAttributePredicate(taskId)
        // Reads the element's current attributes, so values set at insertion such as taskId, style
        // and adv survive. Keys in attrMap overwrite matching ones.
        val extras = aztec.visualEditor.getElementAttributes(attr)
        // Old overlays are cleared first; otherwise the uploading overlay set in buildUploadingUi
        // would stay drawn over the finished media.
        aztec.visualEditor.clearOverlays(attr)
        //移除上传状态标记
        extras.removeAttribute(UPLOAD_STATUS)
        for (entry in attrMap.entries) {
            extras.setValue(entry.key, entry.value)
        }
        //显示转码中的覆盖图
        if (failDrawableRes != null) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.video_transcoding)
            aztec.visualEditor.setOverlay(attr, 0, drawable, Gravity.FILL)
        }
        // The attributes are written back before resetAttributedMediaSpan and refreshText, so the
        // rebuilt span and the redraw see the new src and the removed status.
        aztec.visualEditor.updateElementAttributes(attr, extras)
        aztec.visualEditor.resetAttributedMediaSpan(attr)
        aztec.visualEditor.refreshText()
    }

    /**
     * @discription
     * 上传或转码失败后标记为失败状态
     */
    private fun failFunction(taskId: String, drawableRes: Int) {
        // The update runs 1000 ms later on this view's UI thread through postDelayed. If a success
        // for the same taskId is applied within that window, this still marks the element failed
        // afterwards.
        postDelayed(object : Runnable {
            override fun run() {
                val attr = getAttributePredicate(taskId)
                val extras = aztec.visualEditor.getElementAttributes(attr)
                aztec.visualEditor.clearOverlays(attr)
                val spaceDrawable = ContextCompat.getDrawable(context, drawableRes)
                aztec.visualEditor.setOverlay(attr, 0, spaceDrawable, Gravity.FILL)
                // onMediaTapped checks for status "11" to allow a re-upload, and
                // isMediaUpLoadCompleted treats it as incomplete.
                extras.setValue(UPLOAD_STATUS, KEY_UPLOAD_FAIL)
                aztec.visualEditor.updateElementAttributes(attr, extras)
                aztec.visualEditor.resetAttributedMediaSpan(attr)
                aztec.visualEditor.refreshText()
            }
        }, 1000)
    }


    /**
     * @discription
     * 取AttributePredicate，aztec根据它可以取得相应的字段，
     * return 本方法是自定义的，是外部用于取消上传任务的时候起作用的
     */
    private fun getAttributePredicate(taskId: String): AztecText.AttributePredicate {
        // Every lookup by taskId in this class goes through here, so insertion, success, failure,
        // cancel and re-upload all pass the same taskId string to EditorViewTaskIdPredicate.
        return EditorViewTaskIdPredicate(taskId)
    }


    /**
     * 取消上传任务
     */
    override fun stCancelTask(uploadId: String) {
        // Cancelling deletes the matched element from the editor outright, rather than marking it
        // failed.
        val attr = getAttributePredicate(uploadId)
        aztec.visualEditor.removeMedia(attr)
    }

    /**
     * @discription
     * 图集预览中上传成功失败后通知编辑框中相应元素进行更新调整
     */
    override fun refreshUploadMediaUI(mediaList: ArrayList<MediaPack>) {
        // An empty list does nothing. The first item's type picks the branch for the whole list.
        if (mediaList.size > 0) {
            when (mediaList[0].mediaType) {
                MediaPack.VIDEO -> {
                    // For video and audio only the first item is inserted; the rest of the list is
                    // ignored.
                    onUploadVideo(mediaList[0])
                }
                MediaPack.AUDIO -> {
                    onUploadAudio(mediaList[0])
                }
                MediaPack.IMAGE -> {
                    // Images are the only type for which every item in the list is inserted.
                    onUploadImage(mediaList)
                }
            }
        }
    }

    /**
     * 媒体加载完成正在进行上传任务时通知编辑框更新显示
     */
    override fun refreshUploadMediaUI(media: MediaPack) {
        when (media.mediaType) {
            MediaPack.VIDEO -> {
                onUploadVideo(media)
            }
            MediaPack.AUDIO -> {
                onUploadAudio(media)
            }
            MediaPack.IMAGE -> {
                // Without both storage permissions the image is skipped and no permission request
                // is made here.
                if (hasReadWritePermission()) {
                    onUploadImage(media)
                }
            }
        }
    }

    /**
     * @discription
     * 插入上传中的视频元素
     */
    private fun onUploadVideo(media: MediaPack) {
        //加载视频缩略图
        val getter = aztec.visualEditor.videoThumbnailGetter
        // Without a thumbnail getter, or when the thumbnail fails to load, no element is inserted
        // for the video at all.
        if (getter != null) {
            val videoPath = media.localPath
            val callbacks = object : Html.VideoThumbnailGetter.Callbacks {
                override fun onThumbnailFailed() {}
                override fun onThumbnailLoading(drawable: Drawable?) {}
                override fun onThumbnailLoaded(drawable: Drawable?) {
                    val attrMap = TreeMap<String, String>()
                    // The fixed inline style stretches the video to full width on a black
                    // background, capped at 350px tall. adv is "true" here and "false" for images.
                    attrMap["style"] = "max-width:100%;background:#000;width:100%;max-height:350px;"
                    attrMap[KEY_AVD] = "true"
                    buildUploadingUi(media.taskId, MediaPack.VIDEO, drawable, attrMap)
                }
            }
            // Thumbnails are requested at the screen width in pixels. Insertion happens only
            // inside onThumbnailLoaded, so it may come after this method returns.
            getter.loadVideoThumbnail(videoPath, callbacks, resources.displayMetrics.widthPixels)
        }
    }

    /**
     * @discription
     * 插入上传中的音频元素
     */
    private fun onUploadAudio(media: MediaPack) {
        // Runs on the main dispatcher in GlobalScope, so the coroutine is not tied to this view's
        // lifecycle. EditorViewAudioPlaceholderBuilder receives this view and the media.
        GlobalScope.launch(Dispatchers.Main, block = EditorViewAudioPlaceholderBuilder(this, media))
    }


    /**
     * @discription
     * 插入带上传图片元素
     */
    private fun onUploadImage(mediaList:ArrayList<MediaPack>) {
        if (hasReadWritePermission()) {
            for (media in mediaList) {
                onUploadImage(media)
            }
        }
    }

    /**
     * @discription
     * 插入带上传图片元素
     */
    private fun onUploadImage(media: MediaPack) {
        // Decodes from the path returned by EditorUtils.resetDirection rather than from
        // media.localPath directly.
        val localPath = EditorUtils.resetDirection(context, media.localPath)
        val options = BitmapFactory.Options()
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT
        val bitmap = BitmapFactory.decodeFile(localPath, options)
        // Scaled so its longest side fits maxImagesWidth. For example, a 4000x3000 photo with a
        // limit of 800 comes out at about 800x600.
        val scaledBitmap = ImageUtils.getScaledBitmapAtLongestSide(bitmap, aztec.visualEditor.maxImagesWidth)
        val drawable = BitmapDrawable(resources, scaledBitmap)
        val attrMap = TreeMap<String, String>()
        attrMap["width"] = "100%"
        attrMap[KEY_AVD] = "false"
        // Width 100% is stored as an attribute on the element, and adv "false" sets images apart
        // from the video's "true".
        buildUploadingUi(media.taskId, MediaPack.IMAGE, drawable, attrMap)
    }

    private fun hasReadWritePermission() : Boolean{
        // Both read and write external storage must be granted. If either is missing, image
        // insertion is skipped and chooseImage requests permissions instead of opening the picker.
        val pm1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        val pm2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return (pm1 == PackageManager.PERMISSION_GRANTED && pm2 == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * 构建上传中动画
     */
    fun buildUploadingUi(taskId: String, mediaType: Int, drawable: Drawable?, attrMap: TreeMap<String, String>?=null) {
        // taskId and status "10" are set first and attrMap entries after, so an attrMap key with
        // the same name would replace them.
        val extras = AztecAttributes()
        extras.setValue("taskId", taskId)
        extras.setValue(UPLOAD_STATUS, KEY_UPLOADING)
        attrMap?.let {
            for (entry in it.entries) {
                extras.setValue(entry.key, entry.value)
            }
        }
        // Any other mediaType inserts nothing, but the overlay and attribute update below still
        // run against the taskId.
        when (mediaType) {
            MediaPack.VIDEO -> {
                aztec.visualEditor.insertVideo(drawable, extras)
            }
            MediaPack.AUDIO -> {
                aztec.visualEditor.insertAudio(drawable, extras)
            }
            MediaPack.IMAGE -> {
                aztec.visualEditor.insertImage(drawable, extras)
            }
        }
        //加载默认的补位图
        val attrPredicate = getAttributePredicate(taskId)
        // Audio has its own uploading placeholder; video and image share R.drawable.uploading.
        val bgDrawable = when (mediaType) {
            //音频是有独立的占位图的
            MediaPack.AUDIO -> {
                ContextCompat.getDrawable(context, R.drawable.article_audio_uploading)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.uploading)
            }
        }
        aztec.visualEditor.setOverlay(attrPredicate, 0, bgDrawable, Gravity.FILL)
        // Attributes are written again through the predicate after insertion, and the text is then
        // refreshed so the overlay shows.
        aztec.visualEditor.updateElementAttributes(attrPredicate, extras)
        aztec.visualEditor.refreshText()
        // EditText.append adds the newline at the end of the text, not at the cursor, after each
        // inserted element.
        aztec.visualEditor.append("\n")

    }

    override fun onImageTapped(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int) {
        // The keyboard is hidden on every tap, even when the element is not failed and nothing
        // else happens.
        EditorUtils.hideKeyboard(aztec.visualEditor)
        onMediaTapped(attrs, MediaPack.IMAGE)
    }

    override fun onVideoTapped(attrs: AztecAttributes) {
        EditorUtils.hideKeyboard(aztec.visualEditor)
        onMediaTapped(attrs, MediaPack.VIDEO)
    }

    override fun onVideoInfoRequested(attrs: AztecAttributes) {
    }

    override fun onAudioTapped(attrs: AztecAttributes) {
        EditorUtils.hideKeyboard(aztec.visualEditor)
        onMediaTapped(attrs, MediaPack.AUDIO)
    }

    /**
     * Forwards the deleted element's taskId to editorCallback; nothing happens when no callback is
     * set.
     */
    override fun onMediaDeleted(attrs: AztecAttributes) {
        if (editorCallback != null) {
            val taskId = attrs.getValue("taskId")
            editorCallback!!.onMediaDeleted(taskId)
        }
    }

    override fun onUndo() {
    }

    override fun onRedo() {
    }

    override fun onUndoEnabled() {
    }

    override fun onRedoEnabled() {
    }

    override fun onToolbarCollapseButtonClicked() {
    }

    override fun onToolbarExpandButtonClicked() {
    }

    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {
    }

    override fun onToolbarHeadingButtonClicked() {
    }

    override fun onToolbarHtmlButtonClicked() {
        // Switches between the visual editor and the HTML source view.
        aztec.toolbar.toggleEditorMode()
    }

    override fun onToolbarListButtonClicked() {
    }

    override fun onToolbarMediaButtonClicked(): Boolean {
        // Each press toggles the add-media panel between VISIBLE and GONE.
        if (mediaLayout.visibility == View.VISIBLE) {
            mediaLayout.visibility = View.GONE
        } else {
            mediaLayout.visibility = View.VISIBLE
        }
        return true
    }

    /**
     * @discription
     * 点击上传失败的视频、音频和图片时重新上传。
     * @param ab 元素的属性
     * @param mediaType 媒体类型
     */
    private fun onMediaTapped(ab: AztecAttributes, mediaType: Int) {
        // Only failed elements (status "11") react; uploading or finished media are ignored. Each
        // branch sets the status back to "10", swaps in the matching uploading overlay and then
        // asks the host to upload that taskId again.
        if (ab.getValue(UPLOAD_STATUS) == KEY_UPLOAD_FAIL) {
            var taskId: String
            when (mediaType) {
                MediaPack.VIDEO -> {
                    taskId = ab.getValue("taskId")
                    val attr = getAttributePredicate(taskId)
                    val extras = aztec.visualEditor.getElementAttributes(attr)

                    extras.setValue(UPLOAD_STATUS, KEY_UPLOADING)
                    aztec.visualEditor.clearOverlays(attr)
                    val spaceDrawable = ContextCompat.getDrawable(context, R.drawable.uploading)
                    aztec.visualEditor.setOverlay(attr, 0, spaceDrawable, Gravity.FILL)
                    aztec.visualEditor.updateElementAttributes(attr, extras)
                    aztec.visualEditor.resetAttributedMediaSpan(attr)
                    aztec.visualEditor.refreshText()
                    editorCallback?.onMediaReUpload(taskId)
                }
                MediaPack.AUDIO -> {
                    taskId = ab.getValue("taskId")
                    val attr = getAttributePredicate(taskId)
                    val extras = aztec.visualEditor.getElementAttributes(attr)

                    extras.setValue(UPLOAD_STATUS, KEY_UPLOADING)
                    aztec.visualEditor.clearOverlays(attr)
                    val spaceDrawable = ContextCompat.getDrawable(context, R.drawable.article_audio_uploading)
                    aztec.visualEditor.setOverlay(attr, 0, spaceDrawable, Gravity.FILL)
                    aztec.visualEditor.updateElementAttributes(attr, extras)
                    aztec.visualEditor.resetAttributedMediaSpan(attr)
                    aztec.visualEditor.refreshText()
                    editorCallback?.onMediaReUpload(taskId)
                }
                MediaPack.IMAGE -> {
                    taskId = ab.getValue("taskId")
                    // Unlike the video and audio branches, the image branch edits the tapped
                    // attributes object directly instead of re-reading them from the editor.
                    ab.setValue(UPLOAD_STATUS, KEY_UPLOADING)
                    val attr = getAttributePredicate(taskId)
                    aztec.visualEditor.clearOverlays(attr)
                    val spaceDrawable = ContextCompat.getDrawable(context, R.drawable.uploading)
                    aztec.visualEditor.setOverlay(attr, 0, spaceDrawable, Gravity.FILL)
                    aztec.visualEditor.updateElementAttributes(attr, ab)
                    aztec.visualEditor.resetAttributedMediaSpan(attr)
                    aztec.visualEditor.refreshText()
                    editorCallback?.onMediaReUpload(taskId)
                }
            }
        }
    }

    /**
     * @discription
     *设置媒体按钮监听，视频、音频和图片
     */
    private fun setupMediaButton() {
        mVideoButton?.setOnClickListener(this)
        mAudioButton?.setOnClickListener(this)
        mImageButton?.setOnClickListener(this)
    }

    /**
     * Each button starts its picker, then collapses the media toolbar and hides the panel. Video
     * and audio first pass the cap check.
     */
    override fun onClick(v: View?) {
        when (v) {
            mVideoButton -> {
                // When this returns true, a short toast refuses the pick and the toolbar and panel
                // are left as they are.
                if (isMediaCapLimitReached()) {
                    Toast.makeText(context,"音视频数量不能超过六个",Toast.LENGTH_SHORT).show()
                    return
                }
                checkPermissionsAndOpen(MediaPack.VIDEO)
                aztec.toolbar.toggleMediaToolbar()
                mediaLayout.visibility = View.GONE
            }
            mAudioButton -> {
                if (isMediaCapLimitReached()) {
                    Toast.makeText(context,"音视频数量不能超过六个",Toast.LENGTH_SHORT).show()
                    return
                }
                checkPermissionsAndOpen(MediaPack.AUDIO)
                aztec.toolbar.toggleMediaToolbar()
                mediaLayout.visibility = View.GONE
            }
            mImageButton -> {
                checkPermissionsAndOpen(MediaPack.IMAGE)
                aztec.toolbar.toggleMediaToolbar()
                mediaLayout.visibility = View.GONE
            }
        }
    }

    private fun checkPermissionsAndOpen(mediaType: Int) {
        when (mediaType) {
            MediaPack.VIDEO -> {
                chooseVideo()
            }
            MediaPack.AUDIO -> {
                chooseAudio()
            }
            MediaPack.IMAGE -> {
                chooseImage()
            }
        }
    }

    /**
     * @discription
     * 选择视频
     */
    open fun chooseVideo() {
        // The pickers open only from an Activity context; with any other context nothing opens.
        // Video uses request code 2, images 1 and audio 3, so the results can be told apart when
        // they come back to the Activity.
        if (context is Activity) {
            PictureSelector.create(context as Activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .selectionMode(PictureConfig.SINGLE)
                    .isGif(false)
                    .previewImage(false)
                    .isCamera(true)
                    .forResult(2)
        }
    }

    /**
     * @discription
     * 选择图片
     */
    open fun chooseImage() {
        // Without storage permission the picker is not opened. Instead, both storage permissions
        // are requested with request code 1.
        if (hasReadWritePermission()) {
            if (context is Activity) {
                // 换成你们自己的图集选择
                PictureSelector.create(context as Activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .enableCrop(false)
                        .cropCompressQuality(70)
                        .compress(true)
                        .minimumCompressSize(800)
                        .isGif(false)
                        .previewImage(false)
                        .isCamera(true)
                        .forResult(1)
            }
        } else {
            //一般是点击的时候检查权限
            ActivityCompat.requestPermissions(context as Activity,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    /**
     * @discription
     * 选择音频
     */
    open fun chooseAudio() {
        if (context is Activity) {
            PictureSelector.create(context as Activity)
                    .openGallery(PictureMimeType.ofAudio())
                    .imageSpanCount(3)
                    .enableCrop(false)
                    .cropCompressQuality(70)
                    .compress(true)
                    .minimumCompressSize(800)
                    .isGif(false)
                    .previewImage(false)
                    .isCamera(true)
                    .forResult(3)
        }
    }

    /**
     * 宿主可根据实际需要是否放开限制，或是控制成其他边界值
     */
    private fun isMediaCapLimitReached(): Boolean {
        // Returning true blocks the video and audio pickers in onClick.
        return false
    }

    /**
     * 显示加号布局
     */
    fun enableInsertMedia(enable: Boolean) {
        // Shows or hides the toolbar's media button returned by getButtonMediaCollapsed.
        val toolbar = aztec.toolbar as AztecToolbar
        toolbar.getButtonMediaCollapsed().visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 显示添加音频布局
     */
    fun enableInsertAudio(enable: Boolean) {
        mAudioLayout?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 显示添加视频布局
     */
    fun enableInsertVideo(enable: Boolean) {
        mVideoLayout?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 显示添加图片布局
     */
    fun enableInsertImage(enable: Boolean) {
        mImageLayout?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 显示特殊文本功能，如标题、粗体、斜体、下划线和删除线
     */
    fun enableFontSize(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        // Each enable method finds its button by id inside the toolbar and switches it between
        // VISIBLE and GONE, so hidden buttons take no space.
        val head = toolbar.findViewById<View>(R.id.format_bar_button_heading)
        head.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontBold(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val bold = toolbar.findViewById<View>(R.id.format_bar_button_bold)
        bold.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontItalics(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val italic = toolbar.findViewById<View>(R.id.format_bar_button_italic)
        italic.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontUnderline(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val italic = toolbar.findViewById<View>(R.id.format_bar_button_underline)
        italic.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontStrikethrough(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val italic = toolbar.findViewById<View>(R.id.format_bar_button_strikethrough)
        italic.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 显示对齐功能，如左对齐、居中和右对齐
     */
    fun enableFontAlignLeft(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val view = toolbar.findViewById<View>(R.id.format_bar_button_align_left)
        view.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontAlignCenter(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val view = toolbar.findViewById<View>(R.id.format_bar_button_align_center)
        view.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun enableFontAlignRight(enable: Boolean) {
        val toolbar = aztec.toolbar as AztecToolbar
        val view = toolbar.findViewById<View>(R.id.format_bar_button_align_right)
        view.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * 一般为软键盘点收起支持
     */
    fun enableTooBar(enable:Boolean){
        val toolbar = aztec.toolbar as AztecToolbar
        // Sets the whole formatting toolbar to GONE rather than INVISIBLE, so it gives up its
        // space when hidden.
        toolbar.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun onImeBack() {
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    /**
     * @discription
     * 获取编辑框的EditText对象
     */
    fun getEditText(): EditText {
        // Returns the Aztec visual editor, which is an EditText, so the host can read or change
        // the text directly.
        return aztec.visualEditor
    }

    companion object {
        /**
         * Name of the attribute set to "true" on videos and "false" on images; getHtmlString
         * strips it from the export.
         */
        private const val KEY_AVD = "adv"
        private const val UPLOAD_STATUS = "UPLOAD_STATUS" // 上传状态属性名
        /**
         * Values of UPLOAD_STATUS. An element without the attribute counts as neither uploading
         * nor failed in every check here.
         */
        private const val KEY_UPLOADING = "10" // 上传中
        private const val KEY_UPLOAD_FAIL = "11" // 上传失败
    }
}
