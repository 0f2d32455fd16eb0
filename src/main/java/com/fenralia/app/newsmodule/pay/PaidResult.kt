/*
 * Callback reporting whether paid content was returned, along with its PaidMetas.
 */
package com.fenralia.app.newsmodule.pay

interface  PaidResult{
    fun onResult(result:Boolean,buyResultArticleIte: PaidMetas)
}
