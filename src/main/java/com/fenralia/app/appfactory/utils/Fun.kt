/*
 * Extension that lets any Context fetch a string, going through the inner mResources when the
 * context's resources are a ResourcesWrapper.
 */
package com.fenralia.app.appfactory.utils

import android.content.Context

import com.fenralia.app.model.activity.ResourcesWrapper

/**
 * Reads strings from the wrapped resources when present, so overridden or localised strings are
 * used.
 */
fun Context.getResString(resId :Int):String{
    if (resources is ResourcesWrapper) {
        return (resources as ResourcesWrapper).mResources.getString(resId)
    }
    return resources.getString(resId)
}
