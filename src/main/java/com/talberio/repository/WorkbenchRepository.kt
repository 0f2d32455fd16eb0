/*
 * Requests workbench data for one navigation entry through DataRepository.get and decodes the
 * reply into a Workbench response. Both get overloads send the caller's token as own_user, the
 * navigation id as text and the login type. The Context overload omits own_id. The other overload
 * adds userId as own_id and calls DataRepository without a Context.
 */
package com.talberio.repository

import android.content.Context
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.User
import com.talberio.repository.model.Workbench
import com.talberio.repository.util.ApiUrl
import java.util.TreeMap

object WorkbenchRepository {
    fun get(
            context: Context,
            token: String,
            navId: Int,
            father: User?,

            type: String
    ): ResponseMessage<Workbench> {
        val params = TreeMap<String, String>()
        params["own_user"] = token

        // navId is converted with toString, so 42 is sent as "42".
        params["navigate_id"] = navId.toString()
        params["login_type"] = type
        // A parent user adds its id and access token as parent_id and parent_user. When father is
        // null, both keys are left out entirely rather than sent empty.
        if (father != null) {
            params["parent_id"] = father.id
            params["parent_user"] = father.accessToken
        }
        return DataRepository.get(
                context,
                ApiUrl.SERVER + ApiUrl.WORKBENCH,
                DataRepository.genericType<ResponseMessage<Workbench>>(),
                params
        )
    }

    fun get(

            userId: String,
            token: String,
            navId: Int,
            father: User?,

            type: String
    ): ResponseMessage<Workbench> {
        val params = TreeMap<String, String>()
        params["own_user"] = token
        // Unlike the Context overload, this one also identifies the user by id under own_id.
        params["own_id"] = userId
        params["navigate_id"] = navId.toString()
        params["login_type"] = type
        if (father != null) {
            params["parent_id"] = father.id
            params["parent_user"] = father.accessToken
        }
        return DataRepository.get(
                ApiUrl.SERVER + ApiUrl.WORKBENCH,
                DataRepository.genericType<ResponseMessage<Workbench>>(),
                params
        )
    }
}
