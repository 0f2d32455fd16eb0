package com.talberio.tools.util

import android.content.Context
import android.os.Bundle

/**
 * Bundle keys for manuscript data; the content key is "html", not "content".
 */
const val KEY_ID = "id"
const val KEY_STATUS = "status"
const val KEY_CONTENT = "html"
const val KEY_TITLE = "title"
const val KEY_MESSAGE = "message"

/**
 * Reads and saves manuscripts, passing fields in a Bundle keyed by the constants in
 * IManuscriptProcesserKt (the KEY_ constants above).
 */
interface IManuscriptProcesser {
    fun read(context: Context, id:String):Bundle
    fun save(context: Context, data: Bundle): Bundle

}
