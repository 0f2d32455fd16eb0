/*
 * Caches the logo, selected-marker and title views of an item_theme_style row, so ThemeListAdapter
 * binds each row without repeating the lookups.
 */
package com.fenralia.app.appfactory.activity.setting.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.appfactory.R

class ThemeListHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val logo:ImageView = itemView.findViewById(R.id.logo)
    val selectedTag:ImageView = itemView.findViewById(R.id.selectedTag)
    val title:TextView = itemView.findViewById(R.id.title)
}
