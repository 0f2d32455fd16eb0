/*
 * Click handler that gates a coin payment behind login: signed-in users get a GoldCoinPayDialog
 * built from the stored article, source, buy listener and vipBuy flag, while others go to
 * LoginUtils.invokeLogin. Each click builds a new dialog whose dismissal is forwarded to the
 * current dismiss listener.
 */
package com.fenralia.app.newsmodule.pay

import android.content.DialogInterface
import android.view.View

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo

open class GoldCoinPayClickListener: View.OnClickListener {
    var dismiss: DialogInterface.OnDismissListener? = null
    private val articleItem: ArticleItem
    private val source: String
    private val buyStatusListener: BuyStatusListener
    private val vipBuy: Boolean

    fun setOnDismissListener(dismiss: DialogInterface.OnDismissListener) {
        this.dismiss = dismiss
    }

    constructor(
        articleItem: ArticleItem,
        source: String,
        buyStatusListener: BuyStatusListener,
        vipBuy: Boolean
    ) {
        this.articleItem = articleItem
        this.source = source
        this.buyStatusListener = buyStatusListener
        this.vipBuy = vipBuy
    }


    override fun onClick(v: View) {
        val userInfo = UserInfo.getUserInfo(v.context)
        if (userInfo.isLogin) {
            val dialog:GoldCoinPayDialog = GoldCoinPayDialog(
                v.context,
                articleItem, source, buyStatusListener, vipBuy
            )
            // dismiss is read when the dialog closes, so a listener set after the click still
            // receives the event.
            dialog.setOnDismissListener {
                if (dismiss != null) dismiss!!.onDismiss(it)
            }
            dialog.show()
        } else {
            LoginUtils.invokeLogin(v.context)
        }
    }
}
