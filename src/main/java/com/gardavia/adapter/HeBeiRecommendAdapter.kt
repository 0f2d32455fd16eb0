/*
 * Binds FinalData items to rows that show a logo, a title and a live-state badge driven by
 * livetype. Values 0 to 3 each set the badge label and a leading icon or none. Each also tints the
 * micro_live_play_state_bg drawable its own color. Only value 1 shows and starts the ReadPlayView2
 * animation. Every view is fetched from the row's holder on each bind, so a branch must undo
 * settings that another branch may have left on a recycled row.
 */
package com.gardavia.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gardavia.bean.FinalData
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2

class HeBeiRecommendAdapter(var layoutResId: Int) :
    BaseQuickAdapter<FinalData, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: FinalData) {
        val logo = helper.getView<ImageView>(R.id.iv_logo)
        logo.load(item.logo)
        helper.getView<TextView>(R.id.tv_title).text = item.title

        val stateLayout: LinearLayout = helper.getView(R.id.stateLayout)
        val readPlayView: ReadPlayView2 = helper.getView(R.id.readPlayView)
        val stateText: TextView = helper.getView(R.id.stateText)

        // Any value outside 0 to 3, such as -1 or 4, skips the label and tint and hides the whole
        // stateLayout.
        when (item.livetype) {
            0 -> {
                // Hidden in branches 0, 2 and 3, so a recycled row that was bound as live stops
                // showing the animation.
                readPlayView.visibility = View.GONE
                stateText.text = "直播预约"
                // The !! makes a missing icon_image_live_yuyue drawable throw at bind time rather
                // than show no icon.
                stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.icon_image_live_yuyue
                    )!!, null, null, null
                )
                // Every branch passes a fresh micro_live_play_state_bg drawable and its own color
                // to Utility.tintDrawable, and the result becomes the badge background.
                stateLayout.background = Utility.tintDrawable(
                    Color.parseColor(
                        "#6F95F7"
                    ), ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.micro_live_play_state_bg
                    )
                )
            }
            1 -> {
                readPlayView.visibility = View.VISIBLE
                // Only this branch shows the ReadPlayView2; it is set to white paint and started
                // again on each bind.
                readPlayView.setPaintColor(Color.WHITE)
                readPlayView.start()
                stateText.text = "直播中"
                // Clearing the compound drawables removes an icon left by a 0 or 3 binding on a
                // recycled row.
                stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                stateLayout.background = Utility.tintDrawable(
                    Color.parseColor(
                        "#FF3131"
                    ), ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.micro_live_play_state_bg
                    )
                )
            }
            2 -> {
                readPlayView.visibility = View.GONE
                stateText.text = "直播结束"
                stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                stateLayout.background = Utility.tintDrawable(
                    Color.parseColor(
                        "#666666"
                    ), ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.micro_live_play_state_bg
                    )
                )

            }
            3 -> {
                readPlayView.visibility = View.GONE
                stateText.text = "直播回放"
                // Same pattern as branch 0, with icon_image_model_video as the leading icon.
                stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.icon_image_model_video
                    )!!, null, null, null
                )
                stateLayout.background = Utility.tintDrawable(
                    Color.parseColor(
                        "#768CAE"
                    ), ContextCompat.getDrawable(
                        stateLayout.context, R.drawable.micro_live_play_state_bg
                    )
                )
            }
            else -> stateLayout.visibility = View.GONE

        }
    }
}
