/*
 * Subscribes without keeping the Disposable, so nothing here can cancel the request. With the
 * empty onError, a failure is not raised anywhere.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Observer whose callbacks all do nothing, so the attention request's result and errors are
 * discarded.
 */
class LiteAvDetailActivityAttentionObserver : Observer<JSONObject> {

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: JSONObject) {
    }

    override fun onError(e: Throwable) {
    }

}
