/*
 * Holds the activity and one row view; each click finds the container by id and detaches that row
 * only, leaving the other rows and their order untouched.
 */
package com.talberio.assistantwrite.ui.settings

import android.view.View
import android.widget.LinearLayout
import com.talberio.assistantwrite.R

/**
 * Removes this logo style row from logoStyleContainer. Unlike catalog removal, it changes no
 * manuscript data.
 */
internal class NextSettingActivityRemoveLogoStyleListener(
    private val activity: NextSettingActivity,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.findViewById<LinearLayout>(R.id.logoStyleContainer).removeView(itemView)
    }
}
