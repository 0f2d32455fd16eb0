/*
 * Tracks the foreground activity through a weak reference and opens the login screen in a cleared
 * task.
 */
package com.talberio.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

object ActivityManager {
    var sCurrentActivityWeakRef: WeakReference<Activity>? = null

    @Synchronized
    fun loginOut(context: Context) {
        // The action is the package name plus ".LOGIN", matched by an intent filter declaring it.
        val intent = Intent(context.packageName + ".LOGIN")
        // CLEAR_TASK together with NEW_TASK removes the activities already in the task before the
        // login screen starts.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun setCurrentActivity(activity: Activity) {
        sCurrentActivityWeakRef = WeakReference(activity)
    }

    fun current(): Activity {
        // Throws if setCurrentActivity never ran or the activity was garbage collected.
        return sCurrentActivityWeakRef?.get()!!
    }

    fun <T: Activity> current(clazz: Class<T>): Boolean {
        return current().javaClass == clazz
    }

    fun <T: Activity> finishTop(clazz: Class<T>) {
        if (current().javaClass == clazz) {
            current().finish()
        }
    }
}
