/*
 * Implements IAttentionCall for LivePlayActivity, driving a single ImageView, attentionIV, which
 * is looked up by id on every call rather than held.
 */
package com.torvarex.moudle_live

import android.view.View
import android.widget.ImageView

import com.fenralia.app.newsmodule.utils.spider.IAttentionCall

class LivePlayActivityAttentionIconUpdater(val activity: LivePlayActivity) : IAttentionCall {
    /**
     * The attention icon stays hidden until the first result arrives, and its selected state shows
     * whether the item is followed.
     */
    override fun onAttentionResult(attention: Boolean) {
        activity.findViewById<ImageView>(R.id.attentionIV).visibility = View.VISIBLE
        // Both branches assign the same value as the flag, so the icon's selected state always
        // equals attention.
        if (attention) {
            activity.findViewById<ImageView>(R.id.attentionIV).isSelected = true
        } else {
            activity.findViewById<ImageView>(R.id.attentionIV).isSelected = false
        }
    }

    /**
     * On failure the icon's visibility and selected state are left as they were.
     */
    override fun onAttentionFail() {
        //to do nothing
    }
}
