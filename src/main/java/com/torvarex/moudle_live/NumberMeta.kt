/*
 * Holds an optional list of NumberData entries under the key meta.
 */
package com.torvarex.moudle_live

data class NumberMeta(
    var meta: List<NumberData>? = null
)
