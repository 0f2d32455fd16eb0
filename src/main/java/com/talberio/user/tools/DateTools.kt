/*
 * Formats a Calendar's instant as a date or date-time string, using the default locale and time
 * zone.
 */
package com.talberio.user.tools

import java.text.SimpleDateFormat
import java.util.Calendar

object DateTools {
    fun dateFormat(c: Calendar): String {
        return SimpleDateFormat("yyyy-MM-dd").format(c.timeInMillis)
    }

    fun dateTimeFormat(c: Calendar): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.timeInMillis)
    }
}
