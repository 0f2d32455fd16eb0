/*
 * Shows a strip of NavDateItem dates with one selected entry. Each row writes title into navDayTxt
 * and summary into navDateTxt. Setting selectedIndex triggers a full rebind. onBindViewHolder
 * passes position == selectedIndex to the holder, which swaps the colors and the date background.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveProgramDateAdapter(context: Context?) :
    BaseRecyclerAdapterX<NavDateItem>(context) {
    /**
     * Defaults to 0, so the first date is selected until a caller sets another position. An index
     * outside the list leaves every row unselected.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(getContext())
            .inflate(R.layout.navprogram_dateitem, parent, false)
        return ProgramDateHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramDateHolder) {
            val isSelected = position == selectedIndex
            holder.update(isSelected, getItem(position)!!)
        }

    }

    class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val navDayTxt: TextView
        val navDateTxt: TextView
        fun update(isSelected: Boolean, dateItem: NavDateItem) {
            // Both branches set every styled property, so a recycled holder never keeps the
            // previous row's selected look. The unselected branch clears the background by passing
            // resource id 0.
            if (!isSelected) {
                navDateTxt.setBackgroundResource(0)
                navDateTxt.setTextColor(ContextCompat.getColor(navDateTxt.context,R.color._666))
                navDayTxt.setTextColor(ContextCompat.getColor(navDateTxt.context,R.color._666))
            } else {
                navDayTxt.setTextColor(ContextCompat.getColor(navDateTxt.context,R.color.style_blue))
                navDateTxt.setBackgroundResource(R.drawable.bg_live_date)
                navDateTxt.setTextColor(Color.WHITE)
            }
            navDateTxt.text = dateItem.summary
            navDayTxt.text = dateItem.title
        }

        /**
         * Both views are looked up once per holder, so update makes no findViewById calls.
         */
        init {
            navDayTxt = itemView.findViewById<TextView>(R.id.navDayTxt)
            navDateTxt = itemView.findViewById<TextView>(R.id.navDateTxt)
        }
    }
}
