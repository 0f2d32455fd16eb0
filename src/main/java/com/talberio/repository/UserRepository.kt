/*
 * Builds request parameters for user account calls (login, password reset, profile detail and
 * edit, statistics, push channels) and hands each one to DataRepository, together with an endpoint
 * made by appending a path to ApiUrl.SERVER and a type token used to decode the reply. Every
 * method collects its fields in a TreeMap, so they are passed in sorted key order. login and
 * restPassword pass a Context to DataRepository, while the other methods use the overloads without
 * one.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.Meta
import com.talberio.repository.model.PushChannel
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.Statistical
import com.talberio.repository.model.User
import com.talberio.repository.util.ApiUrl
import java.util.TreeMap

object UserRepository {

    fun login(
            context: Context,
            account: String,
            password: String
    ): ResponseMessage<Meta<User>> {
        // The account and password are sent unchanged under the keys account and password, and the
        // reply is decoded as a Meta wrapping a User.
        val params = TreeMap<String, String>()
        params["account"] = account
        params["password"] = password
        return DataRepository.post(
                context,
                ApiUrl.SERVER + ApiUrl.USER_LOGIN,
                DataRepository.genericType<ResponseMessage<Meta<User>>>(),
                params
        )
    }

    fun restPassword(
            context: Context,
            account: String,
            password: String,
            code: String
    ): ResponseMessage<Meta<User>> {
        val params = TreeMap<String, String>()
        // The account argument is sent under the mobile key. The same password fills both password
        // and confirm_pass, so the two values always match.
        params["mobile"] = account
        params["password"] = password
        params["verify"] = code
        params["confirm_pass"] = password
        return DataRepository.post(
                context,
                ApiUrl.SERVER + ApiUrl.USER_RESET_PASSWORD,
                DataRepository.genericType<ResponseMessage<Meta<String>>>(),
                params
        )
    }

    fun getDetail(token: String): ResponseMessage<UserInfo> {
        val params = TreeMap<String, String>()
        // The token is sent under the user key, the same key the later user calls use for it.
        params["user"] = token
        return DataRepository.post(
                ApiUrl.SERVER + ApiUrl.USER_DETAIL,
                DataRepository.genericType<ResponseMessage<UserInfo>>(),
                params
        )
    }

    fun getStatistics(
            token: String,
            start: String,
            end: String,
            unit: String,
            article_id: String
    ): ResponseMessage<Statistical> {
        val params = TreeMap<String, String>()
        params["user"] = token
        params["start"] = start
        params["end"] = end
        params["unit"] = unit
        params["article_id"] = article_id
        // is_workbench is fixed at "1" on every call. The other filters are passed through as
        // given, with no check here on the date or unit format.
        params["is_workbench"] = "1"
        return DataRepository.get(
                ApiUrl.SERVER + ApiUrl.STATISTICS,
                DataRepository.genericType<ResponseMessage<Statistical>>(),
                params
        )
    }

    fun editInfo(
            token: String,
            user_id: String,
            description: String,
            depiction: String,
            user_image: String,
    ): ResponseMessage<Void> {
        val params = TreeMap<String, String>()
        params["user"] = token
        params["user_id"] = user_id
        params["description"] = description
        params["depiction"] = depiction
        params["user_image"] = user_image
        // This goes to the same endpoint as getDetail with POST. The extra _method field, set to
        // PUT, is what separates this edit request from the plain detail lookup.
        params["_method"] = "PUT"
        return DataRepository.post(
                ApiUrl.SERVER + ApiUrl.USER_DETAIL,
                DataRepository.genericType<ResponseMessage<Void>>(),
                params
        )
    }

    fun getPushChannel(token: String): ResponseMessage<Meta<List<PushChannel>>> {
        val params = TreeMap<String, String>()
        params["user"] = token
        // This uses GET, like getStatistics, and decodes the reply as a Meta holding a list of
        // PushChannel.
        return DataRepository.get(
                ApiUrl.SERVER + ApiUrl.USER_PUSH_CHANNEL,
                DataRepository.genericType<ResponseMessage<Meta<List<PushChannel>>>>(),
                params
        )
    }
}
