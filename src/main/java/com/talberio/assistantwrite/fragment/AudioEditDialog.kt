/*
 * Dialog that edits an audio's title, keywords and summary. onCreate fills three EditTexts from
 * the given Audio, and the confirm button checks them and calls submit. submit shows a loading
 * dialog that the user can't cancel and sends the change through AudioRepository.modify off the
 * main thread. On success it builds a new Audio from the edited fields plus the unchanged ones,
 * hands it to the success listener and closes; on failure the dialog stays open for another try.
 * The pending request is kept in deferred so that dismiss can cancel it.
 */
package com.talberio.assistantwrite.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import cc.cloudist.acplibrary.ACProgressFlower
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.Audio
import com.talberio.assistantwrite.net.AudioRepository
import com.talberio.common.tools.UserManager
import com.talberio.repository.model.ResponseMessage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 *修改音频信息
 */
class AudioEditDialog(context: Context, val audio: Audio) : Dialog(context) {
    /**
     * Holds the in-flight modify request; it is null until the first submit, set by submit and
     * cancelled by dismiss.
     */
    var deferred: Deferred<ResponseMessage<Void>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.material_edit_pop)
        val cancel = findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.title).setText(audio.title)
        findViewById<EditText>(R.id.keyword).setText(audio.tags)
        findViewById<EditText>(R.id.summary).setText(audio.description)
        findViewById<TextView>(R.id.makeSure).setOnClickListener({
            val title = findViewById<EditText>(R.id.title).text.toString()
            val keyword = findViewById<EditText>(R.id.keyword).text.toString()
            val summary = findViewById<EditText>(R.id.summary).text.toString()
            // The title only has to be non-empty and may be whitespace, while the keyword is
            // checked with isBlank, so a keyword made only of spaces is also rejected.
            if(title.isEmpty()){
                Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(keyword.isBlank()){
                Toast.makeText(context, "关键词不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            submit(title, keyword, summary)

        })
    }

    internal fun getLoadingDialog(): Dialog {
        val pDialog = ACProgressFlower.Builder(context)
            .direction(100)
            .bgColor(Color.parseColor("#ff555555"))
            .bgAlpha(0.9f)
            .sizeRatio(0.2f)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY)
            .build()
        pDialog.setCanceledOnTouchOutside(false)
        pDialog.setCancelable(false)
        return pDialog
    }

    private fun submit(title: String, keyword: String, summary: String) {
        GlobalScope.launch(Dispatchers.Main) {

            val loading = getLoadingDialog()
            loading.show()
            // The request runs on the default dispatcher from GlobalScope rather than a scope tied
            // to this dialog; await below suspends the main-thread coroutine without blocking the
            // UI.
            deferred = GlobalScope.async {
                val user = UserManager(context).user
                AudioRepository.modify(
                    audio.audioId,
                    user.accessToken,
                    keyword,
                    title,
                    summary
                )
            }
            val result = deferred!!.await()
            // The loading dialog ignores back presses and outside touches, so it is closed here
            // once a result arrives, whatever its state.
            loading.dismiss()
            if (result.state) {
                Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show()
                // Keeps every field of the old audio except description, tags and title, so the
                // caller gets the edited record without fetching it again.
                val newAudio = Audio(
                    audio.contentSourceId.toString(),
                    summary.toString(),
                    audio.durationTime,
                    audio.status,
                    keyword,
                    title,
                    audio.audioId,
                    audio.viewAudioUrl
                )
                listener.invoke(newAudio)
                dismiss()
            } else {
                Toast.makeText(context, "修改失败！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Defaults to a no-op, so a dialog with no success listener still closes normally after
     * saving.
     */
    internal var listener: (Audio) -> Unit = {}

    fun setOnSuccessListener(e: (Audio) -> Unit) {
        listener = e
    }

    /**
     * Covers both the cancel button and the close after success, cancelling any request still
     * pending first.
     */
    override fun dismiss() {
        deferred?.cancel()
        super.dismiss()
    }
}
