/*
 * Keeps an in-memory record of the items the user has collected, keyed by the source number
 * followed by the source id, and reports each change in the count to one listener. getMyCollection
 * loads the server list once and sets init. After that, collectionIds maps each collected key to
 * its collect id. Before the load, collectionIds2 records local changes, with 0 marking an
 * uncollected item, and every query reads whichever map matches init. A failed load clears
 * collectionIds and resets init so that a later call loads again.
 */
package com.fenralia.app.collection

import android.content.Context
import android.util.Log

import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import org.json.JSONObject

object CollectionManager {
    const val UNKNOWN_STATE_ID = -1
    /**
     * init becomes true as soon as a load starts, not only after it succeeds. While the request is
     * pending, collect and unCollect already write to collectionIds.
     */
    var init = false
    val collectionIds : MutableMap<String, Int> = HashMap()
    val collectionIds2 : MutableMap<String, Int> = HashMap()
    var listener: CollectionCountListener? = null
    fun reset() {
        init = false
        collectionIds.clear()
        collectionIds2.clear()
    }
    fun getCollectCount(): Int {
        var count = 0
        count = if (init) {
            collectionIds.size
        } else {
            // Before the load, only entries with a positive collect id are counted. Entries that
            // unCollect set to 0 are skipped.
            for ((_, value) in collectionIds2) {
                if ((value ?: -1) > 0) {
                    count++
                }
            }
            count
        }
        return count
    }

    fun collect(source:Int,sourceId:String, collectId:Int){
        if (init) {
            // The key is the source followed by the id, so source 3 with id "45" gives "345".
            collectionIds.put("" + source + sourceId, collectId)
        } else {
            collectionIds2.put("" + source + sourceId, collectId)
        }
        listener?.onCollectionCountChange(getCollectCount())
    }
    fun unCollect(source:Int,sourceId:String){
        if (init) {
            collectionIds.remove("" + source + sourceId)
        } else {
            // Storing 0 instead of removing the entry records the item as uncollected until the
            // server list arrives.
            collectionIds2.put("" + source + sourceId, 0)
        }
        listener?.onCollectionCountChange(getCollectCount())
    }
    fun isCollect(source:Int,sourceId:String):Boolean{
        return if (init) {
            collectionIds.containsKey("" + source + sourceId)
        } else {
            val i = collectionIds2["" + source + sourceId]
            i == null || i != 0
        }
    }

    fun getCollectId(source: Int, sourceId: String): Int {
        // After the load, a missing item gives 0. Before it, an uncollected item gives 0 and an
        // item never seen gives -1.
        return if (init) {
            val collectId = collectionIds["" + source + sourceId]
            collectId ?: 0
        } else {
            val o = collectionIds2["" + source + sourceId]
            if (o != null) {
                o.toInt()
            } else UNKNOWN_STATE_ID
        }
    }
    fun getMyCollection(context: Context) {
        Log.d("CollectionManager", "获取我的收藏列表 " + !init)
        if (init) return
        // Setting init before the request makes further calls return early instead of fetching
        // again.
        init = true
        val urlParams: MutableMap<String, String> = HashMap()
        urlParams["page"] = "1"
        urlParams["perPage"] = "1000"
        urlParams["no_cache"] = "yes"
        urlParams["mcloud_appfacapi_random"] = System.currentTimeMillis().toString()
        DataInvokeUtil
            .getLanmeLorApi()
            .getCollectionList(UserInfo.getUserInfo(context).userid, urlParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<JSONObject>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: JSONObject) {
                    try {
                        if (t.optBoolean("state")) {
                            val `object` = t.optJSONObject("data")
                            if (`object` != null) {
                                val array = `object`.optJSONArray("meta")
                                if (array != null) {
                                    var i = 0
                                    val length = array.length()
                                    while (i < length) {
                                        val obj = array.optJSONObject(i)
                                        val source = obj.optInt("source")
                                        val sourceId = obj.optString("source_id")
                                        val collectId = obj.optInt("id")
                                        // Because init is already true, each item goes into
                                        // collectionIds, and the listener is notified once per
                                        // item.
                                        collect(source, sourceId, collectId)
                                        i++
                                    }
                                }
                            }
                        }
                        // Local changes made before the load are dropped once the server response
                        // has been applied.
                        collectionIds2.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        collectionIds.clear()
                        init = false
                    }
                }

                override fun onError(e: Throwable) {
                    collectionIds.clear()
                    init = false
                }

                override fun onComplete() {

                }

            })
    }


    interface CollectionCountListener {
        fun onCollectionCountChange(count: Int)
    }
}
