/*
 * Asks the window for the display mode with the highest refresh rate, on API 23 and above; older
 * devices are left unchanged.
 */
package com.fenralia.app.model.activity

import android.os.Build
import android.view.Display

/**
 * 设置为高刷屏状态
 */
fun FragmentActivityBase.setFps(){
    // Display.Mode and preferredDisplayModeId need API 23.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val supportedModes : Array<Display.Mode> = window.windowManager.defaultDisplay.supportedModes
        // A single mode needs no sort; last() still picks it.
        if (supportedModes.size > 1) {
            // Sort the supported modes by refresh rate.
            supportedModes.sortBy { modelA -> modelA.refreshRate }
        }

        //设置窗口的显示模式
        val window = window
        val layoutParams = window.attributes
        // After the ascending sort, last() is the highest refresh rate.
        layoutParams.preferredDisplayModeId = supportedModes.last().modeId
        // The changed copy must be set back for the window to apply it.
        window.attributes = layoutParams
    }
}
