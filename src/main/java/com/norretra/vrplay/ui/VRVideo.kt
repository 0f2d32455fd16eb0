package com.norretra.vrplay.ui

import android.net.Uri

/**
 *
 * Desc：VR视频实体类
 */
data class VRVideo(
        /**
         * 视频标题
         */
        var title: String = "",

        /**
        * 视频链接
        */
        var url: Uri,

        /**
         * 是否为直播
         */
        var isLiveStream: Boolean = false

)
