/*
 * Keeps a Manuscript in step with an Aztec editor: the title field writes into it on every change,
 * while media ids and HTML are copied in only when moving on or saving a draft. Picked media enter
 * through onActivityResult. Every inserted element gets a random id, so overlays, upload replies
 * and service callbacks can find it again through attribute predicates.
 */
package com.talberio.tools

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.utils.ManuscriptUtil
import com.talberio.assistantwrite.utils.MediaSelector
import com.talberio.assistantwrite.utils.openActivityForResult
import com.talberio.common.Utils
import com.talberio.common.internal.FileUploadService
import com.talberio.common.internal.Uploader
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.manuscript.Manuscript
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.utils.PickerCode

import java.io.File
import java.io.IOException
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Html
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.glideloader.GlideImageLoader
import org.wordpress.aztec.glideloader.GlideVideoThumbnailLoader
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * The rich text editor of image-and-text articles (type 1). Pictures and videos go into the text
 * as elements marked by attributes: "id" names the element, "video" tells a video ("true") from
 * a picture ("false"), "uploading" is "true" until the file is on the server. Pictures upload at
 * once through HttpUtil; phone videos go through FileUploadService, whose callbacks find their
 * element by id. The next step needs a title, content and every upload finished.
 */
class EditorActivity : BaseActivity(), IAztecToolbarClickListener, View.OnClickListener {

    /**
     * Request codes that keep picker and next-step results apart in onActivityResult.
     */
    companion object {
        private const val OPEN_IMAGE_PICKER_CODE = 100
        private const val OPEN_NEXT_EDIT_CODE = 110
        private const val OPEN_VIDEO_PICKER_CODE = 140

        /**
         * At most this many videos and audios in one article.
         */
        private const val MEDIA_CAP = 5
    }

    private lateinit var aztec: Aztec
    /**
     * Replaced wholesale by the copy NextSettingActivity returns; the title watcher and later
     * steps read this property at call time, so they follow the new object.
     */
    internal var manuscript = Manuscript()

    /**
     * Looked up on every access rather than stored, so it needs the layout to be inflated first.
     */
    private val editor: AztecText
        get() = findViewById(R.id.aztecEditor)

    override fun setLayoutResId(): Int = R.layout.activity_editor

