/*
 * Renders the user's points total into the toolbar's right-hand slot after a points request
 * succeeds. Success reads data.integral from the raw JSON and writes it into the view's second
 * child, enlarged and colored from toolBar's resources. A false state, Failure and otherData all
 * leave the view untouched.
 */
package com.fenralia.app.nav2.toolbar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.R

/**
 * Shows the points total in child 1 of the given view. The view must be a LinearLayout whose
 * second child is a TextView, or the casts throw.
 */
class HqySbToolBarPointCallback internal constructor(private val view: View, private val toolBar: HqySbToolBar) : LoadNetworkBack<BaseMessageReciver> {
    override fun Success(result: BaseMessageReciver) {
        if (result.state) {
            // Expects a "data" object in the response. optInt gives 0 when "integral" is absent.
            val obj = result.orginData.optJSONObject("data")
            val integral: Int = obj.optInt("integral")
            val tv_tool_bar_right2: TextView = (view as LinearLayout).getChildAt(1) as TextView
            // setTextSize with a bare float uses scaled pixels (sp), so 22 follows the user's font
            // scale.
            tv_tool_bar_right2.setTextSize(22f)
            tv_tool_bar_right2.setTextColor(toolBar.getResources().getColor(R.color.news_aduio_titleColor))
            tv_tool_bar_right2.setText(integral.toString())
        }
    }

    override fun Failure(obj: Any) {}
    override fun otherData(result: String) {}

}
