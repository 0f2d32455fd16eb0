package com.fenralia.app.cloud.ijkplayersdk.video.control

/**
 * 倍速选项：显示标题与倍速值
 */

class PlayTimes(val title:String,
                val times: Float)
