/*
 * Holds the article being written in a Manuscript and keeps the Next button in step with it
 * through refreshStatusView, which runs on every change of title, video or upload state. uploadId
 * links the screen to a FileUploadService task: onSuccess and onFail compare the reported id with
 * it, so results from cancelled or older uploads are ignored. An existing article is loaded when
 * an article_id extra is given. Next hands the manuscript to NextSettingActivity, and the copy it
 * returns replaces the local one. Leaving with any content offers to abandon it or save it through
 * ArticleRepository.save.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.SinglePickerActivity
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.ArticleControlTool
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.utils.MediaSelector
import com.talberio.assistantwrite.utils.openActivityForResult
import com.talberio.common.Utils
import com.talberio.common.internal.FileUploadService
import com.talberio.common.internal.UploadActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.manuscript.Manuscript
import com.talberio.repository.model.meta.article.AGenericData
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta
import com.zalsatia.photo.manager.utils.PickerCode

import java.io.File
import java.util.UUID

/**
 * Request codes for this screen's results; all three must differ.
 */
private const val OPEN_NEXT_EDIT_CODE = 110

private const val OPEN_VIDEO_PICKER_CODE = 140

private const val OPEN_VIDEO_SETTING_CODE = 141

/**
 * Writes a video article (type 5): a title and one video, either from the material library or
 * from the phone. A phone video is uploaded through FileUploadService and its library id becomes
 * the article's video once the upload and transcoding succeed.
 */
class AssistantVideoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Every field on this screen writes into this object; a manuscript returned by
     * NextSettingActivity replaces it as a whole.
     */
    internal var manuscript = Manuscript()
    /**
     * The FileUploadService task of the phone video being uploaded, if any.
     */
    private var uploadId: String? = null

    override fun setLayoutResId(): Int = R.layout.activity_assistant_video

    /**
     * With an article_id, the manuscript keeps that id and the article is fetched;
     * AssistantVideoActivityArticleCallback closes the dialog and calls setData. Without one, the
     * screen starts empty.
     */
    override fun initBundleData() {
        val articleId = intent.getStringExtra("article_id")
        if (!articleId.isNullOrEmpty()) {
            manuscript.article_id = articleId
            showDialog()
            HttpUtil.getArticleShow(this, articleId, AssistantVideoActivityArticleCallback(this))
        }
    }

    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.nextStep).setTextColor(getColorStateList())
        findViewById<ImageView>(R.id.titleClose).imageTintList = Utils.getColorStateList(topBarTextColor)
    }

    override fun initViewData() {
        manuscript.type = 5
        findViewById<ImageView>(R.id.titleClose).setOnClickListener(this)
        findViewById<TextView>(R.id.nextStep).setOnClickListener(this)
        findViewById<View>(R.id.addVideo).setOnClickListener(this)
        findViewById<EditText>(R.id.writeTitleEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                manuscript.title = s.toString()
                refreshStatusView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Sets the Next button's starting state before any text is typed.
        refreshStatusView()
    }

    /**
     * Next needs a title and a video whose upload, if any, has finished.
     */
    override fun refreshStatusView() {
        // A title "Trip" with video_id "v1" enables Next. The same values while an upload is still
        // running keep it disabled.
        findViewById<TextView>(R.id.nextStep).isEnabled =
            !manuscript.title.isNullOrEmpty() && !manuscript.video_id.isNullOrEmpty() && uploadId == null
    }

    /**
     * Fills the screen from a saved article.
     */
    internal fun setData(data: AGenericData) {
        data.meta?.title?.let { findViewById<EditText>(R.id.writeTitleEditText).setText(it) }
        // The video label and cover change only when the converted manuscript holds a video_id.
        ArticleControlTool.convertToManuscript(manuscript, data)
        if (!manuscript.video_id.isNullOrEmpty()) {
            findViewById<TextView>(R.id.videoName).text = "已选择视频"
            data.meta?.logo?.let { Glide.with(this).load(it).into(findViewById(R.id.videoCover)) }
        }
        refreshStatusView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.titleClose -> exit()
            R.id.addVideo -> {
                // While an upload is pending, a tap opens UploadActivity instead of the picker.
                // uploadId is kept after a failure, so a tap then still opens UploadActivity.
                if (uploadId != null) {
                    startActivityForResult(Intent(this, UploadActivity::class.java), OPEN_VIDEO_SETTING_CODE)
                    return
                }
                val intent = Intent(this, SinglePickerActivity::class.java)
                // The picker offers library material as well as local files, restricted to videos
                // and at most one item.
                intent.putExtra("netMaterial", true)
                intent.putExtra("media_type", Media.VIDEO)
                intent.putExtra("max", 1)
                startActivityForResult(intent, OPEN_VIDEO_PICKER_CODE)
            }
            R.id.nextStep -> {
                if (manuscript.title.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.title_cant_empty), Toast.LENGTH_SHORT).show()
                    return
                }
                // Repeats the rule from refreshStatusView and tells the user which part is
                // missing.
                if (manuscript.video_id.isNullOrEmpty() || uploadId != null) {
                    Toast.makeText(this, getString(R.string.content_cant_empty), Toast.LENGTH_SHORT).show()
                    return
                }
                val options = Bundle()
                options.putParcelable("manuscript", manuscript)
                openActivityForResult(NextSettingActivity::class.java, options, OPEN_NEXT_EDIT_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for OPEN_VIDEO_SETTING_CODE reach only the resultCode check below.
        when (requestCode) {
            OPEN_VIDEO_PICKER_CODE -> {
                // Only the first picked media is used; no result or an empty list leaves the
                // screen unchanged.
                val media = MediaSelector.obtainResult(data)?.firstOrNull()
                if (media != null) pickVideo(media, resultCode)
            }
            OPEN_NEXT_EDIT_CODE -> data?.getParcelableExtra<Parcelable>("manuscript")?.let {
                // The returned manuscript replaces the local one, so edits made on the next screen
                // are kept after coming back.
                manuscript = it as Manuscript
            }
        }
        // Result codes 1001 and 1002 from any child screen are passed up, and this screen closes
        // as well.
        if (resultCode == 1001 || resultCode == 1002) {
            setResult(resultCode)
            finish()
        }
    }

    private fun pickVideo(media: Media, resultCode: Int) {
        val videoName = findViewById<TextView>(R.id.videoName)
        val cover = findViewById<ImageView>(R.id.videoCover)
        // A local file (RESULT_LOCAL_MEDIA with a path) starts an upload. Anything else is read as
        // library material through netMedia, and media with neither is ignored.
        if (resultCode == PickerCode.RESULT_LOCAL_MEDIA && media.path != null) {
            // Any earlier upload is cancelled and video_id is cleared. Only the newest upload can
            // then fill the manuscript, and Next stays disabled until it does.
            uploadId?.let { cancel(it) }
            // A fresh UUID names the task, so its callbacks can be told apart from those of a
            // cancelled one.
            val id = UUID.randomUUID().toString()
            uploadId = id
            manuscript.video_id = null
            val file = File(media.path)
            // With no title, the file name without its extension is used: trip.mp4 uploads as
            // "trip".
            val title = if (manuscript.title.isNullOrEmpty()) file.nameWithoutExtension else manuscript.title
            FileUploadService.startService(this, id, file.absolutePath, file.name, title, "", "")
            videoName.text = "视频上传中"
            Glide.with(this).load(media.path).into(cover)
        } else {
            media.netMedia?.let {
                // Picking library material abandons any running upload. Its id is set at once, so
                // Next can enable without waiting.
                uploadId?.let { id -> cancel(id) }
                uploadId = null
                manuscript.video_id = it.id
                videoName.text = it.title
                Glide.with(this).load(it.logo).into(cover)
            }
        }
        refreshStatusView()
    }

    /**
     * Only the current task's result is used; the returned library id becomes video_id and clears
     * the pending upload.
     */
    override fun onSuccess(id: String, data: NetMediaMeta) {
        super.onSuccess(id, data)
        if (id == uploadId) {
            uploadId = null
            manuscript.video_id = data.id
            findViewById<TextView>(R.id.videoName).text = data.title
            refreshStatusView()
        }
    }

    /**
     * On failure uploadId stays set, so Next stays disabled until another video is picked.
     */
    override fun onFail(id: String, code: Int) {
        super.onFail(id, code)
        if (id == uploadId) {
            findViewById<TextView>(R.id.videoName).text = "视频上传失败，点击查看"
        }
    }

    override fun onBackPressed() {
        exit()
    }

    private fun exit() {
        // Only a completely empty screen exits at once; a title alone or a video alone brings up
        // the exit sheet.
        if (manuscript.title.isNullOrEmpty() && manuscript.video_id.isNullOrEmpty()) {
            finish()
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_b, null)
        // Abandon closes the sheet and finishes without saving.
        view.findViewById<TextView>(R.id.action_abandon).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        view.findViewById<TextView>(R.id.action_save_manuscript).setOnClickListener {
            // The sheet closes even when saving is refused for an empty title.
            saveAsManuscript()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.action_candel).setOnClickListener(AssistantVideoActivityExitDialogCancelListener(dialog))
        dialog.setContentView(view)
        dialog.show()
    }

    private fun saveAsManuscript() {
        // A title is required to save; with only a video, the user sees title_cant_empty.
        if (manuscript.title.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.title_cant_empty), Toast.LENGTH_SHORT).show()
            return
        }
        showDialog()
        // The save runs inside load, and the dialog closes in then. Success finishes the screen;
        // failure keeps it open for another try.
        load {
            ArticleRepository.save(manuscript, UserManager(this).user.accessToken, false)
        }.then {
            dismissDialog()
            if (it.state) {
                Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