    /**
     * Only a non-empty article_id extra loads an existing article; otherwise editing starts from
     * an empty Manuscript.
     */
    override fun initBundleData() {
        val articleId = intent.getStringExtra("article_id")
        if (!articleId.isNullOrEmpty()) {
            manuscript.article_id = articleId
            fetchById(articleId)
        }
    }

    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.nextStep).setTextColor(getColorStateList())
        findViewById<ImageView>(R.id.titleClose).imageTintList = Utils.getColorStateList(topBarTextColor)
    }

    override fun initViewData() {
        manuscript.type = 1
        // Binds the editor, HTML source view and formatting toolbar, with this activity as toolbar
        // listener; Glide loads pictures and video thumbnails.
        aztec = Aztec.with(editor, findViewById(R.id.source), findViewById(R.id.formatting_toolbar), this)
            .setImageGetter(GlideImageLoader(this))
            .setVideoThumbnailGetter(GlideVideoThumbnailLoader(this))
        findViewById<ImageView>(R.id.titleClose).setOnClickListener(this)
        findViewById<TextView>(R.id.nextStep).setOnClickListener(this)
        findViewById<View>(R.id.preview).setOnClickListener(this)
        // Keeps manuscript.title current, so nextStep, exit and saveAsManuscript check the title
        // without reading the field.
        findViewById<EditText>(R.id.writeTitleEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                manuscript.title = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun fetchById(articleId: String) {
        showDialog()
        load {
            val userManager = UserManager(this)
            // Sends the login type, plus the token and id of both the current user and
            // userManager.father; the token class tells Gson the reply's generic type.
            ArticleRepository.getDetail<ArticleDetailModel<List<Void>?>>(
                articleId,
                userManager.loginType.toString(),
                userManager.get().accessToken,
                userManager.father.id,
                userManager.father.accessToken,
                EditorActivityArticleDetailTypeToken().type,
                userManager.get().id
            )
        }.then {
            dismissDialog()
            if (it.state) {
                // convert fills the manuscript from the reply; setting the title text then runs
                // the watcher, which writes the same value back.
                ManuscriptUtil.convert(manuscript, it.data)
                findViewById<EditText>(R.id.writeTitleEditText).setText(manuscript.title)
                editor.fromHtml(manuscript.content ?: "", true)
            } else {
                // Shows the server's error description, or a fixed load-failure text when it has
                // none.
                Toast.makeText(this, it.error?.description ?: "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.titleClose -> exit()
            R.id.nextStep -> nextStep()
            // Preview uses the editor's live HTML; manuscript.content is only filled in nextStep
            // and saveAsManuscript.
            R.id.preview -> startActivity(Intent(this, PreviewActivity::class.java).putExtra("html", editor.toPlainHtml()))
        }
    }

    // --- toolbar ------------------------------------------------------------------------------

    override fun onToolbarCollapseButtonClicked() {}

    override fun onToolbarExpandButtonClicked() {}

    override fun onToolbarFormatButtonClicked(format: ITextFormat, isKeyboardShortcut: Boolean) {}

    override fun onToolbarHeadingButtonClicked() {}

    override fun onToolbarHtmlButtonClicked() {}

    override fun onToolbarListButtonClicked() {}

    /**
     * The media button offers a picture (up to nine) or one video.
     */
    override fun onToolbarMediaButtonClicked(): Boolean {
        // Item ids are the Media type constants, so the click handler tells the choice apart by
        // itemId.
        val menu = PopupMenu(this, aztec.toolbar.buttonMediaCollapsed)
        menu.menu.add(0, Media.IMAGE, 0, "图片")
        menu.menu.add(0, Media.VIDEO, 1, "视频")
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == Media.IMAGE) {
                MediaSelector.Builder(this).mediaType(Media.IMAGE).max(9).forResult(OPEN_IMAGE_PICKER_CODE).build()
            } else if (isMediaCapLimitReached()) {
                Toast.makeText(this, "最多插入${MEDIA_CAP}个音视频", Toast.LENGTH_SHORT).show()
            } else {
                MediaSelector.Builder(this).mediaType(Media.VIDEO).max(1).forResult(OPEN_VIDEO_PICKER_CODE).build()
            }
            true
        }
        menu.show()
        return true
    }

    // --- picked media ------------------------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // resultCode is passed on because it tells a local file from library media; a null
            // result inserts nothing.
            OPEN_IMAGE_PICKER_CODE -> MediaSelector.obtainResult(data)?.forEach { insertImage(it, resultCode) }
            OPEN_VIDEO_PICKER_CODE -> MediaSelector.obtainResult(data)?.firstOrNull()?.let { insertVideo(it, resultCode) }
            // The next screen hands back its edited copy, which replaces this manuscript.
            OPEN_NEXT_EDIT_CODE -> data?.getParcelableExtra<Parcelable>("manuscript")?.let { manuscript = it as Manuscript }
        }
        // These two result codes, from whichever screen returned, are passed back to this
        // activity's caller and close the editor.
        if (resultCode == 1001 || resultCode == 1002) {
            setResult(resultCode)
            finish()
        }
    }

    private fun insertImage(media: Media, resultCode: Int) {
        val attributes = AztecAttributes()
        // A fresh id per picture lets its overlay and upload reply find it even when several are
        // picked at once.
        attributes.setValue("id", UUID.randomUUID().toString())
        attributes.setValue("video", "false")
        attributes.setValue("style", "width:100%;")
        // A local file shows at once from its path and stays marked uploading until the server
        // replies; a library picture is inserted by its logo address, or skipped without one.
        if (resultCode == PickerCode.RESULT_LOCAL_MEDIA && media.path != null) {
            attributes.setValue("uploading", "true")
            attributes.setValue("src", media.path)
            val drawable = Drawable.createFromPath(media.path)
            editor.insertImage(drawable, attributes)
            editor.setOverlay(EditorActivityImageIdPredicate(attributes), 0,
                ContextCompat.getDrawable(this, R.drawable.uploading), Gravity.FILL)
            uploadImage(attributes, File(media.path))
        } else {
            val logo = media.netMedia?.logo ?: return
            attributes.setValue("uploading", "false")
            attributes.setValue("src", logo)
            // Insertion waits for Glide; a picture that fails to load is never inserted.
            GlideImageLoader(this).loadImage(logo, object : Html.ImageGetter.Callbacks {
                override fun onImageFailed() {}

                override fun onImageLoaded(drawable: Drawable?) {
                    editor.insertImage(drawable, attributes)
                }

                override fun onImageLoading(drawable: Drawable?) {}
            }, editor.maxImagesWidth)
        }
    }

    /**
     * Sends the picture; the reply's address replaces the local one in the element's "src".
     */
    private fun uploadImage(attributes: AztecAttributes, file: File) {
        // One predicate serves both callbacks, matching the element by the id stored in
        // attributes.
        val predicate = EditorActivityImageIdPredicate(attributes)
        HttpUtil.uploadImageFile(this, file, null, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    editor.removeMedia(predicate)
                    Toast.makeText(this@EditorActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    Gson().fromJson(response.body()?.string(), JsonObject::class.java)
                } catch (e: Exception) {
                    null
                }
                // Only a reply with state true and a content.logo string yields an address; a body
                // that is not JSON, or any other reply, removes the picture.
                val url = json?.takeIf { it.get("state")?.asBoolean == true }
                    ?.getAsJsonObject("content")?.get("logo")?.asString
                runOnUiThread {
                    if (url == null) {
                        editor.removeMedia(predicate)
                        Toast.makeText(this@EditorActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                    } else {
                        // The same attributes object takes the server address and drops the
                        // uploading flag, so checkImageUploadFinished stops counting it.
                        attributes.setValue("src", url)
                        attributes.setValue("uploading", "false")
                        editor.updateElementAttributes(predicate, attributes)
                        editor.clearOverlays(predicate)
                        editor.refreshText()
                    }
                }
            }
        })
    }

    private fun insertVideo(media: Media, resultCode: Int) {
        if (resultCode == PickerCode.RESULT_LOCAL_MEDIA && media.path != null) {
            // The id is shared by the thumbnail callback, which inserts the element, and the
            // upload service, whose callbacks report it back.
            val id = UUID.randomUUID().toString()
            val file = File(media.path)
            // Nothing is inserted until the thumbnail loads; upload callbacks arriving before that
            // find no element and are skipped by the id guards.
            GlideVideoThumbnailLoader(this).loadVideoThumbnail(media.path, EditorActivityInsertVideoCallbacks(this, id), editor.maxImagesWidth)
            // An empty manuscript title falls back to the file name without extension, e.g.
            // clip.mp4 gives clip.
            val title = if (manuscript.title.isNullOrEmpty()) file.nameWithoutExtension else manuscript.title
            FileUploadService.startService(this, id, file.absolutePath, file.name, title, "", "")
        } else {
            // A library video is already on the server, so it goes in marked not uploading, with
            // its library id in vid.
            val net = media.netMedia ?: return
            val attributes = AztecAttributes()
            attributes.setValue("id", UUID.randomUUID().toString())
            attributes.setValue("vid", net.id)
            attributes.setValue("video", "true")
            attributes.setValue("uploading", "false")
            attributes.setValue("src", net.videoUrl ?: "")
            attributes.setValue("poster", net.logo ?: "")
            attributes.setValue("style", "width:100%;background:#000;")
            // If the poster fails to load, the uploading drawable is used instead, so the video is
            // still inserted.
            GlideImageLoader(this).loadImage(net.logo, object : Html.ImageGetter.Callbacks {
                override fun onImageFailed() {
                    editor.insertVideo(ContextCompat.getDrawable(this@EditorActivity, R.drawable.uploading), attributes)
                }

                override fun onImageLoaded(drawable: Drawable?) {
                    editor.insertVideo(drawable, attributes)
                }

                override fun onImageLoading(drawable: Drawable?) {}
            }, editor.maxImagesWidth)
        }
    }

    // --- video uploads ---------------------------------------------------------------------------

    override fun onStart(id: String) {
        super.onStart(id)
        // If the thumbnail has not been inserted yet, no element has this id and no overlay is
        // set.
        editor.setOverlay(EditorActivityUploadStartPredicate(id), 0,
            ContextCompat.getDrawable(this, R.drawable.uploading), Gravity.FILL)
    }

    override fun onSuccess(id: String, data: NetMediaMeta) {
        super.onSuccess(id, data)
        videoUploaded(EditorActivityUploadSuccessPredicate(id), data)
    }

    override fun onFail(id: String, code: Int) {
        super.onFail(id, code)
        videoFailed(EditorActivityUploadFailPredicate(id))
    }

    /**
     * Uploads that ended while this screen was away are applied once the service is bound again.
     */
    override fun onServiceConnected(uploader: List<Uploader>) {
        // Each uploader is matched to its element by id; states other than these leave the element
        // as it is.
        uploader.forEach {
            val predicate = EditorActivityUploaderIdPredicate(it)
            val data = it.data
            when (it.status) {
                // A success without data is skipped, leaving the element marked uploading.
                FileUploadService.STATE_SUCCESS -> if (data != null) videoUploaded(predicate, data)
                FileUploadService.STATE_FAILED, FileUploadService.STATE_TRANS_FAILED -> videoFailed(predicate)
            }
        }
    }

    private fun videoUploaded(predicate: AztecText.AttributePredicate, data: NetMediaMeta) {
        val attributes = editor.getElementAttributes(predicate)
        // The method stops when the returned attributes have no id, as when no element matches,
        // e.g. the user already deleted the video.
        if (attributes.getValue("id") == null) return
        attributes.setValue("uploading", "false")
        // An empty vid from a missing server id is later left out of video_ids.
        attributes.setValue("vid", data.id ?: "")
        attributes.setValue("src", data.videoUrl ?: "")
        attributes.removeAttribute("poster")
        editor.updateElementAttributes(predicate, attributes)
        editor.clearOverlays(predicate)
        editor.refreshText()
    }

    private fun videoFailed(predicate: AztecText.AttributePredicate) {
        // The same guard makes a repeated or late failure report show no toast.
        if (editor.getElementAttributes(predicate).getValue("id") == null) return
        editor.removeMedia(predicate)
        Toast.makeText(this, "视频上传失败", Toast.LENGTH_SHORT).show()
    }

    // --- checks -----------------------------------------------------------------------------------

    private fun checkImageUploadFinished(): Boolean =
        editor.getAllElementAttributes(EditorActivityUploadingImagePredicate()).isEmpty()

    private fun checkVideoUploadFinish(): Boolean =
        editor.getAllElementAttributes(EditorActivityUploadingVideoPredicate()).isEmpty()

    /**
     * Counts video or audio elements only; pictures carry video false and never match.
     */
    private fun isMediaCapLimitReached(): Boolean =
        editor.getAllElementAttributes(EditorActivityMediaCapPredicate()).size >= MEDIA_CAP

    /**
     * The library ids of the article's videos and audios, with their kinds in the same order, as
     * the save call sends them.
     */
    private fun makeVideoIdsAndTypes() {
        // Elements without a vid, such as videos still uploading, are dropped before both joins,
        // so ids and types share length and order: a video a1 and an audio b2 give a1,b2 and
        // video,audio.
        val all = editor.getAllElementAttributes(EditorActivityMediaIdsPredicate())
            .filter { !it.getValue("vid").isNullOrEmpty() }
        manuscript.video_ids = all.joinToString(",") { it.getValue("vid") }
        manuscript.video_type = all.joinToString(",") { if (it.getValue("video") == "true") "video" else "audio" }
    }

    private fun nextStep() {
        // Checks stop at the first failure, in this order: title, content, picture uploads, video
        // uploads.
        if (manuscript.title.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.title_cant_empty), Toast.LENGTH_SHORT).show()
            return
        }
        if (editor.text.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.content_cant_empty), Toast.LENGTH_SHORT).show()
            return
        }
        if (!checkImageUploadFinished()) {
            Toast.makeText(this, "图片还未上传完成", Toast.LENGTH_SHORT).show()
            return
        }
        if (editor.getAllElementAttributes(EditorActivityNextStepUploadingVideoPredicate()).isNotEmpty()) {
            Toast.makeText(this, "视频还未上传完成", Toast.LENGTH_SHORT).show()
            return
        }
        // Media ids and HTML are copied in only after every upload has finished, so the next
        // screen gets server addresses.
        makeVideoIdsAndTypes()
        manuscript.content = editor.toPlainHtml()
        val options = Bundle()
        options.putParcelable("manuscript", manuscript)
        openActivityForResult(NextSettingActivity::class.java, options, OPEN_NEXT_EDIT_CODE)
    }

    // --- leaving ---------------------------------------------------------------------------------

    override fun onBackPressed() {
        // Back takes the same path as the close button.
        exit()
    }

    private fun exit() {
        // Leaves at once only when both the title and the editor text are empty.
        if (manuscript.title.isNullOrEmpty() && editor.text.isNullOrEmpty()) {
            finish()
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_b, null)
        view.findViewById<TextView>(R.id.action_abandon).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        view.findViewById<TextView>(R.id.action_save_manuscript).setOnClickListener {
            // The sheet is dismissed even when saveAsManuscript stops early with a toast; the
            // editor closes only after a successful save.
            saveAsManuscript()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.action_candel).setOnClickListener(EditorActivityExitDialogCancelListener(dialog))
        dialog.setContentView(view)
        dialog.show()
    }

    private fun saveAsManuscript() {
        // Unlike nextStep, a draft needs a title but may have empty content.
        if (manuscript.title.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.title_cant_empty), Toast.LENGTH_SHORT).show()
            return
        }
        // Any picture or video still marked uploading blocks the save.
        if (!checkImageUploadFinished() ||
            editor.getAllElementAttributes(EditorActivityVideoPredicate()).any { it.getValue("uploading") == "true" } ||
            !checkVideoUploadFinish()
        ) {
            Toast.makeText(this, "素材还未上传完成", Toast.LENGTH_SHORT).show()
            return
        }
        makeVideoIdsAndTypes()
        manuscript.content = editor.toPlainHtml()
        showDialog()
        load {
            ArticleRepository.save(manuscript, UserManager(this).user.accessToken, false)
        }.then {
            dismissDialog()
            // On failure the editor stays open for another try.
            if (it.state) {
                Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
