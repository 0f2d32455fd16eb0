package com.fenralia.app.newsmodule.fragment.ugc

import android.app.Activity

/**
 * The camera start under the top-level name the photo pickers import; CameraToolsKt keeps the file.
 */
fun useCamera(context: Activity, requestCode: Int, photo: Boolean = true) =
    CameraToolsKt.useCamera(context, requestCode, photo)
