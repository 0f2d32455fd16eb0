/*
 * Loads tag groups and author lists over RxJava and reports each outcome to a RefreshView. The
 * view sets tagId and searchString directly before calling refresh, so these two fields form the
 * query state. start is expected to run first, because its success callback supplies the initial
 * tagId.
 */
package com.dralania.fragment

import android.util.Log
import com.base.BaseRefreshContract
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class Presenter(val refreshView: RefreshView) : BaseRefreshContract.BaseRefreshPresenter {
    private val TAG: String = Presenter::class.java.simpleName
    var tagId = ""
    var searchString = ""
    /**
     * Only non-empty fields go into the query map. For example, tagId "7" with an empty
     * searchString gives {tag_id=7}, and with both empty the request is sent unfiltered.
     */
    override fun refresh() {
        val map : HashMap<String,String> = hashMapOf()
        if (searchString.isNotEmpty()){
            map["username_by_like"] = searchString
        }
        if (tagId.isNotEmpty()){
            map["tag_id"] = tagId
        }
        DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(map)
                .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<AuthorListResult> {
                    override fun onNext(result: AuthorListResult) {
                        // A response whose isState is false is reported as a failure with null
                        // data.
                        if (result.isState) {
                            refreshView.onRefreshSuccess(result)
                        } else {
                            refreshView.onRefreshFailed(null)
                        }
                    }

                    // Network or parsing errors go to onRefreshFailed with a fixed message.
                    override fun onError(e: Throwable) {
                        refreshView.onRefreshFailed("net not give force")
                    }

                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Empty; the fragment turns load more off.
     */
    override fun loadMore() {

    }

    override fun start() {
        DataInvokeUtil.getLanmeLorApi()
                .politicsMediaNumberTypeGroup
                .compose(TransUtils.fastJSonTransform(PoliticsMediaNumberTypeGroupListData::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ result ->
                    when {
                        // Only a successful response with a non-empty meta list counts as success,
                        // and an empty list is reported as failure. When isState is false, neither
                        // callback runs.
                        result.isState -> when {
                            result.data!!.meta.isNotEmpty() -> refreshView.onGetClassifySuccess(result)
                            else -> refreshView.onGetClassifyFailed(null)
                        }

                    }
                }, { e: Throwable ->
                    Log.d(TAG, "result $e")
                    // Errors are logged under TAG, then reported with the exception text appended.
                    refreshView.onGetClassifyFailed("net not give force $e")
                })
    }



}
