/*
 * Loads navigation content lists and second-level catalog data, then publishes the results through
 * LiveData fields that views observe. getNavContentList builds one request stream, and its
 * invokeType code picks how the JSON is handled and which of four fields receives it.
 * getChannelCatalogItem parses a catalog response into channelCatalogItemObs. Every error path
 * except invokeType 1 posts null, so observers must handle a null value.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import androidx.lifecycle.ViewModel
import com.torvarex.project.yunfu.net.MutableLiveDataX
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.model.NavigateListReciver
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.user.utils.RxUtils
import com.alveto.appfactnet.utils.RxTransformerUtils
import org.json.JSONObject

class TxqcLiveNavVM : ViewModel() {
    var contentIdObserver: MutableLiveDataX<JSONObject> = MutableLiveDataX()
    var videoLiveContentList: MutableLiveDataX<ArticleListData> = MutableLiveDataX()
    var channelChildListObs: MutableLiveDataX<ArticleListData> = MutableLiveDataX()
    var radioLiveListObs: MutableLiveDataX<ArticleListData> = MutableLiveDataX()
    var channelCatalogItemObs: MutableLiveDataX<NavigateListReciver> = MutableLiveDataX()
    /**
     * Every content request asks for 60 items per page, and nothing in this class changes this
     * value.
     */
    private var pageSize = 60


    /**
     * An invokeType of 1 posts the raw JSON, 2 a filtered list, and 3 or 4 an unfiltered list. Any
     * other value leaves the stream unsubscribed, so nothing is posted.
     */
    fun getNavContentList(navId: String, pageNumber: Int, invokeType: Int) {
        val listObs =
            DataInvokeUtil.getLanmeLorApi().getContentList(navId, pageNumber, pageSize, "android")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxTransformerUtils.rsj2j())

        when (invokeType) {
            1 -> {
                listObs.subscribe({
                    LogUtil.logw("AppFac", it.toString())
                    contentIdObserver.postValue(it)
                }, {
                    // Failures are only logged here, so contentIdObserver gets no null and its
                    // observers see no change.
                    LogUtil.logw("AppFac", it.toString())
                })
            }
            2 -> {
                listObs.map {
                    LogUtil.logw("AppFac", it.toString())
                    val listData = ArticleListData()
                    listData.readFromJson(it)
                    // Keeps only entries whose type is below 9999, so types 1, 9999 and 5 become 1
                    // and 5. If articleList is null, the safe call gives null and the parsed list
                    // is kept.
                    val listData1 = listData.articleList?.filter { it.type < 9999 }
                    if (listData1 != null) {
                        // The list is cleared and refilled in place, so listData keeps the same
                        // articleList instance.
                        listData.articleList
                            .clear()
                        listData.articleList.addAll(listData1)
                    }
                    listData
                }.subscribe({
                    videoLiveContentList.postValue(it)
                }, {
                    LogUtil.logw("AppFac", it.toString())
                    videoLiveContentList.postValue(null)
                })
            }
            3 -> {
                listObs.map {
                    LogUtil.logw("AppFac", it.toString())
                    val listData = ArticleListData()
                    listData.readFromJson(it)
                    // Branches 3 and 4 skip the type filter, so every parsed entry is kept.
                    listData
                }.subscribe({
                    channelChildListObs.postValue(it)
                }, {
                    LogUtil.logw("AppFac", it.toString())
                    channelChildListObs.postValue(null)
                })
            }
            4 -> {
                listObs.map {
                    LogUtil.logw("AppFac", it.toString())
                    val listData = ArticleListData()
                    listData.readFromJson(it)
                    listData
                }.subscribe({
                    radioLiveListObs.postValue(it)
                }, {
                    LogUtil.logw("AppFac", it.toString())
                    radioLiveListObs.postValue(null)
                })
            }
        }
    }

    fun getChannelCatalogItem(catalogId: String) {
        // The second argument is always 1, and parsing runs before the scheduler transformer is
        // applied.
        DataInvokeUtil.getLanmeLorApi().getSecondNav(catalogId, 1).map {
            val second = NavigateListReciver()
            second.readFromJson(it)
            return@map second
        }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                channelCatalogItemObs.postValue(it)
            }, {
                // Errors are not logged on this path, and the null post is the only sign of
                // failure.
                channelCatalogItemObs.postValue(null)
            })
    }

}
