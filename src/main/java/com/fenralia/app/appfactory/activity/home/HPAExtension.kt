/*
 * Reads share_poster from the server config and, when both it and its back_img are non-null,
 * passes the image to otherLoad.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

fun Context.loadSharePoster() {
    val config = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
    val info = config.share_poster
    if (info != null) {
        info.back_img?.let {
            otherLoad(this, it)
        }
    }

}
