/*
 * Uploads media files to remote servers and reports each outcome to one listener. Callers bind to
 * the service, take it from the binder, set uploadListener, then call upload. Images go in one
 * multipart POST to the CMS base. Video and audio go to the media base, and on success a second
 * request asks the CMS to transcode the returned URL. Each request runs on the IO dispatcher and
 * its result is handled on the main thread, while uploadList holds packs by taskId until they
 * succeed so reUpload can retry them.
 */
package com.torvarex.answer.appfactory

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.torvarex.richeditor.MediaPack
import com.google.gson.Gson

import java.io.File
import java.net.URLEncoder
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

import org.jetbrains.anko.runOnUiThread

class SimpleUploadService : Service() {

    /**
     * Receives success and failure callbacks on the main thread; when null, results are dropped
     * silently.
     */
    var uploadListener: SimpleUploadListener? = null

    /**
     * Pending uploads keyed by taskId: an entry is added when an upload starts and removed only
     * when the whole upload succeeds, including transcoding for video or audio, so failed packs
     * stay available to reUpload.
     */
    var uploadList: MutableMap<String, MediaPack> = HashMap()

    /**
     * Settings shared by every instance, so a change affects all later requests.
     */
    companion object {
        // Base addresses are returned without a trailing slash
        var spider_cms: String = "http://cms.test-server.example"
            get() {
                // Stripping one trailing slash lets callers append paths that start with "/"
                // without doubling it; a value ending in "vms/" is read back ending in "vms". Only
                // a single slash is removed.
                return if (field.endsWith("/")) {
                    field.substring(0, field.length - 1)
                } else {
                    field
                }
            }
            set(value) {
                field = value
            }
        var vms: String = "http://media.test-server.example/vms/"
            get() {
                return if (field.endsWith("/")) {
                    field.substring(0, field.length - 1)
                } else {
                    field
                }
            }
            set(value) {
                field = value
            }
        // Sent as a header on uploads and as a query parameter for the media upload and
        // transcoding requests, without URL encoding.
        var tenantId: String = "default"

    }


    override fun onBind(intent: Intent?): IBinder? {
        // Each bind gets a new binder, but every binder hands back this same service instance.
        val binder = SimpleUploadServiceBinder()
        return binder
    }

