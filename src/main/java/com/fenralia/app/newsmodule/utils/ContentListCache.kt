/*
 * Caches list pages of one catalog in two ways. preload fetches through the content-list API, maps
 * each JSON result with mapCall and stores it in pageCache. preload2 goes through
 * NewsListDataInvoker, which reports to this object's success and fault; success stores the
 * ArticleListData in cache2. Both store under pageNum as it is when the result arrives, so
 * changing pageNum before then files the result under the new page.
 */
package com.fenralia.app.newsmodule.utils

import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.alveto.appfactnet.utils.RxTransformerUtils

import org.json.JSONObject

/**
 * 内容列表缓存类
 */
class ContentListCache<T>(var mapCall: ((item: JSONObject) -> T?)? =null):DataInvokeCallBack<ArticleListData> {

    //从1开始，1为第一页
    var pageNum =1
    var pageSize=10
    /**
     * Values can be null when mapCall is null or returns null.
     */
    var pageCache =HashMap<Int,T?>()
    var cache2 = HashMap<Int,ArticleListData?>()

     var catalogId = ""



    /**
     * Receives this object as its callback, so its results land in success and fault.
     */
    var dataInvoker:NewsListDataInvoker =NewsListDataInvoker(this)
    fun preload(){
        DataInvokeUtil.getLanmeLorApi().getContentList(catalogId,pageNum,pageNum,"android")
            .compose(RxUtils.schedulersTransformer())
            .compose(RxTransformerUtils.rsj2j<JSONObject>())
            .map {
                // Without a mapCall every page is cached as null.
                mapCall?.invoke(it)
            }.subscribe {
                pageCache.put(pageNum,it)
            }
    }
    fun preload2(){
        dataInvoker.getArticleListById(catalogId,pageNum,pageSize)
    }
    fun clear(){
        pageCache.clear()
        cache2.clear()
    }

    /**
     * Returns null both for a page never cached and for a page cached as null.
     */
    fun getCache(page:Int): T? =if(pageCache.containsKey(page)) pageCache[page] else null

    override fun success(data: ArticleListData?) {
        cache2.put(pageNum,data)
    }

    /**
     * Failures are ignored: nothing is cached and no error is kept.
     */
    override fun fault(data: Any?) {

    }
}
