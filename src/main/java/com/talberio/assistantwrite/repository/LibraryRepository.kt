/*
 * Fetches one page of audio entries with a GET request. The request sends the user, a title
 * keyword, the page index and the page size. The reply is parsed into a paged list of Audio.
 */
package com.talberio.assistantwrite.repository

import com.talberio.assistantwrite.bean.Audio
import com.talberio.repository.DataRepository
import com.talberio.repository.PagingMeta
import com.talberio.repository.model.ResponseMessage
import com.google.gson.reflect.TypeToken

import java.util.TreeMap

object LibraryRepository {

    fun getAudioList(
        url: String,
        user: String,
        pageIndex: Int,
        keyword: String = "",
        size: Int = 20
    ): ResponseMessage<PagingMeta<List<Audio>>> {
        val postParams = TreeMap<String, String>()
        postParams["user"] = user
        postParams["title"] = keyword
        // Numbers are sent as decimal strings, so pageIndex 2 with the default size sends page=2
        // and perPage=20.
        postParams["page"] = pageIndex.toString()
        postParams["perPage"] = size.toString()
        return DataRepository.get(
            url, object :
                TypeToken<ResponseMessage<PagingMeta<List<Audio>>>>() {}.type, postParams
        )
    }

}
