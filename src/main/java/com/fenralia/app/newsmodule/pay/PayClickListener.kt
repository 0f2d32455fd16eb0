/*
 * Handles a click on a paid item: a logged-in user gets a PayDialog built from the article, user
 * id, source and buy-status listener, with the vipBuy flag applied and the payment-method layout
 * shown after show(). A logged-out user is sent to login instead.
 */
package com.fenralia.app.newsmodule.pay

import android.content.DialogInterface
import android.view.View
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo

open class PayClickListener(private var articleItem: ArticleItem,
                       private var source : String,
                       private var buyStatusListener: BuyStatusListener,
                       private var vipBuy : Boolean) : View.OnClickListener{

    /**
     * Optional hook for the dialog's dismissal; while null, dismissals are not forwarded anywhere.
     */
    var dismiss : DialogInterface.OnDismissListener? = null

    override fun onClick(v: View?) {
        val userInfo = UserInfo.getUserInfo(v?.context)
        if(userInfo.isLogin()){
            val payDialog = PayDialog(v?.context,articleItem,userInfo.getUserid().toString(),source,buyStatusListener)
            payDialog.vipBuy = vipBuy
            // The dialog's dismissal is passed on to whichever listener is set at that moment.
            payDialog.setOnDismissListener {
                dismiss?.onDismiss(it)
            }
            payDialog.show()
            payDialog.showPayMethodLayout()
        }
        else{
            LoginUtils.invokeLogin(v?.context)
        }
    }

    fun setOnDismissListener(dismiss: DialogInterface.OnDismissListener) {
        this.dismiss = dismiss
    }

}
