/*
 * Because it is an object, a single instance serves every view it is set on.
 */
package com.talberio.assistantwrite.ui

import android.view.View

/**
 * Click listener that does nothing; it absorbs clicks without further effect.
 */
object AssistantSpecialTopicActivityClickAbsorber : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
