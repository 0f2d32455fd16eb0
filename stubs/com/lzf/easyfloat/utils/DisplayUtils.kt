// Stand-in for EasyFloat's DisplayUtils (com.lzf.easyfloat, not served): screen metrics.
package com.lzf.easyfloat.utils

import android.content.Context

object DisplayUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
