/*
 * Wires up an activity's title bar: the back view finishes the activity, title and save show the
 * given text, and save gets moreClick. The layout with blackView, title and save must already be
 * set, or the non-null view lookups throw.
 */
package com.fenralia.app.appfactory.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fenralia.app.appfactory.R

class SimpleTitleUtil(
    val activity: Activity,
    titleStr: String?,
    moreStr: String,
    moreClick: View.OnClickListener?
) {

    val blackView: View = activity.findViewById(R.id.blackView)
    val title: TextView = activity.findViewById(R.id.title)
    val save: TextView = activity.findViewById(R.id.save)

    init {
        blackView.setOnClickListener {
            activity.finish()
        }

        title.setText(titleStr)

        save.setText(moreStr)
        save.setOnClickListener(moreClick)

    }


}
