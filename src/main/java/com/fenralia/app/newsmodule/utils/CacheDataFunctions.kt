/*
 * Fragment extensions that forward column caching to CacheData under MMKV key "NAV_" plus navId.
 * Saving and the typed read run only when the application's class simple name is
 * "MultipleDexApplication"; otherwise saving does nothing and the typed read returns null. The
 * plain string read always runs.
 */
@file:JvmName("CacheDataKt")

package com.fenralia.app.newsmodule.utils

import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.nav2.fragment.HqyNavFragment

const val Cache ="newslistcache"

fun HqyNavFragment.saveData(navId: String, json: String) {
    if("MultipleDexApplication"!=requireActivity().application.javaClass.simpleName){
        return
    }
    CacheData.saveData(context, navId, json)
}

/**
 * 读取数据
 *
 * @param navId 栏目id
 * @return String json
 */
fun HqyNavFragment.readData(navId: String): String? {
    return CacheData.readData(context, navId)
}

fun <T : BaseMessageReciver?> HqyNavFragment.readData(navId: String, javaClass: Class<T>): T? {
    if("MultipleDexApplication"!=requireActivity().application.javaClass.simpleName){
        return null
    }
    return CacheData.readData(context, navId, javaClass)
}
