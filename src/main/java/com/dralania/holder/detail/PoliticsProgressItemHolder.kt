/*
 * Binds one step of a politics progress timeline. The isFirst and isLast flags pick the background
 * corners, which connector lines and dot show, the title colour and the row height. The status
 * icon is looked up by drawable name in a JSON map from a string resource, keyed by operation
 * status. The JSON is parsed once per holder, when it is constructed.
 */
package com.dralania.holder.detail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.R
import com.dralania.model.IPoliticsProgress

import org.json.JSONObject

class PoliticsProgressItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var statusIcon: ImageView = itemView.findViewById(R.id.statusIcon)
    var statusTitle: TextView  = itemView.findViewById(R.id.statusTitle)
    var statusTime: TextView  = itemView.findViewById(R.id.statusTime)
    var ovalIcon: View  = itemView.findViewById(R.id.ovalIcon)
    var topLine: View  = itemView.findViewById(R.id.topLine)
    var bottomLine: View  = itemView.findViewById(R.id.bottomLine)
    var parent: View  = itemView.findViewById(R.id.parent)
    /**
     * Malformed JSON in this resource makes the constructor throw a JSONException.
     */
    var politics_status_icon: JSONObject =
        JSONObject(itemView.context.resources.getString(R.string.politics_status_icon_detail))

    fun updateData(data: IPoliticsProgress,isFirst:Boolean=false,isLast:Boolean=false){
        statusTitle.text=data.message
        statusTime.text = data.createTime_format
        ovalIcon.isSelected = true
        // drawable name looked up by operation status
        var icon = politics_status_icon?.optString("".plus(data.operationStatus) ,"")

        val context: Context = parent.context
        // An empty name, or a name with no matching drawable (id 0), leaves the current image in
        // place.
        if (!TextUtils.isEmpty(icon) && Utility.getResId(context, icon, "drawable") > 0) {
            statusIcon.setImageResource(Utility.getResId(context, icon, "drawable"))
        }

        // A single-step timeline gets all corners rounded, no lines and no dot, with the icon
        // shown and the title in blue.
        if(isFirst&&isLast) {
            parent.setBackgroundResource(R.drawable.f9f9f9_5_bg)
            topLine.visibility = ViewGroup.GONE
            bottomLine.visibility = ViewGroup.GONE
            ovalIcon.visibility = ViewGroup.GONE
            statusIcon.visibility=ViewGroup.VISIBLE
            statusTitle.setTextColor(context.resources.getColor(R.color.style_blue,null))
            // Each branch sets every property it uses, because a recycled holder keeps the values
            // from its previous position.
            parent.layoutParams.height=context.resources.getDimension(R.dimen.dimen50).toInt()

        }else if(isFirst){
            // First of several steps: rounded top, and a selected bottom line that links to the
            // next step. The dot is INVISIBLE, so it keeps its space while the icon shows.
            parent.setBackgroundResource(R.drawable.f9f9f9_top5_bg)
            topLine.visibility = ViewGroup.GONE
            ovalIcon.visibility = ViewGroup.INVISIBLE
            statusIcon.visibility=ViewGroup.VISIBLE
            bottomLine.visibility=ViewGroup.VISIBLE
            bottomLine.isSelected=true
            statusTitle.setTextColor(context.resources.getColor(R.color.style_blue,null))
            parent.layoutParams.height=context.resources.getDimension(R.dimen.dimen50).toInt()
        }else if(isLast){
            // Last step: only the top line shows, the title is grey, and the icon is hidden even
            // though it was set above.
            bottomLine.visibility=ViewGroup.GONE
            ovalIcon.visibility = ViewGroup.VISIBLE
            topLine.visibility=ViewGroup.VISIBLE
            topLine.isSelected=true
            parent.setBackgroundResource(R.drawable.f9f9f9_bottom5_bg)
            statusIcon.visibility=ViewGroup.INVISIBLE
            statusTitle.setTextColor(context.resources.getColor(R.color._999,null))
            parent.layoutParams.height=context.resources.getDimension(R.dimen.dimen50).toInt()
        }else{
            // Middle steps show both lines and the dot and use the shorter dimen25 height.
            topLine.visibility = ViewGroup.VISIBLE
            topLine.isSelected = true
            ovalIcon.visibility = ViewGroup.VISIBLE
            bottomLine.visibility=ViewGroup.VISIBLE
            bottomLine.isSelected=true
            statusTitle.setTextColor(context.resources.getColor(R.color._999,null))
            statusIcon.visibility=ViewGroup.INVISIBLE
            parent.setBackgroundResource(R.drawable.f9f9f9_bg)
            parent.layoutParams.height=context.resources.getDimension(R.dimen.dimen25).toInt()
        }

    }

}
