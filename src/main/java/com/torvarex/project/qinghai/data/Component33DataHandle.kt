/*
 * Loads article lists for a view model and publishes them through LiveData. On a first-page
 * refresh, it fetches a content list, follows its first element to that element's related
 * articles, and merges the two lists. Otherwise, it fetches the related articles of a given
 * article directly. Each result is parsed by readArticleListTransform. When a user id is present,
 * getLikeStatusTrans adds like states before the result is posted.
 */
package com.torvarex.project.qinghai.data

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.alveto.appfactnet.utils.RxTransformerUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import org.json.JSONObject

class Component33DataHandle : ViewModel(){

    val TAG = "CPT33"
    /**
     * Receives each loaded list, or null after any error, through postValue, which may be called
     * from any thread.
     */
    val articleListObserver = MutableLiveData<ArticleListData>()

    /**
     * Only isRefresh true with page 1 takes the content-list path. For example, isRefresh true
     * with page 2 fetches the related articles of articleId, as a plain page load does.
     */
    fun getLiveItemArticleData(
        userId: String,
        isRefresh: Boolean,
        navigateId: String,
        articleId: String,
        page: Int,
        perPage: Int,
        show_default_news: String,
        catalog_id: String
    ) {
        Log.w(TAG,"userId:"+userId+"  isRefresh:"+isRefresh+"  navigateId:"+navigateId+" articleId:"+articleId+"  page:"+page+" show_default_news:"+show_default_news+" catalog_id:"+catalog_id)
        val consumer = Consumer<ArticleListData> { articleList ->
            articleListObserver.postValue(
                articleList)
        }
        val errorConsumer = Consumer<Throwable> { e ->
            e.printStackTrace()
            // Observers get null as the failure signal, so they must handle a null value.
            articleListObserver.postValue(null)
        }
        if (isRefresh && page == 1) {
            // Load the content list, then the related articles of its first element, and merge both
            val observable = DataInvokeUtil.getLanmeLorApi().getContentList(
                navigateId,
                page,
                perPage,
                "android"
            )
                .compose(RxTransformerUtils.rsj2j())
                .compose(readArticleListTransform())
                .flatMap(Function<ArticleListData, ObservableSource<ArticleListData>> { contentList ->
                    if (!contentList.componentItems.isEmpty()) {
                        // The related-article query parameters come from the first object in the
                        // first component item's element array.
                        val element =
                            contentList.componentItems[0].orginDataObject.optJSONArray("element")
                                .optJSONObject(0)
                        if (element != null) {
                            // Missing fields fall back to "0" for the id and catalog, and to "1"
                            // for show_default_news.
                            val elementId = element.optString("id", "0")
                            val listCatalogId = element.optString("get_list_catalog_id", "0")
                            val showDefaultNews = element.optString("show_default_news", "1")
                            val relativeObservable =
                                DataInvokeUtil.getLanmeLorApi().getReleativeArticle(elementId,page,perPage, showDefaultNews, listCatalogId)
                                    .compose(readArticleListTransform())
                            return@Function relativeObservable
                        }
                    }
                    // Without a usable element, the content list itself is emitted. The combiner
                    // then receives the same instance twice and skips the merge.
                    val create =
                        Observable.create<ArticleListData> { emitter -> emitter.onNext(contentList) }
                    create
                }, BiFunction<ArticleListData, ArticleListData, ArticleListData> { contentList, relativeArticle ->
                    if (relativeArticle !== contentList) relativeArticle.componentItems.addAll(contentList.componentItems)
                    // With a related list, the content list's component items are appended after
                    // the related list's own, and the related list is returned.
                    relativeArticle
                })
            // An empty userId skips the like-status lookup, and the list is posted without like
            // states.
            if (userId.length > 0) {
                observable.compose(getLikeStatusTrans(userId)).compose(
                    RxUtils.schedulersTransformer()
                ).subscribe(consumer, errorConsumer)
            } else {
                observable.compose(RxUtils.schedulersTransformer()).subscribe(consumer, errorConsumer)
            }
        } else {
            // Requests the related articles of articleId with the caller's default-news flag and
            // catalog id.
            val observable = DataInvokeUtil.getLanmeLorApi().getReleativeArticle(
                articleId,
                page,
                perPage,
                show_default_news,
                catalog_id
            ).compose(readArticleListTransform())
            if (userId.length > 0) {
                observable.compose(getLikeStatusTrans(userId)).compose(
                    RxUtils.schedulersTransformer()
                ).subscribe(consumer, errorConsumer)
            } else {
                observable.compose(RxUtils.schedulersTransformer()).subscribe(consumer, errorConsumer)
            }
        }
    }

    // Marks each article with the user's like state
    private fun getLikeStatusTrans(userId: String): ObservableTransformer<ArticleListData, ArticleListData> {
        return ObservableTransformer { observable ->
            observable.map { relativeList ->
                val buffer = StringBuffer()
                val articleList = relativeList.articleList
                // Joins the ids with commas: ids 5, 7 and 9 give "5,7,9", and an empty list gives
                // an empty string.
                for ((i, item) in articleList.withIndex()) {
                    if (i == articleList.size - 1) {
                        buffer.append("" + item.id)
                    } else {
                        buffer.append("" + item.id + ",")
                    }
                }
                val articleIds = buffer.toString()
                try {
                    // The call runs inside map, so the stream waits on it before emitting.
                    val articleSupport = DataInvokeUtil.getArticleSupport<Any>(articleIds, userId, 1, 1, null)
                    if (!TextUtils.isEmpty(articleSupport)) {
                        val json = JSONObject(articleSupport)
                        // Likes are applied only when state is true. data maps each article id to
                        // its like value, and an id missing from data gets 0.
                        if (json.optBoolean("state", false)) {
                            for (item in relativeList.articleList) {
                                item.setIsSupport(json.optJSONObject("data")!!.optInt("" + item.id, 0))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including malformed JSON, is only printed, and the list passes
                    // on unchanged rather than failing the load.
                    e.printStackTrace()
                }
                relativeList
            }
        }
    }

    /**
     * Builds one ArticleListData from each JSON object through readFromJson.
     */
    fun readArticleListTransform(): ObservableTransformer<JSONObject, ArticleListData> {
        return ObservableTransformer { upstream ->
            upstream.map {
                val data = ArticleListData()
                data.readFromJson(it)
                data

            }
        }
    }
}
