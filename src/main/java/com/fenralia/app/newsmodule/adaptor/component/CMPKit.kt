/*
 * Colors a component title and shows or hides its underline image from the component's custom
 * style JSON; one color is chosen first and is then used for both the title text and the line
 * drawable.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import org.json.JSONObject

object CMPKit {
    /**
     * 针对组件的标题文字增加下划线css支持
     *
     * @param titleTV     :组件标题view
     * @param lineView    :下划线view
     * @param other_field ：组件自定义样式属性
     * @param item        : 组件ComponentItem实体
     * @param blackTitle  :不受组件自定义样式属性的影响，强制使用黑色
     */
    @JvmStatic
    fun showLine(
        titleTV: TextView?,
        lineView: ImageView,
        other_field: JSONObject?,
        item: ComponentItem?,
        blackTitle: Boolean = false
    ) {
        // Black is kept only when other_field is null; a title_color_type of 1 parses title_color,
        // and any other value takes the app tint from DefaultBgUtil.
        var trintColor = Color.BLACK
        if (other_field != null) {
            if (other_field.optInt("title_color_type") == 1) {
                // optString returns "" for a missing key rather than null, so an empty or invalid
                // value falls back to black.
                val mColor = other_field.optString("title_color").ifEmpty { "#000000" }
                trintColor = try {
                    Color.parseColor(mColor)
                } catch (e: IllegalArgumentException) {
                    Color.BLACK
                }

            } else{
                trintColor =  DefaultBgUtil.getTintColor(lineView.context)
            }
        }
        // blackTitle overrides only the text color, setting it to #333333; the underline below
        // still uses trintColor.
        if (blackTitle) {
            titleTV?.setTextColor(Color.parseColor("#333333"));
        }else{
            titleTV?.setTextColor(trintColor)
        }
        // The line shows only when "hava_title_line" is 1 and the item's title_type is 1; a null
        // item hides it.
        if(null != other_field  && other_field.optInt("hava_title_line", 0)==1 && item?.title_type==1) {
            lineView.visibility = View.VISIBLE
            val context = lineView.context
            // The cast throws ClassCastException unless R.drawable.title_line loads as a
            // GradientDrawable.
            val mDrawable = ContextCompat.getDrawable(context, R.drawable.title_line) as GradientDrawable
            mDrawable.setColor(trintColor)
            lineView.setImageDrawable(mDrawable)
        } else{
            lineView.visibility = View.GONE
        }
    }
}
