package com.talberio.tools.util

import android.content.Context
import android.os.Bundle

/**
 * Reads and saves manuscripts, passing fields in a Bundle keyed by the constants in
 * IManuscriptProcesserKt.
 */
interface IManuscriptProcesser {
    fun read(context: Context, id:String):Bundle
    fun save(context: Context, data: Bundle): Bundle

}
