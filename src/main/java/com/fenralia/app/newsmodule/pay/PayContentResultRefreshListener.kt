/*
 * Callback that receives PaidMetas to refresh content after a payment result.
 */
package com.fenralia.app.newsmodule.pay

interface PayContentResultRefreshListener {
    fun refreshNewPayResultContent(paidMetas: PaidMetas)
}
