/*
 * Queues file uploads by id and reports each task's progress to the registered listeners. It can
 * be both started and bound. onStartCommand reads the intent extras, and add() builds an Uploader,
 * stores it in taskQueue under its id and submits an OkhttpFileUploadRunnable to a single-thread
 * executor, so uploads run one after another. The runnable receives the shared taskQueue and
 * mHandler. The handler expects messages whose what is a STATE_ constant and whose obj is the
 * Uploader, and passes each one on to every listener. Clients reach the instance through
 * LocalBinder to cancel, retry or query tasks.
 */
package com.talberio.common.internal

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log

import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.zalsatia.photo.manager.bean.NetMediaMeta

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "FileUploadService"

class FileUploadService : Service() {

    private lateinit var executor: ExecutorService
    private lateinit var mBinder: LocalBinder
    private lateinit var vmsHost: String

    private val uploadListeners: MutableList<MultiFileUploadListener> = ArrayList()
    private val taskQueue = ConcurrentHashMap<String, Uploader>()

    /**
     * This Handler is built without an explicit Looper, so it uses the looper of the thread that
     * constructs the service, which is the main thread for a Service, and listener callbacks run
     * there. message.obj must be an Uploader or the cast throws.
     */
    private val mHandler = Handler(object : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            Log.v(TAG, "${message.what}   ${message.arg1}")
            val uploader: Uploader = message.obj as Uploader
            when (message.what) {
                STATE_START -> {
                    uploadListeners.forEach { listener -> listener.onStart(uploader.id) }
                }
                STATE_UPLOADING -> {
                    uploadListeners.forEach { listener ->
                        listener.onProgress(
                            uploader.id,
                            uploader.position,
                            uploader.size
                        )
                    }
                }
                STATE_TRANS_CODE -> {
                    uploadListeners.forEach { listener -> listener.onTranscoding(uploader.id) }
                }
                // Success, both failures and cancel are terminal states, so after notifying the
                // listeners each of these branches lets checkFinish decide whether the whole batch
                // is done.
                STATE_SUCCESS -> {
                    uploadListeners.forEach { listener -> listener.onSuccess(uploader.id, uploader.data) }
                    checkFinish()
                }
                // The state constant is passed as the failure code, so listeners can tell an
                // upload failure (3) from a transcoding failure (5).
                STATE_FAILED -> {
                    uploadListeners.forEach { listener ->
                        listener.onFail(uploader.id, STATE_FAILED)
                    }
                    checkFinish()
                }
                STATE_TRANS_FAILED -> {
                    uploadListeners.forEach { listener ->
                        listener.onFail(uploader.id, STATE_TRANS_FAILED)
                    }
                    checkFinish()
                }
                STATE_CANCELED -> {
                    uploadListeners.forEach { listener -> listener.onCanceled(uploader.id) }
                    checkFinish()
                }
            }
            return true
        }
    })

    override fun onCreate() {
        super.onCreate()
        Log.v(TAG, "Service create")
        mBinder = LocalBinder()
        // A single worker thread means submitted uploads run one at a time, in submission order.
        executor = Executors.newFixedThreadPool(1)
        // The host is read once per service instance; the runnables created later all use this
        // value.
        vmsHost = AppConfigManager.getInstance().get().host.vms
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    fun setFileUploadListener(listener: MultiFileUploadListener) {
        uploadListeners.add(listener)
    }

    fun reMoveFileUploadListener(listener: MultiFileUploadListener) {
        uploadListeners.remove(listener)
    }

    /**
     * Counts tasks in terminal states and fires onFinished only when every entry in taskQueue is
     * terminal. Example: with three tasks where two succeeded and one failed, 3 == 2+1+0, so
     * listeners get onFinished(2, 1, 0); if one task is still uploading, 3 != 2 and nothing is
     * sent. With an empty queue, 0 == 0, so onFinished(0, 0, 0) fires.
     */
    private fun checkFinish() {
        var success = 0
        var failed = 0
        var canceled = 0
        taskQueue.forEach { e ->
            when (e.value.status) {
                STATE_FAILED, STATE_TRANS_FAILED -> {
                    failed++
                }
                STATE_SUCCESS -> {
                    success++
                }
                STATE_CANCELED -> {
                    canceled++
                }
            }
        }

        if (taskQueue.size == success + failed + canceled) {
            uploadListeners.forEach { listener ->
                listener.onFinished(
                    success,
                    failed,
                    canceled
                )
            }
        }
    }

    /**
     * The access token is captured when the task is queued. File.length() gives 0 for a missing
     * path. Adding an id that already exists replaces its Uploader in the map.
     */
    private fun add(id: String, mPath: String, mName: String, sTitle: String, sKey: String, sDesc: String) {
        val accessToken = UserManager(this).user.accessToken
        val uploader = Uploader(id, mPath, mName, sTitle, sKey, sDesc, accessToken)
        uploader.size = File(mPath).length()

        // The Uploader is stored before the runnable is submitted, because the runnable is given
        // only the id and the shared map.
        taskQueue[id] = uploader
        val runnable = OkhttpFileUploadRunnable(vmsHost, id, taskQueue, mHandler)
        executor.submit(runnable)
    }

    /**
     * Each id is marked canceled, removed and reported through onCanceled directly on the caller's
     * thread, not through mHandler. checkFinish then counts only the tasks that remain.
     */
    fun cancel(vararg ids: String) {
        ids.forEach { id ->
            taskQueue[id]?.let { uploader ->
                uploader.status = STATE_CANCELED
            }
            taskQueue.remove(id)
            uploadListeners.forEach { listener -> listener.onCanceled(id) }
        }
        checkFinish()
    }

    /**
     * Marks every task canceled and empties the queue without notifying the listeners, then asks
     * the service to stop itself.
     */
    fun cancelAll() {
        taskQueue.forEach { e ->
            e.value.status = STATE_CANCELED
        }
        taskQueue.clear()
        stopSelf()
    }

    fun getAll(): MutableList<Uploader> {
        val data = LinkedList<Uploader>()
        taskQueue.forEach { e ->
            data.add(e.value)
        }
        return data
    }

    /**
     * Unknown ids are ignored. A known task is reset to waiting and gets a fresh runnable, which
     * runs after any runnables already queued on the single thread.
     */
    fun retry(id: String) {
        taskQueue[id]?.let { uploader ->
            uploader.status = STATE_WAITING
            val runnable = OkhttpFileUploadRunnable(vmsHost, id, taskQueue, mHandler)
            executor.submit(runnable)
        }
    }

    /**
     * Ids that are not in the queue count as finished, and so do success and canceled, so an empty
     * id list yields true. A failed task counts as unfinished, because it can still be retried.
     */
    fun isUploadFinished(vararg ids: String): Boolean {
        var result = true
        ids.forEach { id ->
            taskQueue[id]?.let { uploader ->
                when (uploader.status) {
                    STATE_UPLOADING, STATE_WAITING, STATE_FAILED, STATE_TRANS_CODE, STATE_TRANS_FAILED, STATE_START -> {
                        result = false
                    }
                }
            }
        }
        return result
    }

    /**
     * Only tasks in STATE_SUCCESS are included; the !! throws if a successful Uploader has no
     * data.
     */
    fun getResult(vararg ids: String): MutableMap<String, NetMediaMeta> {
        val result = HashMap<String, NetMediaMeta>();
        ids.forEach { id ->
            taskQueue[id]?.let { uploader ->
                if (uploader.status == STATE_SUCCESS) {
                    result[id] = uploader.data!!
                }
            }
        }
        return result;
    }

    /**
     * After a START_STICKY restart the intent can be null, and then no task is added.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { it ->
            this.add(
                it.getStringExtra(KEY_ID),
                it.getStringExtra(KEY_PATH),
                it.getStringExtra(KEY_NAME),
                it.getStringExtra(KEY_TITLE),
                it.getStringExtra(KEY_KEYWORD),
                it.getStringExtra(KEY_SUMMARY)
            )
        }
        return START_STICKY
    }

    companion object {
        /**
         * Intent extra keys shared by startService and onStartCommand.
         */
        private const val KEY_TITLE = "TITLE"
        private const val KEY_SUMMARY = "SUMMARY"
        private const val KEY_KEYWORD = "KEYWORD"
        private const val KEY_ID = "ID"
        private const val KEY_PATH = "PATH"
        private const val KEY_NAME = "NAME"

        /**
         * 等待
         */
        const val STATE_WAITING = 0

        /**
         * 开始
         */
        const val STATE_START = 1

        /**
         * 上传中
         */
        const val STATE_UPLOADING = 2

        /**
         * 上传失败
         */
        const val STATE_FAILED = 3

        /**
         * 上传成功
         */
        const val STATE_SUCCESS = 4

        /**
         * 转码失败
         */
        const val STATE_TRANS_FAILED: Int = 5

        /**
         * 转码中
         */
        const val STATE_TRANS_CODE: Int = 6

        /**
         * 取消
         */
        const val STATE_CANCELED = -1

        /**
         * 启动服务
         */
        fun startService(
            ctx: Context,
            id: String,
            mPath: String,
            mName: String,
            sTitle: String,
            sKey: String,
            sDesc: String
        ) {
            val intent = Intent(ctx, FileUploadService::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_PATH, mPath)
            intent.putExtra(KEY_NAME, mName)
            intent.putExtra(KEY_TITLE, sTitle)
            intent.putExtra(KEY_KEYWORD, sKey)
            intent.putExtra(KEY_SUMMARY, sDesc)
            ctx.startService(intent)
        }
    }

    /**
     * Hands out the service object itself, so it only works for clients in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): FileUploadService {
            return this@FileUploadService
        }
    }
}
