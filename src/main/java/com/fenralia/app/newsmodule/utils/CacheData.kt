package com.fenralia.app.newsmodule.utils

import android.content.Context

import com.fenralia.app.model.news.BaseMessageReciver
import com.tencent.mmkv.MMKV

import org.json.JSONObject

object CacheData {

    /**
     * 保存数据
     *
     * @param context app上下文
     * @param navId   栏目id
     * @param json    缓存的数据
     */
    @JvmStatic //标记为static,这样Java中就可以调用CacheData.saveData(context, navId, json)
    fun saveData(context: Context?, navId: String, json: String) {
        // Keys are prefixed "NAV_", so navId "12" is stored under "NAV_12". The context argument
        // is not used.
        MMKV.defaultMMKV().putString("NAV_" + navId,json)
    }

    /**
     * 读取数据
     *
     * @param context app上下文
     * @param navId   栏目id
     * @return String json
     */
    @JvmStatic //标记为static,这样Java中就可以调用CacheData.readData(context, navId);
    fun readData(context: Context?, navId: String): String? {
        // A missing entry returns "{}", so callers get an empty JSON object rather than null.
        return MMKV.defaultMMKV().getString("NAV_" + navId,"{}")
    }

    //type为javaClass类型，如FooTestNavMessageReceiver.class
    @JvmStatic
    fun <T : BaseMessageReciver?> readData(context: Context?, navId: String, javaClass: Class<T>): T? {
        val data = readData(context, navId)
        //通过java反射的方式创建实例
        val baseMessageReciver = javaClass.newInstance()
        if (baseMessageReciver != null) {
            try {
                // Bad cached JSON is only printed, and the fresh instance is still returned with
                // whatever it managed to read.
                baseMessageReciver.readFromJson(JSONObject(data))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return baseMessageReciver
    }
}
