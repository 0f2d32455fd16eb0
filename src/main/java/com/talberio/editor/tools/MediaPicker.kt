/*
 * Starts a media pick from an Activity, then turns the resulting Intent into string-map entries.
 */
package com.talberio.editor.tools

import android.app.Activity
import android.content.Intent

interface MediaPicker {
    fun pick(context: Activity, requestCode: Int, previous: List<Map<String, String>>)
    fun finish(requestCode: Int, resultCode: Int, intent: Intent): MutableList<Map<String, String>>
}
