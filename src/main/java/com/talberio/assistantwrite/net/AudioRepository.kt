/*
 * Deletes or updates an audio material on the server by posting form parameters through
 * DataRepository. Each reply is parsed as a ResponseMessage with no payload. Each method fills a
 * sorted TreeMap with the audio id and the user access token. The update call also adds tag, title
 * and description text.
 */
package com.talberio.assistantwrite.net

import com.talberio.repository.DataRepository
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.util.ApiUrl
import com.google.gson.reflect.TypeToken

import java.util.TreeMap

object AudioRepository {

    fun delete(
        audioId: String,
        userAccessToken: String
    ): ResponseMessage<Void> {
        val postParams = TreeMap<String, String>()
        postParams["audio_id"] = audioId
        postParams["user"] = userAccessToken
        // The anonymous TypeToken subclass keeps the full generic type, so the reply can be parsed
        // into ResponseMessage<Void> and not a raw type.
        return DataRepository.post(
            "${ApiUrl.SERVER}/convergent/material/audio/del",
            object : TypeToken<ResponseMessage<Void>>() {}.type, postParams
        )
    }

    fun modify(audioId: String,
               userAccessToken: String,
               tags: String,
               title: String,
               description: String): ResponseMessage<Void> {
        val postParams = TreeMap<String, String>()
        postParams["audio_id"] = audioId
        postParams["user"] = userAccessToken
        postParams["tags"] = tags
        postParams["title"] = title
        postParams["description"] = description
        return DataRepository.post(
            "${ApiUrl.SERVER}/convergent/material/audio/update",
            object : TypeToken<ResponseMessage<Void>>() {}.type, postParams
        )
    }

}
