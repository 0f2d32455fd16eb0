/*
 * Turns a root view and all its children gray when the server config flag is_grey equals 1.
 */
package com.fenralia.app.reslib.util

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 *  用于灰色模式的启动
 *  view用于需要灰色的根View
 *
 */
fun useMoai(context: Context,view:View){
    val serverConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
    // 灰色模式的处理
    if(serverConfig.is_grey == 1){
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 maps each color to gray, and the hardware layer's paint applies that filter
        // to everything the view draws.
        cm.setSaturation(0F)
        paint.colorFilter = ColorMatrixColorFilter(cm)
        view.setLayerType(View.LAYER_TYPE_HARDWARE,paint)
    }
}
