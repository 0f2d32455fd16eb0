/*
 * Runs as a suspend step. On the Default dispatcher it formats the media's duration and draws the
 * audio card. Back in the caller's context it builds a sorted attribute map and hands drawable,
 * map, task id and the AUDIO type to editorView.buildUploadingUi.
 */
package com.torvarex.richeditor

import android.graphics.drawable.Drawable
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the audio placeholder for one upload task: a drawable showing name and duration, plus the
 * attributes stored on the element.
 */
internal class EditorViewAudioPlaceholderBuilder(
    private val editorView: EditorView,
    private val media: MediaPack
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var durationStr = "00:00:00"
        // Formatting and drawing run off the main thread; durationStr is set inside the block and
        // read after it returns.
        val drawable: Drawable = withContext(Dispatchers.Default) {
            // Duration is in milliseconds and truncated to whole seconds, e.g. 3725000 gives
            // 01:02:05. Hours are not wrapped, so 100 hours prints as 100:00:00.
            val intSecond = media.duration / 1000
            val second = intSecond % 60
            val minute = intSecond % 3600 / 60
            val hour = intSecond / 3600
            durationStr = String.format("%02d:%02d:%02d", hour, minute, second)
            // The drawable is sized from the display's full pixel width, not the editor view's own
            // width.
            val screenWidth = editorView.resources.displayMetrics.widthPixels
            EditorUtils.createAudioSpanDrawable(editorView.context, screenWidth, media.mediaName, durationStr)
        }

        // A TreeMap keeps the attribute keys in sorted order.
        val extraAttr = TreeMap<String, String>()
        // The style, adv, title and duration keys are stored on the element together with the
        // drawable.
        extraAttr["style"] = "width:100%;background:#fff;"
        extraAttr["adv"] = "true"
        extraAttr["title"] = media.mediaName
        extraAttr["duration"] = durationStr

        // This runs after withContext has returned, so it is back in the caller's context rather
        // than on Default.
        editorView.buildUploadingUi(media.taskId, MediaPack.AUDIO, drawable, extraAttr)
    }
}
