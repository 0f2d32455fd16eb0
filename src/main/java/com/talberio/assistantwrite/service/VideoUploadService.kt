/*
 * Background service shell that refuses binding by returning null from onBind.
 */
package com.talberio.assistantwrite.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * 负责上传视频的后台服务
 */
class VideoUploadService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