    inner class SimpleUploadServiceBinder : Binder() {
        val service: SimpleUploadService
            get() = this@SimpleUploadService
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    private fun uploadImage(mediaPack: MediaPack) {
        // An existing entry is kept, so a retry of the same taskId leaves the stored pack in
        // place.
        if (uploadList[mediaPack.taskId] == null) {
            uploadList[mediaPack.taskId] = mediaPack
        }
        val requestBody = MultipartBody.Builder()
        requestBody.setType(MultipartBody.FORM)

        val f = File(mediaPack.localPath)
        // The part's file name is the md5 of the local name plus the suffix taken from the path,
        // so the server never sees the local name.
        requestBody.addFormDataPart("file", SimpleUploadUtils.md5(f.name) + "." + SimpleUploadUtils.fileSuffix(f.absolutePath),
                RequestBody.create(MediaType.parse("application/octet-stream"), f))
        val body = requestBody.build()

        val realApi = spider_cms.plus("/api/politics/uploadImages")
        Log.i("SimpleUploadService", "Api request:${realApi}")
        // Launched in GlobalScope, the request is not tied to the service lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                val call = SimpleUploadUtils.instance.newCall(Request.Builder().url(realApi).post(body).addHeader("tenantId", tenantId).build())
                try {
                    // Any network exception becomes null, which the handler below treats like an
                    // unsuccessful response.
                    call.execute()
                } catch (e: Exception) {
                    null
                }
            }
            runOnUiThread {
                try {
                    if (response != null && response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            val respString = responseBody.string()
                            Log.i("SimpleUploadService", "Api response:${respString}")
                            val imageResp = Gson().fromJson(respString, ImageResponse::class.java)
                            if (imageResp.success) {
                                // Only the first returned path and the first size entry are used;
                                // an empty path list gives an empty remotePath but still counts as
                                // success.
                                mediaPack.remotePath = if (imageResp.data?.filePaths != null && imageResp.data?.filePaths!!.isNotEmpty()) imageResp.data?.filePaths!![0] else ""
                                if (imageResp.data?.widthAndHeight != null && imageResp.data?.widthAndHeight!!.isNotEmpty()) {
                                    mediaPack.data_w = imageResp.data?.widthAndHeight!![0].width
                                    mediaPack.data_h = imageResp.data?.widthAndHeight!![0].height
                                }
                                // Removed before the listener runs, so the task is already gone
                                // from uploadList when success is reported.
                                uploadList.remove(mediaPack.taskId)
                                uploadListener?.onUploadSuccess(mediaPack)
                            } else {
                                uploadListener?.onUploadFail(mediaPack)
                            }
                        }
                    } else {
                        uploadListener?.onUploadFail(mediaPack)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadListener?.onUploadFail(mediaPack)
                }
            }
        }
    }

    private fun uploadVideoOrAudio(mediaPack: MediaPack) {
        if (uploadList[mediaPack.taskId] == null) {
            uploadList[mediaPack.taskId] = mediaPack
        }
        val requestBody = MultipartBody.Builder()
        requestBody.setType(MultipartBody.FORM)

        val f = File(mediaPack.localPath)
        requestBody.addFormDataPart("file", SimpleUploadUtils.md5(f.name) + "." + SimpleUploadUtils.fileSuffix(f.absolutePath),
                RequestBody.create(MediaType.parse("application/octet-stream"), f))
        val body = requestBody.build()

        // For this endpoint tenantId is sent both in the query string and in the header.
        val realApi = vms.plus("/servlet/BlUploadServlet?TenantID=$tenantId")
        Log.i("SimpleUploadService", "Api request 音视频上传:${realApi}")
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                val call = SimpleUploadUtils.instance.newCall(Request.Builder().url(realApi).post(body).addHeader("tenantId", tenantId).build())
                try {
                    call.execute()
                } catch (e: Exception) {
                    null
                }
            }
            runOnUiThread {
                try {
                    if (response != null && response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            val respString = responseBody.string()
                            Log.i("SimpleUploadService", "Api response 音视频上传:${respString}")
                            val videoAudioResp = Gson().fromJson(respString, VideoAudioResponse::class.java)
                            // The media server reports success as the string "true" in state,
                            // checked on top of the HTTP status.
                            if ("true" == videoAudioResp.state) {
                                mediaPack.remotePath = if (videoAudioResp.data != null && videoAudioResp.data!!.isNotEmpty()) videoAudioResp.data!![0]?.url else ""
                                // Video and audio are reported as successful only after
                                // transcoding is requested, so the pack stays in uploadList until
                                // then.
                                videoBitRateConvert(mediaPack)
                            } else {
                                uploadListener?.onUploadFail(mediaPack)
                            }
                        }
                    } else {
                        uploadListener?.onUploadFail(mediaPack)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadListener?.onUploadFail(mediaPack)
                }
            }
        }
    }

    internal fun videoBitRateConvert(mediaPack: MediaPack) {
        val realApi: String
        // Both values are encoded for use as query parameters; a null remotePath or mediaName
        // becomes the text "null" through string interpolation.
        val remotePath = URLEncoder.encode("${mediaPack.remotePath}", "UTF-8")
        val title = URLEncoder.encode("${mediaPack.mediaName}", "UTF-8")
        // mediaType 0 selects video transcoding; any other value, 1 on the normal upload path,
        // selects audio.
        if (mediaPack.mediaType == 0)
            realApi = spider_cms.plus("/api/video/videoTranscode?tenantId=$tenantId&videoUrl=${remotePath}&title=${title}")
        else
            realApi = spider_cms.plus("/api/audio/audioTranscode?tenantId=$tenantId&audioUrl=${remotePath}&title=${title}")
        val request = Request.Builder().url(realApi).build()
        Log.i("SimpleUploadService", "Api request 音视频转码:${realApi}")
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                try {
                    SimpleUploadUtils.instance.newCall(request).execute()
                } catch (e: Exception) {
                    null
                }
            }

            runOnUiThread {
                try {
                    // The transcoding body is not parsed: any successful status with a body counts
                    // as success.
                    if (response != null && response.isSuccessful && response.body() != null) {
                        uploadList.remove(mediaPack.taskId)
                        uploadListener?.onUploadSuccess(mediaPack)
                    } else {
                        uploadListener?.onUploadFail(mediaPack)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadListener?.onUploadFail(mediaPack)
                } finally {
                    // Closed here because the body is never read, which releases the connection.
                    response?.close()
                }
            }
        }
    }

    /**
     * Retries a stored task by id: types 0 and 1 take the media path, 2 the image path, and any
     * other type does nothing.
     */
    fun reUpload(taskId: String) {
        val mediaPack = uploadList[taskId]
        val mediaType = mediaPack?.mediaType
        when (mediaType) {
            0, 1 -> uploadVideoOrAudio(mediaPack!!)
            2 -> uploadImage(mediaPack!!)
        }
    }

    /**
     * Type 2 is an image; every other type is sent as video or audio.
     */
    fun upload(mediaPack: MediaPack) {
        if (mediaPack.mediaType == 2) {
            uploadImage(mediaPack)
        } else {
            uploadVideoOrAudio(mediaPack)
        }
    }

    fun upload(mediaPackList: java.util.ArrayList<MediaPack>) {
        // Each pack starts its own concurrent upload, with no ordering between them or between
        // their callbacks.
        for (mediaPack in mediaPackList) {
            if (mediaPack.mediaType == 2) {
                uploadImage(mediaPack)
            } else {
                uploadVideoOrAudio(mediaPack)
            }
        }
    }

    /**
     * Cancels every queued and running call on the shared client. A cancelled call throws inside
     * execute and is reported through onUploadFail, and its pack stays in uploadList for a later
     * reUpload.
     */
    fun cancelAllTask() {
        for (call in SimpleUploadUtils.instance.dispatcher().queuedCalls()) {
            call.cancel()
        }
        for (call in SimpleUploadUtils.instance.dispatcher().runningCalls()) {
            call.cancel()
        }
    }
}
