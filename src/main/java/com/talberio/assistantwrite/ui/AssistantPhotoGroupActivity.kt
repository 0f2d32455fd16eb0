/*
 * Drives a screen for composing a photo-group manuscript: the user picks up to nine images, each
 * is uploaded on its own, a title is typed, and the result goes either to NextSettingActivity or
 * to a saved draft. The manuscript object and the adapter's uploadMedias list are the shared state
 * that every handler reads and updates. Each change to them ends in refreshStatusView, which
 * enables the next-step button only when there is at least one image, every image has finished
 * uploading and the title is non-empty. When an article_id extra is present, the existing article
 * is fetched and its title and images are loaded into the same state.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.AssistantPhotoGroupWriteAdapter
import com.talberio.assistantwrite.bean.UploadMedia
import com.talberio.assistantwrite.interfaces.PhotoAdapterListener
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.assistantwrite.utils.ManuscriptUtil
import com.talberio.assistantwrite.utils.MediaSelector
import com.talberio.assistantwrite.utils.openActivityForResult
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.DataRepository
import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.manuscript.Image
import com.talberio.repository.model.manuscript.Manuscript
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.utils.SkxDrawableHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Request code for adding new images from the picker; onActivityResult routes the result to
 * addPhotoListData.
 */
private const val OPEN_IMAGE_PICKER_CODE = 100

/**
 * Request code for NextSettingActivity; its result hands back the manuscript, possibly edited
 * there.
 */
private const val OPEN_NEXT_EDIT_CODE = 110

/**
 * Request code for replacing one image; the entry being replaced is kept in mUploadMedia.
 */
private const val REPLACE_IMAGE_PICKER_CODE = 120

class AssistantPhotoGroupActivity : BaseActivity(), View.OnClickListener, PhotoAdapterListener {
    /**
     * The entry chosen for replacement in onUploadMedia, read again in replaceImage once the
     * picker returns.
     */
    private var mUploadMedia: UploadMedia? = null
    /**
     * Holds the title, article id and images; it is parcelled to the next screen and sent to
     * ArticleRepository.save.
     */
    private var manuscript = Manuscript()
    /**
     * Created in initTheme; every status check reads its uploadMedias, so nothing may touch it
     * before that.
     */
    lateinit var adapter: AssistantPhotoGroupWriteAdapter

