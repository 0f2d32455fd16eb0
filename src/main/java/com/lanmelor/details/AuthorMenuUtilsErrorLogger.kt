/*
 * Logs a menu request's error under the APPTAG tag; a null message is logged as "error:null".
 */
package com.lanmelor.details

import android.util.Log

/**
 * Error callback for a menu request that only logs the message, so a failed load leaves the screen
 * as it was.
 */
internal object AuthorMenuUtilsErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Log.e("APPTAG", "error:" + error.message)
    }
}
