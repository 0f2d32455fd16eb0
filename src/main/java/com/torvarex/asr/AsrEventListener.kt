/*
 * Receives Asr exit and partial results, each with a byte array slice given by offset and length.
 */
package com.torvarex.asr

interface AsrEventListener {
    fun onAsrExit(mResult: String, data: ByteArray, offset: Int, length: Int )

    fun onAsrPartial(digitalResult: String, data: ByteArray, offset: Int, length: Int)

}
