/*
 * Fetches message data through DataRepository.get, building each URL from ApiUrl.SERVER plus an
 * endpoint path. Values such as page, perPage, type and msg_user_id travel in a sorted header map.
 * An anonymous TypeToken tells the parser which ResponseMessage payload to build, and the calls
 * share no state.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.MsgListItem
import com.talberio.repository.model.MsgTypeListItem
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.util.ApiUrl
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

/**
 * 消息
 */
object MsgRepository {
    fun getMsgTypeList(
        context: Context,
        messageUserId: String,
        page: Int,
        perPage: Int = 20
    ): ResponseMessage<MsgTypeListItem> {
        // Paging goes in headers, not the URL, so page 2 with the default perPage sends page=2 and
        // perPage=20.
        val headers = TreeMap<String, String>()
        headers["page"] = page.toString()
        headers["perPage"] = perPage.toString()

        // The ":id" placeholder in the endpoint path is replaced by messageUserId.
        return DataRepository.get(
            context,
            "${ApiUrl.SERVER}${ApiUrl.MSG_TYPE_LIST.replace(":id", messageUserId)}",
            object : TypeToken<ResponseMessage<MsgTypeListItem>>() {}.type,
            headers
        )
    }

    fun getMsgList(
        context: Context,
        messageUserId: String,
        class_key: String,
        page: Int,
        perPage: Int = 20
    ): ResponseMessage<MsgListItem> {
        val headers = TreeMap<String, String>()
        // class_key is sent under the header name type.
        headers["type"] = class_key
        headers["page"] = page.toString()
        headers["perPage"] = perPage.toString()

        return DataRepository.get(
            context,
            "${ApiUrl.SERVER}${ApiUrl.MSG_LIST.replace(":id", messageUserId)}",
            object : TypeToken<ResponseMessage<MsgListItem>>() {}.type,
            headers
        )
    }

    /**
     * msg_id is appended directly to the MSG_DETAIL path, with no separator added here.
     */
    fun getMsgDetail(context: Context, messageUserId: String, msg_id: String): ResponseMessage<Any> {
        val headers = TreeMap<String, String>()
        headers["msg_user_id"] = messageUserId
        return DataRepository.get(
            context,
            "${ApiUrl.SERVER}${ApiUrl.MSG_DETAIL}${msg_id}",
            object : TypeToken<ResponseMessage<Any>>() {}.type,
            headers
        )
    }

    /**
     * Builds the same request as the overload above, but calls the DataRepository.get variant that
     * takes no Context.
     */
    fun getMsgDetail(messageUserId: String, msg_id: String): ResponseMessage<Any> {
        val headers = TreeMap<String, String>()
        headers["msg_user_id"] = messageUserId
        return DataRepository.get(
            "${ApiUrl.SERVER}${ApiUrl.MSG_DETAIL}${msg_id}",
            object : TypeToken<ResponseMessage<Any>>() {}.type,
            headers
        )
    }
}
