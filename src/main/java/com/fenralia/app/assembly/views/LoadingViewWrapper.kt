/*
 * A RelativeLayout that logs every visibility change at warning level under APPTAG, as the raw
 * integer constant passed in.
 */
package com.fenralia.app.assembly.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

class LoadingViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        Log.w("APPTAG","visible:"+visibility)
    }
}
