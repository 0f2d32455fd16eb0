/*
 * Sets the view passed in to GONE, which also frees the layout space it used.
 */
package com.talberio.assistantwrite.ui

import android.view.View

/**
 * Hides the given view on click; it is not removed, so it can be shown again.
 */
class AssistantSpecialTopicActivityCancelSpecialListener(private val specialView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        specialView.visibility = View.GONE
    }
}
