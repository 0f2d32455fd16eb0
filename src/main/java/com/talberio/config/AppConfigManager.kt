/*
 * Holds the app configuration in one process-wide instance and picks its source: the server, a
 * cached config.json in internal storage, or defaults built from DataBridge. initialize must run
 * first, since load and fetch need its Context for the file path; it also seeds config.json from
 * the bundled asset when none exists. load and fetch save a successful server result to that file,
 * and get returns whatever is held. The instance methods share one lock, so they never overlap.
 */
package com.talberio.config

import android.content.Context
import android.util.Log

import com.talberio.config.repository.LocalAppConfigRepository
import com.talberio.repository.AppRepository
import com.talberio.repository.model.AppConfig
import com.talberio.repository.model.Host
import com.talberio.repository.model.Theme
import com.talberio.repository.util.DataBridge

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class AppConfigManager private constructor() {
    private var context: Context? = null
    private var appConfig: AppConfig? = null
    private var timeout = 3000L

    companion object {
        // AppConfigManager单例对象
        private val INSTANCE = AppConfigManager()
        private const val FILE_NAME = "config.json"
        const val TAG = "AppConfigManager"

        fun getInstance() = INSTANCE

        // 初始化ConfigManager
        @Synchronized
        fun initialize(context: Context, timeout: Long = 3 * 1000L) {
            INSTANCE.context = context
            INSTANCE.timeout = timeout
            // Returns at once; the copy runs in the background and its Deferred is never awaited,
            // so the caller is not told when it finishes or whether it failed.
            GlobalScope.async {
                val configFile = File(context.filesDir, FILE_NAME)
                if (configFile.exists()) {
                    Log.i(TAG, "Local config file exist,do nothing!")
                } else {
                    Log.i(TAG, "Local config file not exist,copy from asserts")

                    context.assets.open("config.json").use { inStream ->
                        FileOutputStream(configFile).use { outputStream ->
                            outputStream.write(inStream.readBytes())
                            Log.i(TAG, "Copy finished")
                        }
                    }
                }
            }
        }
    }

    // 从网络加载配置文件
    @Synchronized
    fun load(): AppConfig? {
        // runBlocking makes load a blocking call: the caller's thread waits until the request
        // block ends, and the result is null if the timeout ended it first.
        return runBlocking {
            Log.i(TAG, "Load form server")
            val startTime = System.currentTimeMillis()
            // On timeout this yields null, and the also block then keeps any value that was loaded
            // before.
            withTimeoutOrNull(timeout) {
                // Thrown inside the timeout block, so a missing initialize comes out as this
                // exception, not as a null result.
                val context = context ?: throw NullPointerException("Context cannot be null, you must call initialize().")
                val deferred: Deferred<AppConfig?> = async {
                    return@async AppRepository.getConfig(context).data
                }
                val result = deferred.await()
                Log.i(TAG, "Load sever result ${result != null}")
                result?.let {
                    val configFile = File(context.filesDir, FILE_NAME)
                    Log.i(TAG, "Save config to file!")
                    LocalAppConfigRepository(configFile).save(it)
                }
                return@withTimeoutOrNull result
            }.also {
                val endTime = System.currentTimeMillis()
                Log.i(TAG, "Load time is ${endTime - startTime}/ms")
                if (it != null) appConfig = it
            }
        }
    }

    // 从网络+本地文件加载配置文件,首先判断网络上有没有，如果有，返回网络的,如果没有，判断本地文件中是否存在，如果存在，返回本地文件中的配置
    @Synchronized
    fun fetch(): AppConfig? {
        Log.i(TAG, "Load form server")
        val startTime = System.currentTimeMillis()

        // 从网络加载配置文件
        AppRepository.getConfig().let {
            // Only a successful state touches appConfig; it then takes data even when that is
            // null, which sends control to the local-file step below.
            if (it.state) {
                appConfig = it.data
                if (appConfig != null) {
                    // A non-null server result with no Context throws here rather than skipping
                    // the save.
                    context?.let { ctx ->
                        val configFile = File(ctx.filesDir, FILE_NAME)
                        Log.i(TAG, "Save config to file!")
                        LocalAppConfigRepository(configFile).save(appConfig!!)
                    } ?: throw NullPointerException("Context cannot be null, you must call initialize().")
                }
                // The value of this let is unused; fetch returns appConfig at the end.
                it.data
            } else {
                null
            }
        }

        // When the server fails but an earlier load, fetch or get already set appConfig, this is
        // skipped, so the file is read only when nothing is held.
        if (appConfig == null) {
            Log.i(TAG, "Load from local file!")
            // 从本地加载配置文件
            context?.let {
                val configFile = File(it.filesDir, FILE_NAME)
                // A missing file or a null load result leaves appConfig null, and fetch then
                // returns null.
                if (configFile.exists()) LocalAppConfigRepository(configFile).load()?.let {
                    appConfig = it
                }
            }
        }
        val endTime = System.currentTimeMillis()
        Log.i(TAG, "Load config time is ${endTime - startTime}/ms")
        return appConfig
    }

    // 获取当前配置，尚未加载时用DataBridge中的值构建默认配置
    @Synchronized
    fun get(): AppConfig {
        // The defaults are stored, not just returned, so later calls give the same object until
        // load or fetch replaces it.
        if (appConfig == null) {
            val theme = Theme()
            theme.color = DataBridge.color
            theme.topbarColor = DataBridge.top_color
            theme.statusBarIintColor = DataBridge.bar_text_color
            val host = Host(DataBridge.spider, DataBridge.vms)
            appConfig = AppConfig(null, null, null, theme, 0, host, null)
        }
        return appConfig!!
    }
}
