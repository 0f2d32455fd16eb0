/*
 * Lets the user pick a publish time from the wheel. onSelected stores the raw timestamp in the
 * activity's publishTime and shows it in timeTv through the activity's sdf formatter.
 */
package com.gardavia

import android.graphics.Color
import android.widget.TextView

import com.gardavia.view.wheel.BWheelView
import com.fenralia.app.newsmodule.R

/**
 * Wheel selection listener; stores the picked timestamp as the publish time and shows it
 * formatted, switching the label to black text.
 */
class MicroLivePublishImgTextActivityPublishTimeListener(val activity: MicroLivePublishImgTextActivity) : BWheelView.OnSelectedListener {
    override fun onSelected(timeStamp: Long) {
        // Only the label is formatted; publishTime keeps the value exactly as the wheel passed it.
        activity.publishTime = timeStamp
        activity.findViewById<TextView>(R.id.timeTv).text = activity.sdf.format(timeStamp)
        activity.findViewById<TextView>(R.id.timeTv).setTextColor(Color.BLACK)
    }
}
