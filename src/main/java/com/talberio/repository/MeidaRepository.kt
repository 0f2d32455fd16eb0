/*
 * Uploads a file by wrapping the access token into a header map and passing it to
 * DataRepository.upload.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.MediaResponseMessage
import java.io.File

object MeidaRepository {
    fun upload(context: Context, url: String, token: String, file: File, id: String): MediaResponseMessage {
        // The token is sent under the header name access_token.
        val headers = sortedMapOf("access_token" to token)
        return DataRepository.upload(context, url, headers, file, id)
    }
}
