package com.torvarex.answer.appfactory

import okhttp3.OkHttpClient
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * The HTTP client shared by every upload of SimpleUploadService, and the upload file naming.
 */
object SimpleUploadUtils {

    val instance: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Lower-case hex MD5 of the text.
     */
    fun md5(text: String): String {
        // toByteArray encodes the text as UTF-8.
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        // Each byte becomes two hex digits, so the result is always 32 characters.
        return digest.joinToString("") { String.format("%02x", it) }
    }

    /**
     * The part of the file name after its last dot, or "" when it has none.
     */
    fun fileSuffix(path: String): String {
        // Dots in directory names are ignored, so "a.b/c" gives "".
        val name = path.substringAfterLast('/')
        // Only the last dot counts, so "x.tar.gz" gives "gz".
        return if (name.contains('.')) name.substringAfterLast('.') else ""
    }
}
