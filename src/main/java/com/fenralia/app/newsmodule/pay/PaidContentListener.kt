/*
 * Callback interface that receives the PaidMetas for a piece of paid content.
 */
package com.fenralia.app.newsmodule.pay

interface PaidContentListener {

    fun onPaidContent(meta: PaidMetas)
}
