/*
 * Callback a purchase flow uses to report failure or success.
 */
package com.fenralia.app.newsmodule.pay

interface BuyStatusListener {

    fun onBuyFail()

    fun onBuySuccess(): Boolean
}
