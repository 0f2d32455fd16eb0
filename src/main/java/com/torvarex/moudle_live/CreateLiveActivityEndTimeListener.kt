/*
 * Handles end-time wheel selections: the timestamp is written to endLong and shown in endTv
 * through the activity's sdf, and then checkEnable is called.
 */
package com.torvarex.moudle_live

import android.widget.TextView
import com.torvarex.moudle_live.view.wheel.BWheelView

class CreateLiveActivityEndTimeListener(val activity: CreateLiveActivity) : BWheelView.OnSelectedListener {


    override fun onSelected(timeStamp: Long) {
        // Stores the chosen end time before checkEnable reads it.
        activity.endLong = timeStamp
        activity.findViewById<TextView>(R.id.endTv).text =  activity.sdf.format(timeStamp)
        activity.checkEnable()
    }
}
