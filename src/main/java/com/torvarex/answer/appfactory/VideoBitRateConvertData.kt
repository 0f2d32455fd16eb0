/*
 * Holds one conversion result: an id, a success flag and a URL.
 */
package com.torvarex.answer.appfactory

data class VideoBitRateConvertData (
    val id: String,
    val success: Boolean,
    val videoFramUrl: String
)
