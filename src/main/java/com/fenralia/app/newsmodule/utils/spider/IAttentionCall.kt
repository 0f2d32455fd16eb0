/*
 * Callback that reports an attention state as a boolean, or that the request failed.
 */
package com.fenralia.app.newsmodule.utils.spider

 interface IAttentionCall {

    fun onAttentionResult(attention : Boolean )

    fun onAttentionFail()

 }
