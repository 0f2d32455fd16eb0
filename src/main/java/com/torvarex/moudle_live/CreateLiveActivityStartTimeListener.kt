/*
 * Handles start-time wheel selections: the timestamp is written to startLong and shown in startTV
 * through the activity's sdf, and then checkEnable is called with the new value in place.
 */
package com.torvarex.moudle_live

import android.widget.TextView
import com.torvarex.moudle_live.view.wheel.BWheelView

class CreateLiveActivityStartTimeListener(val activity: CreateLiveActivity) : BWheelView.OnSelectedListener {


    override fun onSelected(timeStamp: Long) {
        // Stores the chosen start time before checkEnable reads it.
        activity.startLong  = timeStamp
        activity.findViewById<TextView>(R.id.startTV).text = activity.sdf.format(timeStamp)
        activity.checkEnable()
    }
}