    /**
     * Views are matched by comparing v with findViewById results rather than by id.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.titleClose) -> {
                // The close button uses the same rule as onBackPressed: leave at once only when
                // there are no images and no title, otherwise ask first.
                if (isContentEmpty() && manuscript.title.isEmpty()) {
                    finish()
                } else {
                    showExitDialog()
                }
            }
            findViewById<LinearLayout>(R.id.addImage) -> {
                MediaSelector.Builder(this)
                        .mediaType(Media.IMAGE)
                        .max(9)
                        .forResult(OPEN_IMAGE_PICKER_CODE)
                        .build()
            }
            // The button may already be disabled by refreshStatusView, but these checks repeat the
            // empty-content and empty-title rules in case it is clicked anyway.
            findViewById<TextView>(R.id.nextStep) -> {
                if (isContentEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.content_cant_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (manuscript.title.isEmpty()) {
                    Toast.makeText(
                        this,
                        getString(R.string.title_cant_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Only entries with COMPLETE status become Image(url, note) pairs, so failed or
                // pending uploads are left out of the manuscript.
                val images = arrayListOf<Image>()
                adapter.uploadMedias.forEach {
                    if (it.status == UploadMedia.Status.COMPLETE)
                        images.add(Image(it.fileUrl, it.describe))
                }
                manuscript.images = images
                val options = Bundle()
                options.putParcelable("manuscript", manuscript)
                openActivityForResult(NextSettingActivity::class.java, options, OPEN_NEXT_EDIT_CODE)
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.assistant_write_activity
    }

    /**
     * With no article_id this is a new manuscript and nothing is fetched; otherwise the article
     * detail is loaded while a progress dialog is shown.
     */
    override fun initBundleData() {
        val article_id = intent.getStringExtra("article_id")
        manuscript.article_id = article_id
        if (article_id.isNullOrEmpty()) {
            return
        }
        showDialog()
        load {
            val userManager = UserManager(this)
            val type = DataRepository.genericType<ResponseMessage<ArticleDetailModel<List<Void>?>>>()
            ArticleRepository.getDetail<ArticleDetailModel<List<Void>?>>(
                article_id,
                userManager.loginType.toString(),
                userManager.get().accessToken,
                userManager.father.id,
                userManager.father.accessToken,
                type,
                userManager.get().id
            )
        }.then {
            dismissDialog()
            // On a failed state nothing is loaded and the screen stays empty, apart from the
            // article_id already set.
            if (it.state) {
                val articleDetail = it.data
                articleDetail?.let { it1 ->
                    ManuscriptUtil.convert(manuscript, it1)
                    // Setting the text fires the title TextWatcher, which also copies it into
                    // manuscript.title.
                    findViewById<EditText>(R.id.writeTitleEditText).setText(manuscript.title)
                    // Loaded images already exist on the server, so they enter as COMPLETE with a
                    // URL and a note but no local file.
                    manuscript.images.forEach {
                        val media = UploadMedia()
                        media.fileUrl = it.image
                        media.describe=it.note
                        // A blank Media is assigned because onUploadMedia passes it.media to the
                        // picker as the preselected item.
                        media.media = Media()
                        media.status = UploadMedia.Status.COMPLETE
                        adapter.uploadMedias.add(media)
                        adapter.notifyDataSetChanged()
                    }
                    refreshStatusView()
                }
            }
        }
    }

    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(
            color
        )
        findViewById<TextView>(R.id.nextStep).setTextColor(getColorStateList())
        // The adapter gets this activity both as its context and as its PhotoAdapterListener,
        // which supplies the onDelete, onUploadMedia and onReUpload callbacks.
        adapter =
            AssistantPhotoGroupWriteAdapter(
                this,
                this
            )
        // Safe only because the adapter was created just above, since refreshStatusView reads its
        // list.
        refreshStatusView()
        findViewById<ImageView>(R.id.titleClose).imageTintList = Utils.getColorStateList(topBarTextColor)
        findViewById<ImageView>(R.id.addIco).background =
            SkxDrawableHelper
                .tintDrawable(
                    findViewById<ImageView>(R.id.addIco).background,
                    Color.parseColor("#3699FF")
                )
    }

    /**
     * Example: two images, one COMPLETE and one UPLOADING, with a title set gives false because
     * the uploads are not finished.
     */
    override fun refreshStatusView() {
        findViewById<TextView>(R.id.nextStep).isEnabled =
                !isContentEmpty() && isImagesUploadFinish() && !manuscript.title.isNullOrEmpty()
    }

    override fun initViewData() {
        manuscript.type = 2
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<ImageView>(R.id.titleClose).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.addImage).setOnClickListener(this)
        findViewById<TextView>(R.id.nextStep).setOnClickListener(this)

        // Every edit copies the text into manuscript.title and rechecks the button, so the title
        // field and the manuscript stay in step.
        findViewById<EditText>(R.id.writeTitleEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                 manuscript.title=s.toString()
                 refreshStatusView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * A removed image can change both the empty-content and the all-uploaded checks.
     */
    override fun onDelete() {
        refreshStatusView()
    }

    /**
     * Opens the picker for a single image with the current one preselected; the chosen item
     * returns through REPLACE_IMAGE_PICKER_CODE.
     */
    override fun onUploadMedia(media: UploadMedia) {
        mUploadMedia = media
        mUploadMedia?.let {
            val list = arrayListOf<Media>()
            list.add(it.media)
            MediaSelector.Builder(this)
                    .mediaType(Media.IMAGE)
                    .max(1)
                    .selected(list)
                    .forResult(REPLACE_IMAGE_PICKER_CODE)
                    .build()
        }
    }

    /**
     * Retries the upload for an entry, usually one left in ERROR by a failed upload.
     */
    override fun onReUpload(media: UploadMedia) {
        uploadFile(media)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no Intent skip all three branches, but the resultCode check below
        // still runs for them.
        data?.let {
            when (requestCode) {
                OPEN_IMAGE_PICKER_CODE -> {
                    addPhotoListData(
                        MediaSelector.obtainResult(data),
                        resultCode
                    )
                }
                OPEN_NEXT_EDIT_CODE -> {
                    // Replaces the local manuscript with the one sent back, so changes made on the
                    // next screen are kept.
                    manuscript = it.getParcelableExtra<Parcelable>("manuscript") as Manuscript
                }
                REPLACE_IMAGE_PICKER_CODE -> {
                    replaceImage(
                        MediaSelector.obtainResult(data),
                        resultCode
                    )
                }
            }

        }
        // Either of these result codes, from any request, is passed up to this activity's caller
        // and closes the screen.
        if (resultCode == 1001 || resultCode == 1002) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Only the first returned item is used. For resultCode 12110 it is treated as a local file and
     * uploaded again; for any other code it is taken as already on the server, with its logo and
     * keywords used as URL and note.
     */
    private fun replaceImage(mediaList: List<Media>?, resultCode: Int) {
        mUploadMedia?.let {
            if (mediaList == null) return
            if (resultCode == 12110) {
                it.media = mediaList[0]
                it.fileUrl = null
                // The old URL is cleared and the status set to UPLOADING before the upload starts,
                // so this entry blocks the next-step button until the upload callback finishes.
                it.status = UploadMedia.Status.UPLOADING
                adapter.notifyDataSetChanged()
                uploadFile(it)
            } else {
                it.status = UploadMedia.Status.COMPLETE
                it.fileUrl = mediaList[0].netMedia.logo
                it.describe = mediaList[0].netMedia.keywords
                adapter.notifyDataSetChanged()
            }
            refreshStatusView()
        }

    }

    /**
     * Follows the same two-way split as replaceImage, but appends one entry for each returned item
     * instead of changing one.
     */
    private fun addPhotoListData(mediaList: List<Media>?, resultCode: Int) {
        mediaList?.let {
            if (resultCode == 12110) {
                for (media in mediaList) {
                    val uploadMedia =
                        UploadMedia()
                    uploadMedia.media = media
                    uploadMedia.status = UploadMedia.Status.UPLOADING
                    adapter.uploadMedias.add(uploadMedia)
                    adapter.notifyDataSetChanged()
                    uploadFile(uploadMedia)
                }
                refreshStatusView()
            } else {
                for (media in mediaList) {
                    val uploadMedia =
                        UploadMedia()
                    uploadMedia.status = UploadMedia.Status.COMPLETE
                    uploadMedia.fileUrl = media.netMedia.logo
                    uploadMedia.describe = media.netMedia.keywords
                    adapter.uploadMedias.add(uploadMedia)
                    adapter.notifyDataSetChanged()
                    refreshStatusView()
                }
            }
        }


    }

    /**
     * Uploads the local file at media.path. OkHttp calls back on a background thread, so every
     * change to the entry and the adapter is made inside runOnUiThread.
     */
    private fun uploadFile(uploadMedia: UploadMedia) {
        uploadMedia.status = UploadMedia.Status.UPLOADING
        HttpUtil.uploadImageFile(
            this,
            File(uploadMedia.media.path),
            null,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        uploadMedia.status = UploadMedia.Status.ERROR
                        adapter.notifyDataSetChanged()
                        refreshStatusView()
                    }

                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read before switching threads because string() does blocking
                    // I/O; a read error leaves body null, which ends in the ERROR branch.
                    val body = try {
                        response.body()?.string()
                    } catch (e: IOException) {
                        null
                    }
                    runOnUiThread {
                        val json = Utils.parseObject<JsonObject>(body)
                        // Success needs a JSON object whose "state" is true; the "content" object
                        // then supplies logo as the file URL and keywords as the note. Any other
                        // reply, including an unparsable one, marks the entry ERROR.
                        if (json?.get("state")?.asBoolean == true) {
                            uploadMedia.status = UploadMedia.Status.COMPLETE
                            val result =
                                Utils.parseObject<Attachments>(json.get("content").toString())
                            uploadMedia.fileUrl = result.logo
                            uploadMedia.describe = result.keywords
                        } else {
                            uploadMedia.status = UploadMedia.Status.ERROR
                        }
                        adapter.notifyDataSetChanged()
                        refreshStatusView()
                    }
                }
            })
    }

    /**
     * Gives true for an empty list; the separate isContentEmpty check keeps that case from
     * enabling the button.
     */
    private fun isImagesUploadFinish(): Boolean {
        var finish = true
        adapter.uploadMedias.forEach {
            if (it.status != UploadMedia.Status.COMPLETE) {
                finish = false
            }
        }
        return finish
    }

    private fun isContentEmpty(): Boolean {
        return adapter.uploadMedias.isEmpty()
    }

    override fun onBackPressed() {
        if (isContentEmpty() && manuscript.title.isEmpty()) {
            finish()
        } else {
            showExitDialog()
        }
    }

    /**
     * A bottom sheet with three choices: abandon closes without saving, save tries
     * saveAsManuscript, and cancel only dismisses the sheet.
     */
    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_b, null)
        val actionAbandon = view.findViewById<TextView>(R.id.action_abandon)
        val actionSave = view.findViewById<TextView>(R.id.action_save_manuscript)
        val actionCandel = view.findViewById<TextView>(R.id.action_candel)
        actionAbandon.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        actionSave.setOnClickListener {
            saveAsManuscript()
            dialog.dismiss()
        }
        actionCandel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Checks the title before the content, the reverse of the next-step order. On success the
     * screen closes; on failure it stays open with a toast.
     */
    private fun saveAsManuscript() {
        if (manuscript.title.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.title_cant_empty),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (isContentEmpty()) {
            Toast.makeText(
                this,
                R.string.content_cant_empty,
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            showDialog()
            load {
                val userManager = UserManager(this)
                val accessToken: String = userManager.user.accessToken
                // Built inside the load block, so the images list is taken at the moment the save
                // runs, again keeping only COMPLETE uploads.
                val images = arrayListOf<Image>()
                adapter.uploadMedias.forEach {
                    if (it.status == UploadMedia.Status.COMPLETE)
                        images.add(Image(it.fileUrl, it.describe))
                }
                manuscript.images = images
                ArticleRepository.save(
                    manuscript,
                    accessToken,
                    false
                )
            }.then {
                dismissDialog()
                if (it.state) {
                    Toast.makeText(
                        this,
                        getString(R.string.save_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    dismissDialog()
                    Toast.makeText(
                        this,
                        getString(R.string.save_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
