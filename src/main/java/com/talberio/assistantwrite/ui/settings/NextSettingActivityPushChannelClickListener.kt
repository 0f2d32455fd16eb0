/*
 * Deletes one push channel entry when clicked: its row leaves the weChat container and its channel
 * leaves the manuscript.
 */
package com.talberio.assistantwrite.ui.settings

import android.view.View
import android.widget.LinearLayout
import com.talberio.assistantwrite.R
import com.talberio.repository.model.PushChannel

internal class NextSettingActivityPushChannelClickListener(
    private val itemView: View,
    private val p: PushChannel,
    private val activity: NextSettingActivity
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<LinearLayout>(R.id.weChatContainer).
                    removeView(itemView)
        // When pushChannels is null this does nothing, but the row above has already been removed
        // from the screen.
        activity.manuscript.pushChannels?.remove(p)
    }

}
