/*
 * Gives live-page sections empty defaults for every IMicroLive lifecycle hook, leaving setData
 * abstract, plus a typed view lookup in the host activity's layout.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import android.app.Activity
import android.view.View

/**
 * 直播通用
 */
abstract class BaseMicroLive(val activity: Activity) : IMicroLive {

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    /**
     * Returns whatever activity.findViewById yields, cast to the type the caller asks for, so a
     * wrong id or view type fails only at use.
     */
    fun<T : View> findViewById(id:Int): T {
        return activity.findViewById(id)
    }
}
