package com.talberio.common.internal

import android.os.Handler
import android.os.Message
import com.google.gson.Gson
import com.talberio.assistantwrite.bean.vms.UploadVideoResponseBeen
import com.talberio.repository.DataRepository
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.util.ApiUrl
import com.talberio.repository.util.DataBridge
import com.zalsatia.photo.manager.bean.NetMediaMeta
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import java.io.File
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

/**
 * One task of FileUploadService: sends the file to the video server, then registers it in the
 * material library under the task's title, keywords and summary, which starts transcoding. Each
 * step is reported to the handler with the Uploader as obj; a task canceled meanwhile stops
 * without further reports.
 */
class OkhttpFileUploadRunnable(
    private val vmsHost: String,
    private val id: String,
    private val taskQueue: ConcurrentHashMap<String, Uploader>,
    private val handler: Handler
) : Runnable {

    override fun run() {
        // A task no longer in the queue is skipped without any report.
        val uploader = taskQueue[id] ?: return
        if (uploader.status == FileUploadService.STATE_CANCELED) return
        // The position is reset so a task run again starts its progress at zero.
        uploader.position = 0
        report(uploader, FileUploadService.STATE_START)

        val file = File(uploader.path)
        // Any error in sending or parsing becomes null, which is reported as STATE_FAILED.
        val uploaded = try {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("request", file.name, RequestBody.create(MediaType.parse("video/mp4"), file))
                .build()
            val request = Request.Builder()
                .url("$vmsHost/servlet/BlUploadServlet?TenantID=${DataBridge.PARAM_TENANTID}&type=video")
                .post(CountingBody(body, uploader))
                .build()
            // use closes the response once its body is read.
            client.newCall(request).execute().use { response ->
                Gson().fromJson(response.body()?.string(), UploadVideoResponseBeen::class.java)
            }
        } catch (e: Exception) {
            null
        }
        // The upload blocks, so the task is checked again. One canceled or replaced meanwhile ends
        // here without a report.
        if (!alive(uploader)) return
        val data = uploaded?.data
        if (uploaded == null || !uploaded.isState || data == null) {
            report(uploader, FileUploadService.STATE_FAILED)
            return
        }

        report(uploader, FileUploadService.STATE_TRANS_CODE)
        val params = TreeMap<String, String>()
        // A description is sent only when there is a summary. A missing path or url is sent as "".
        if (uploader.summary.isNotEmpty()) params["description"] = uploader.summary
        params["filename"] = data.filename ?: file.name
        params["path"] = data.path ?: ""
        params["tags"] = uploader.keyword
        params["time"] = data.time.toString()
        params["title"] = uploader.title
        params["url"] = data.url ?: ""
        params["user"] = uploader.user
        val reply: ResponseMessage<Meta<NetMediaMeta>> = DataRepository.post(
            ApiUrl.SERVER + ApiUrl.MATERIAL_TRANSCODE,
            DataRepository.genericType<ResponseMessage<Meta<NetMediaMeta>>>(),
            params
        )
        // This is checked again after the second blocking call.
        if (!alive(uploader)) return
        if (reply.state) {
            // When the reply has no meta, one is built from the task's own title, keywords,
            // summary and uploaded url.
            uploader.data = reply.data?.meta ?: NetMediaMeta().apply {
                title = uploader.title
                keywords = uploader.keyword
                description = uploader.summary
                videoUrl = data.url
            }
            report(uploader, FileUploadService.STATE_SUCCESS)
        } else {
            report(uploader, FileUploadService.STATE_TRANS_FAILED)
        }
    }

    /**
     * The identity check means a new Uploader under the same id makes this run stale.
     */
    private fun alive(uploader: Uploader): Boolean =
        taskQueue[id] === uploader && uploader.status != FileUploadService.STATE_CANCELED

    private fun report(uploader: Uploader, state: Int) {
        // The message carries the state in what and the live uploader in obj. That uploader's
        // status may already be newer by the time the message is handled.
        uploader.status = state
        Message.obtain(handler, state, uploader).sendToTarget()
    }

    /**
     * Counts the bytes written into uploader.position and reports each whole percent.
     */
    private inner class CountingBody(private val body: RequestBody, private val uploader: Uploader) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var lastPercent = -1L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    // The multipart body is longer than the file, so position is capped at the
                    // file size.
                    uploader.position = (uploader.position + byteCount).coerceAtMost(uploader.size)
                    // Size is at least 1, so nothing is divided by zero. With size 2000 and
                    // position 500, percent is 25. An unknown total gives 0.
                    val percent = if (total > 0) uploader.position * 100 / uploader.size.coerceAtLeast(1) else 0
                    // A report is sent only when the whole percent changes, so an upload gives at
                    // most 101 of them.
                    if (percent != lastPercent && alive(uploader)) {
                        lastPercent = percent
                        report(uploader, FileUploadService.STATE_UPLOADING)
                    }
                }
            }
            val buffered = Okio.buffer(counting)
            body.writeTo(buffered)
            buffered.flush()
        }
    }

    companion object {
        /**
         * One client serves every task, so they share its connection pool.
         */
        private val client = OkHttpClient()
    }
}
