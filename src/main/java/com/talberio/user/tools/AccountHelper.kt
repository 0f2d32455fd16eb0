/*
 * Saves the last entered account string in a private SharedPreferences file and reads it back,
 * returning an empty string when none is saved.
 */
package com.talberio.user.tools

import android.content.Context

class AccountHelper(val context: Context) {
    companion object {
        const val FILE_NAME = "AccountInfo"
    }

    fun saveInputAccount(account: String) {
        val edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        edit.putString("input_account", account)
        // commit writes to disk before returning, blocking the calling thread.
        edit.commit()
    }

    fun getInputAccount(): String {
        val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return preferences.getString("input_account", "")!!
    }
}
