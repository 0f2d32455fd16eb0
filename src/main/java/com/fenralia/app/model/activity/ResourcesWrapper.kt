/*
 * A Resources subclass built from the wrapped object's assets, display metrics and configuration.
 * Only getString(Int) is overridden: it substitutes ConfigHolder values for four ids and otherwise
 * delegates to the wrapped Resources.
 */
package com.fenralia.app.model.activity

import android.content.res.Resources

import com.fenralia.app.reslib.R

class ResourcesWrapper(resources: Resources) : Resources(resources.assets, resources.displayMetrics, resources.configuration){
    val mResources:Resources

    init {
        mResources = resources
    }
    public override fun getString(id:Int):String {
        // Configured values take precedence over the packaged string resources
        val value =  when(id){
            R.string.apihost -> ConfigHolder.host
            R.string.app_id -> ConfigHolder.appId
            R.string.tenantid -> ConfigHolder.tenantId
            R.string.httprequest_encrypt_key -> ConfigHolder.sign
            else -> null
        }

        // Null and empty both count as unset, so with ConfigHolder.host set to "",
        // R.string.apihost still returns the packaged string.
        if (!value.isNullOrEmpty()) {
            return value
        }
        return mResources.getString(id)
    }
}
