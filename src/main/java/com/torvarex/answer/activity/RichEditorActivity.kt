/*
 * Lets the user write either a new question (title plus rich HTML body) or an answer to an
 * existing item, chosen by the "interaction_id" extra: -1 or a missing extra means question mode,
 * anything else means answer mode. The activity binds to SimpleUploadService, registers itself as
 * the upload listener and forwards each upload result to mEditorView. Media returned through
 * onActivityResult is wrapped in MediaPack objects, shown in the editor and passed to the service.
 * Submitting checks login, title, pending uploads and content before calling AnswerDataInvoker,
 * whose callbacks close the page or re-enable the button.
 */
package com.torvarex.answer.activity

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.IntRange

import com.torvarex.answer.api.AnswerDataInvoker
import com.torvarex.answer.appfactory.SimpleUploadListener
import com.torvarex.answer.appfactory.SimpleUploadService
import com.torvarex.richeditor.MediaPack
import com.torvarex.richeditor.RichEditorCallBack
import com.google.android.answer.R
import com.luck.picture.lib.PictureSelector
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.user.model.UserInfo

import java.io.File
import java.util.UUID

import kotlinx.android.synthetic.main.activity_rich_editor.*

import org.jetbrains.anko.withAlpha

class RichEditorActivity : BaseBackActivity(), ServiceConnection, SimpleUploadListener,
    RichEditorCallBack, AnswerDataInvoker.AddQuestionCallBack, View.OnClickListener {
    /**
     * Shown read-only as the header in answer mode; null when the extra is absent.
     */
    private var questionTitle: String? = null
    /**
     * Stays null until onServiceConnected runs; every use goes through ?., so upload calls made
     * before the bind completes do nothing.
     */
    private var uploadService: SimpleUploadService? = null
    /**
     * -1 selects question mode; any other value is sent as the id in addAnswer.
     */
    private var interaction_id:Int? = -1
    private val invoker = AnswerDataInvoker()

    override fun onServiceDisconnected(name: ComponentName?) {

    }

    override fun getLayoutResID(): Int = R.layout.activity_rich_editor

    /**
     * Only a SimpleUploadServiceBinder is accepted; registering this activity as listener is what
     * routes upload results to the editor callbacks below.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        if (binder is SimpleUploadService.SimpleUploadServiceBinder) {
            uploadService = binder.service
            uploadService?.uploadListener = this
        }
    }

    /**
     * Upload outcomes are forwarded to the editor by MediaPack, so the editor can update that
     * item's state.
     */
    override fun onUploadSuccess(mediaData: MediaPack) {
        mEditorView.setUploadSuccess(mediaData)
    }


    override fun onUploadFail(mediaData: MediaPack) {
        mEditorView.setUploadFail(mediaData)
    }



    override fun onBitRateConvertFail(mediaData: MediaPack) {
        mEditorView.setBitRateConvertFail(mediaData)
    }

    override fun onMediaDeleted(uploadId: String) {
    }

    /**
     * A retry requested in the editor is passed to the service by the same upload id.
     */
    override fun onMediaReUpload(uploadId: String) {
        uploadService?.reUpload(uploadId)
    }

    /**
     * Pending tasks are cancelled while the service reference is still held, then the activity
     * unbinds; with BIND_AUTO_CREATE the service may stop once no client is bound.
     */
    override fun onDestroy() {
        uploadService?.cancelAllTask()
        super.onDestroy()
        unbindService(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra returns the default -1 when the extra is missing, so the value is never null
        // and both mode checks below reduce to "== -1".
        interaction_id = intent.getIntExtra("interaction_id",-1)
        questionTitle = intent.getStringExtra("questionTitle")
        // Question mode shows the editable title field; this hint is later replaced by the
        // question-mode description hint further down in onCreate.
        if(interaction_id != null && (interaction_id == -1)){
            text_title.visibility = View.VISIBLE
            text_title_tv.visibility = View.GONE
            mEditorView.getEditText().hint = "填写回答内容"
        }else{
            submit.text = "发布"
            text_title.visibility = View.GONE
            text_title_tv.visibility = View.VISIBLE
            text_title_tv.text = questionTitle
        }
        // Server settings and the tenant id are stored on the service class before binding.
        val spider_cms = AppFactoryGlobalConfig.getAppServerConfigInfo(this).spider_cms
        SimpleUploadService.spider_cms = spider_cms
        val vms = AppFactoryGlobalConfig.getAppServerConfigInfo(this).vms
        SimpleUploadService.vms = vms
        val tenantId = this.getString(R.string.tenantid)
        SimpleUploadService.tenantId = tenantId
        text_cancel.setOnClickListener(this)
        bindService(Intent(this, SimpleUploadService::class.java),
            this, Service.BIND_AUTO_CREATE)
        // Example: 0xff1296db becomes full color while enabled and 0x7d1296db (alpha 125)
        // otherwise.
        val mEnabledRenderingColor =  Color.parseColor("#ff1296db")
        submit.setTextColor(getEnabledColorStateList(mEnabledRenderingColor))
        // Stays disabled until one of the text watchers below sees non-empty text.
        submit.isEnabled = false
        submit.setOnClickListener {
            // Debounce: a click disables the button for 2 s, whatever the outcome of the checks
            // that follow.
            submit.isEnabled = false
            submit.postDelayed({ submit.isEnabled = true }, 2 * 1000L)//点击发送后2s钟可点击
            val htmlContext = mEditorView.getHtmlString()
            //htmlContext是输入html的编辑框网页源码
            Log.d("html_str",mEditorView.isMediaUpLoadCompleted().toString()+"+++>"+htmlContext)
            val appConfig = UserInfo.getUserInfo(this@RichEditorActivity)
            val userId =appConfig.userid
            // If the user is not logged in, the login screen opens with request 123.
            // onActivityResult has no branch for 123, so after logging in the user must tap submit
            // again.
            if(!appConfig.isLogin){
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.setClassName(this@RichEditorActivity, ModuleReferenceConfig.LoginActivity)
                startActivityForResult(intent,123)
                return@setOnClickListener
            }
            // The title is required only in question mode.
            if(interaction_id != null && (interaction_id == -1)) {
                val title = text_title.text.toString()
                if (TextUtils.isEmpty(title)) {
                    Toast.makeText(this, "请先输入标题", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // Submission is blocked while the editor reports any media still uploading.
            if(mEditorView.hasMediaUploading()){
                Toast.makeText(this, "素材还未上传完成", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Question mode sends the title and the HTML body with no check on the body, which is
            // optional there.
            if(interaction_id != null && (interaction_id == -1)){
                val mobile = appConfig.mobile
                invoker.addQuestion(userId,
                    text_title.text.toString(),
                    htmlContext,
                    appConfig.nickname,
                    appConfig.realName,
                    mobile,
                    appConfig.avatar, this)
            }else{
                // Answer mode requires a non-empty HTML body.
                if(TextUtils.isEmpty(htmlContext)){
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The !! cannot fail here, because interaction_id is always assigned from
                // getIntExtra.
                invoker.addAnswer(interaction_id!!, userId, htmlContext, appConfig.nickname, appConfig.avatar, this)
            }

        }
        mEditorView.editorCallback = this
        // Enables submit whenever the title is non-empty; it is registered in both modes, even
        // though the title field is hidden in answer mode.
        text_title.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                submit.isEnabled = !TextUtils.isEmpty(text_title.text)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
        mEditorView.getEditText().textSize=14f;
        // Answer mode: the editor's body text alone decides whether submit is enabled.
        if(interaction_id == null || (interaction_id != -1)) {
            mEditorView.getEditText().hint = "填写回答内容"
            mEditorView.getEditText().addTextChangedListener(object :
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    submit.isEnabled = !TextUtils.isEmpty(mEditorView.getEditText().text)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

            })
        }else{
            // Question mode: the toolbar starts off and the optional-description hint replaces the
            // one set earlier.
            mEditorView.enableTooBar(false)
            mEditorView.getEditText().hint = "在此输入相关的描述，以便更好的说明问题(选填)"

        }
        // The toolbar is shown only while the body field has focus.
        mEditorView.getEditText().setOnFocusChangeListener { v, hasFocus ->
            mEditorView.enableTooBar(hasFocus)

        }
        mEditorView.enableInsertAudio(false)
    }
    /**
     * On success the server message is shown and the page closes; the delayed re-enable checks for
     * a null submit view first.
     */
    override fun onSuccrss(message: String?) {
        submit.postDelayed({
            if (null != submit) {
                submit.isEnabled = true
            }
        }, 2000)//点击发送后2s钟可点击
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * On failure the page stays open and the button becomes usable again after 2 s.
     */
    override fun onError() {
        submit.postDelayed({
            submit.isEnabled = true

        }, 2000)//点击发送后2s钟可点击
        Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result, such as a cancelled picker, is ignored for every request code.
        if (data == null) return
        when (requestCode) {
            // Request 1 is treated as a batch of images: each gets a fresh UUID, its file name as
            // the product name, its realPath and type 2. The whole list is shown in the editor and
            // uploaded in one call, and an empty result yields an empty list.
            1 -> {
                val imageMedias = PictureSelector.obtainMultipleResult(data)
                val imageMediaPacks = arrayListOf<MediaPack>()
                imageMedias?.let {
                    for (imageMedia in imageMedias) {
                        val uuid = UUID.randomUUID().toString()
                        val productName = File(imageMedia.path).name
                        imageMediaPacks.add(
                            MediaPack(
                                uuid,
                                productName,
                                imageMedia.realPath,
                                2
                            )
                        )
                    }
                }

                mEditorView.refreshUploadMediaUI(imageMediaPacks)
                uploadService?.upload(
                    imageMediaPacks
                )
            }
            // Request 2 uses only the first selected item, with type 0, and copies its duration.
            2 -> {
                val videoMedias = PictureSelector.obtainMultipleResult(data)
                if (videoMedias.isNotEmpty()) {
                    val uuid = UUID.randomUUID().toString()
                    val productName = File(videoMedias[0].path).name
                    val videoMediaPack = MediaPack(
                        uuid,
                        productName,
                        videoMedias[0].realPath,
                        0
                    )
                    videoMediaPack.duration = videoMedias[0].duration
                    mEditorView.refreshUploadMediaUI(videoMediaPack)
                    uploadService?.upload(videoMediaPack)
                }

            }
            // Request 3 handles the first item the same way, with type 1.
            3 -> {
                val audioMedias = PictureSelector.obtainMultipleResult(data)
                if (audioMedias.isNotEmpty()) {
                   val uuid = UUID.randomUUID().toString()
                   val productName = File(audioMedias[0].path).name
                    val audioMediaPack = MediaPack(
                        uuid,
                        productName,
                        audioMedias[0].realPath,
                        1
                    )
                   audioMediaPack.duration = audioMedias[0].duration
                   mEditorView.refreshUploadMediaUI(audioMediaPack)
                   uploadService?.upload(audioMediaPack)
                }

            }

        }

    }
    /**
     * Only text_cancel is handled, and it goes through the same confirmation as the back key.
     */
    override fun onClick(v: View) {
        when(v){
           text_cancel -> {
               onBackPressed()
           }
        }
    }
    /**
     * super is never called, so back always opens the dialog: confirm finishes the page, cancel
     * just closes the dialog.
     */
    override fun onBackPressed() {
        val builder =  android.app.AlertDialog.Builder(this)
        builder.setTitle("确认放弃编辑")
        builder.setPositiveButton("确认") { dialog, which ->
            this.finish()
        }
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }
    /**
     * Despite the parameter name, the full color is used while enabled and the alpha-reduced copy
     * in every other state; withAlpha replaces the color's alpha byte.
     */
    fun getEnabledColorStateList(@ColorInt disabledColor: Int, @IntRange(from = 0L, to = 255L) alpha: Int = 125): ColorStateList {
        val disableColorLight = disabledColor.withAlpha(alpha)
        val colors = intArrayOf(disabledColor, disableColorLight)
        val states = arrayOfNulls<IntArray>(2)
        // ColorStateList picks the first matching entry, and the empty set matches any state, so
        // it must come last.
        states[0] = intArrayOf(android.R.attr.state_enabled)
        states[1] = intArrayOf()
        return ColorStateList(states, colors)
    }
}
