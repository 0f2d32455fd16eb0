/*
 * Wraps a Context so that strings come from ResourcesWrapper, and so that the package name and
 * shared-preference file names carry the current ConfigHolder.tenantId.
 */
package com.fenralia.app.model.activity

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources

open class ContextWrapperExt(base: Context) : ContextWrapper(base) {
    var resource: ResourcesWrapper = ResourcesWrapper(base.resources)
    var packageManager: PackageManagerExt = PackageManagerExt(baseContext,base.packageManager)

    override fun getResources(): Resources {
        return resource
    }


    override fun getPackageName(): String {
        // Kotlin string concatenation turns a null tenantId into the text "null", giving a suffix
        // of ".null".
        return applicationContext.packageName + "." + ConfigHolder.tenantId

    }

    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        // The package name is appended with no separator, so "prefs" in app "a.b" with tenant "t1"
        // opens the file "prefsa.b.t1", and each tenant gets its own files.
        val sharedPreferences = super.getSharedPreferences(name + packageName, mode)
        return sharedPreferences
    }
}
