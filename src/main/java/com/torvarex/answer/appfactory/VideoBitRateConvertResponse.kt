/*
 * Holds a numeric state, optional message, success flag and optional VideoBitRateConvertData list.
 */
package com.torvarex.answer.appfactory

import java.util.ArrayList

data class VideoBitRateConvertResponse (
    val state: Int,
    val message: String?,
    val success: Boolean,
    val data: ArrayList<VideoBitRateConvertData>?
)
