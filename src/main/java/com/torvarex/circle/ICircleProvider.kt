/*
 * ARouter IProvider for the circle module: it initialises an SDK with a context and hands out
 * three Fragment instances. It also stores a string under a key, refreshes user info, and returns
 * a Boolean from enableCircleActivity.
 */
package com.torvarex.circle

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface ICircleProvider : IProvider {

    fun initSdk(context: Context)

    fun getFragment(): Fragment

    fun putString(context: Context, key: String, value: String)

    fun refreshUserInfo(context: Context)


    fun enableCircleActivity(context: Context): Boolean

    fun getJHCircleMainFragment(): Fragment

    fun getJHCommunityMainFragment(): Fragment

}
