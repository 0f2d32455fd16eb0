/*
 * Holds one contact row's views: a tinted default avatar icon, the full name and a short name
 * label taken from the end of the name. The icon is tinted and set once, when the holder is built.
 * setData only fills the two text views, so rebinding a recycled holder leaves the icon as it is.
 */
package com.zc

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.zc.ccmode.ContactItem

class ContactItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var logo: ImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var hname: TextView = itemView.findViewById(R.id.hname)

    init {
        val drawable: Drawable = Utility.tintDrawable(
            DefaultBgUtil.getTintColor(itemView.context),
            ContextCompat.getDrawable(itemView.context, R.drawable.zccct_usericon)
        )
        logo.setImageDrawable(drawable)
    }

    fun setData(cct: ContactItem, isEndNode: Boolean = false) {
        // Worked case: a five-character name gives subSequence(3, 5), which is its last two
        // characters. A name of two or fewer characters, or a null name (counted as length 0), is
        // shown whole.
        title.text = cct.realname
        // Show only the last two characters of longer names
        if ((cct.realname?.length ?: 0) > 2) hname.text = cct.realname.subSequence(cct.realname.length - 2, cct.realname.length) else hname.text = cct.realname
    }
}
