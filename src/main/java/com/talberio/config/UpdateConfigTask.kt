/*
 * A WorkManager Worker that fetches the configuration from AppRepository and overwrites
 * config.json in internal storage when data is non-null; it reports success whether or not
 * anything was saved.
 */
package com.talberio.config

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.talberio.config.repository.LocalAppConfigRepository
import com.talberio.repository.AppRepository

import java.io.File

class UpdateConfigTask(
    val context: Context,
    val params: WorkerParameters,
) : Worker(context, params) {
    override fun doWork(): Result {
        AppRepository.getConfig(context).data?.let {
            // 更新配置文件内容
            val configFile = File(context.filesDir, "config.json")
            LocalAppConfigRepository(configFile).save(it)
        }
        return Result.success()
    }

}
