/*
 * Stores the logged-in account and an optional parent account, written under f_ keys, in the
 * UserInfo SharedPreferences file, and builds User objects back from it. save writes both sets in
 * one commit and clear wipes the file. The user getter picks the main or the parent fields by the
 * stored login_type. Both readers take accessToken and id from DataBridge, not from the file.
 */
package com.talberio.common.tools

import android.content.Context
import android.util.Log
import com.talberio.repository.model.User
import com.talberio.repository.util.DataBridge

class UserManager(val context: Context) {

    @Throws(Throwable::class)
    fun save(user: User, father: User?, loginType: Int) {
        // Only CHILD_ACCOUNT_LOGIN or ORIGINAL_ACCOUNT_LOGIN pass the empty branch. Any other
        // value throws before the preferences are opened, so nothing is written.
        if (loginType in listOf(
                UserManager.CHILD_ACCOUNT_LOGIN,
                UserManager.ORIGINAL_ACCOUNT_LOGIN
            )
        ) else throw Throwable("unknown  type $loginType")

        // Mode 0 is Context.MODE_PRIVATE, and every reader in this class opens the same file name.
        val obj = context.getSharedPreferences(UserManager.FILE_NAME, 0)

        val edit = obj.edit()
        edit.putString("accessToken", user.accessToken)
        edit.putString("description", user.description)
        edit.putInt("expiresIn", user.expiresIn)
        edit.putString("grantType", user.grantType)
        edit.putString("refreshToken", user.refreshToken)
        edit.putString("account", user.account)
        edit.putString("id", user.id)
        edit.putString("avatar", user.avatar)
        edit.putString("name", user.name)
        edit.putInt("type", user.type)
        // Stored in whole seconds since the epoch, by dividing the millisecond clock by 1000.
        edit.putLong("login_time", System.currentTimeMillis() / 1000)
        edit.putInt("login_type", loginType)

        if (father != null) {
            edit.putString("f_accessToken", father.accessToken)
            edit.putString("f_description", father.description)
            edit.putInt("f_expiresIn", father.expiresIn)
            edit.putString("f_grantType", father.grantType)
            edit.putString("f_refreshToken", father.refreshToken)
            edit.putString("f_account", father.account)
            edit.putString("f_id", father.id)
            edit.putString("f_avatar", father.avatar)
            edit.putString("f_name", father.name)
            edit.putInt("f_type", father.type)
            edit.putLong("f_login_time", System.currentTimeMillis() / 1000)
        } else {
            edit.putString("f_accessToken", "")
            edit.putString("f_description", "")
            edit.putInt("f_expiresIn", -1)
            edit.putString("f_grantType", "")
            edit.putString("f_refreshToken", "")
            edit.putString("f_account", "")
            edit.putString("f_id", "")
            edit.putString("f_avatar", "")
            edit.putString("f_name", "")
            edit.putInt("f_type", -1)
            edit.putLong("f_login_time", -1)
        }
        // commit writes synchronously on the calling thread, before the log line reads the file
        // back.
        edit.commit()

        // Goes through the user and father getters, so both ids come from
        // DataBridge.spider_user_id, not from the users just saved.
        Log.d("UserManager", "user id ${this.user.id}  father id ${this.father.id}")
    }

    fun clear() {
        // Removes every key, including login_type, so loginType falls back to
        // ORIGINAL_ACCOUNT_LOGIN afterwards.
        val obj = context.getSharedPreferences(FILE_NAME, 0)
        val edit = obj.edit()
        edit.clear()
        edit.commit()
    }


    /**
     * Builds the main account from the unprefixed keys, but accessToken and id come from
     * DataBridge. status and tips are null, and father is an empty list.
     */
    fun get(): User {
        val obj = context.getSharedPreferences(FILE_NAME, 0)

        return User(
            accessToken = DataBridge.access_token,
            description = obj.getString("description", "")!!,
            expiresIn = obj.getInt("expiresIn", 0),
            grantType = obj.getString("grantType", "")!!,
            refreshToken = obj.getString("refreshToken", "")!!,
            account = obj.getString("account", "")!!,
            id = DataBridge.spider_user_id,
            avatar = obj.getString("avatar", "")!!,
            name = obj.getString("name", "")!!,
            type = obj.getInt("type", 0),
            status = null,
            tips = null,
            father = listOf(),
        )
    }

    /**
     * Reads the f_ keys. After a save without a parent, this gives empty strings and -1 for
     * expiresIn and type. On a file that was never written, the defaults give 0.
     */
    val father: User
        get() {
            val obj = context.getSharedPreferences(FILE_NAME, 0)

            return User(
                accessToken = DataBridge.access_token,
                description = obj.getString("f_description", "")!!,
                expiresIn = obj.getInt("f_expiresIn", 0),
                grantType = obj.getString("f_grantType", "")!!,
                refreshToken = obj.getString("f_refreshToken", "")!!,
                account = obj.getString("f_account", "")!!,
                id = DataBridge.spider_user_id,
                avatar = obj.getString("f_avatar", "")!!,
                name = obj.getString("f_name", "")!!,
                type = obj.getInt("f_type", 0),
                status = null,
                tips = null,
                father = listOf(),
            )
        }

    val loginType: Int
        get() {
            val obj = context.getSharedPreferences(FILE_NAME, 0)
            return obj.getInt("login_type", UserManager.ORIGINAL_ACCOUNT_LOGIN)
        }

    val user: User
        get() {
            // 检测当前账号，是否是亲子账号 登陆
            val isChildAccount = loginType == UserManager.CHILD_ACCOUNT_LOGIN
            // A stored login_type of CHILD_ACCOUNT_LOGIN selects the f_ fields, and any other
            // value selects the main ones.
            return if (isChildAccount) father else get()
        }

    fun isLoggedIn(): Boolean {
        val obj = context.getSharedPreferences(FILE_NAME, 0)
        val accessToken = obj.getString("accessToken", "")
        return if (accessToken.isNullOrEmpty()) {
            val loginTime = obj.getLong("login_time", 0)
            val expiresIn = obj.getLong("expiresIn", 0)

            (System.currentTimeMillis() / 1000) < (loginTime + expiresIn)
        } else false
    }


    companion object {
        const val FILE_NAME = "UserInfo"
        /**
         * These are the only two values that save accepts for loginType.
         */
        const val CHILD_ACCOUNT_LOGIN = 1
        const val ORIGINAL_ACCOUNT_LOGIN = 2
    }

}
