/*
 * Removes the row it was built with from the logo style container of the given NextSettingActivity
 * when clicked.
 */
package com.talberio.assistantwrite.ui.settings

import android.view.View
import android.widget.LinearLayout
import com.talberio.assistantwrite.R

internal class LogoStyleItemClickListener(
    private val activity: NextSettingActivity,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<LinearLayout>(R.id.logoStyleContainer).removeView(itemView)
    }
}
