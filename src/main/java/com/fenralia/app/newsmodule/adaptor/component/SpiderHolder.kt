/*
 * Looks up the avatar and name views of a component_49item row once, so SpiderAdapter's binding
 * does not search for them again.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class SpiderHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val spiderAvatar = itemView.findViewById<ImageView>(R.id.spiderAvatar)
    val spiderName = itemView.findViewById<TextView>(R.id.spiderName)
}
