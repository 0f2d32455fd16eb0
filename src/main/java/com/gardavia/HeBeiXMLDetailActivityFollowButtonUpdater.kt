/*
 * Shows the follow-status result on a shared text button. A result makes it visible, marks it
 * selected or not and sets its label; a failure hides it. The view is read from the
 * AtomicReference at each access.
 */
package com.gardavia

import android.view.View
import android.widget.TextView
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall
import java.util.concurrent.atomic.AtomicReference

/**
 * Updates the follow button from the follow-status callback; the reference must hold a view by
 * then or the !! calls throw.
 */
class HeBeiXMLDetailActivityFollowButtonUpdater internal constructor(private  val ivGuanzhu: AtomicReference<TextView?>): IAttentionCall {
    /**
     * The view is fetched again for every property, so all four reads must find the same non-null
     * view.
     */
    override fun onAttentionResult(attention: Boolean) {
        ivGuanzhu.get()!!.visibility = View.VISIBLE
        ivGuanzhu.get()!!.isSelected = attention
        // The label follows the selected state set just above.
        if (ivGuanzhu.get()!!.isSelected) {
            ivGuanzhu.get()!!.text = "已关注"
        } else {
            ivGuanzhu.get()!!.text = "+ 关注"
        }
    }

    override fun onAttentionFail() {
        // On failure the button is hidden instead of showing a guessed state.
        ivGuanzhu.get()!!.visibility = View.GONE
    }
}
