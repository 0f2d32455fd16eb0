/*
 * Callback carrying a need flag, a goods id and a price string.
 */
package com.fenralia.app.newsmodule.pay

interface PayAmountListener {

    fun amount(need:Boolean, goodsId:String, price:String)
}
