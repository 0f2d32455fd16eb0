/*
 * Fetches one page of the user's cost records from the same endpoint MyGold uses and parses it
 * into PayRecordResult. Results and errors go to an optional listener after the shared scheduler
 * transform. Without a listener the request still runs but its outcome is dropped.
 */
package com.fenralia.app.appfactory.activity.pay

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.BaseController
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.ObservableTransformer

import org.json.JSONObject

class MyPayContentController : BaseController() {
    interface MyBuyContentCallListener {
        fun resultBuyContent(data: PayRecordResult)
        fun getBuyContentError(msg: String?)
    }

    fun getMyBuyContent(
        userId: String,
        perPage: Int,
        pageIndex: Int,
        listener: MyBuyContentCallListener? = null
    ) {
        // The API takes the page index before the page size, which is the reverse of this method's
        // parameter order.
        DataInvokeUtil.getLanmeLorApi().getCostRecord(userId, pageIndex, perPage)
            .compose(TransUtils.fastJSonTransform(PayRecordResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                listener?.resultBuyContent(it)
            }, {
                // Only the throwable's message is passed on, and it may be null.
                listener?.getBuyContentError(it.message)
            })
    }

    private fun transformBuyContent(): ObservableTransformer<JSONObject, PayRecordResult> {
        return ObservableTransformer {
            // Each emitted JSONObject maps to one PayRecordResult, and a parse failure reaches
            // subscribers as onError.
            it.map {
                // Converts the org.json object to text and then parses it with fastjson into
                // PayRecordResult.
                com.alibaba.fastjson.JSONObject.parseObject("" + it, PayRecordResult::class.java)
            }
        }
    }

}
