/*
 * Binds a list of ProgramListItem entries into rows that show a start time, a name, a live tag and
 * a status label. onCreateViewHolder inflates each row into a ProgramListHolder. onBindViewHolder
 * passes the item at that position to the holder's update, along with whether the position equals
 * chooseIndex. update picks the row's styling from the item's guide state: past and live items get
 * a highlighted playing look when selected and a plain label otherwise, while upcoming items show
 * a booking label whose look depends on whether it is already booked.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

import java.text.SimpleDateFormat
import java.util.Locale

class NavLiveProgramListAdapter(context: Context?) :
    BaseRecyclerAdapterX<ProgramListItem>(context) {
    /**
     * Adapter position drawn with the selected style; the default -1 matches no position, so
     * nothing is highlighted until a caller sets it.
     */
    var chooseIndex = -1
    var livingIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.aappfactory_itemprogram1, parent, false)

        return ProgramListHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramListHolder) {
            // Selection is compared with the position at bind time, so a row keeps its old
            // highlight until it is bound again after chooseIndex changes.
            holder.update(getItem(position), chooseIndex == position)
        }
    }

    inner class ProgramListHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.time)
        val programName: TextView = itemView.findViewById(R.id.programName)
        val state: TextView = itemView.findViewById(R.id.tv_back_booking)
        val liveTag: ImageView = itemView.findViewById(R.id.liveTag)

        /**
         * Each holder has its own formatter that renders the parsed start time as 24-hour hours
         * and minutes; for example, a start of 19:05 shows as 19:05.
         */
        private val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

        fun update(item: ProgramListItem, isSelected: Boolean) {
            // The !! makes a null state from getItemState throw a NullPointerException instead of
            // leaving the row unstyled. Each branch sets text, background, compound drawable and
            // colors because holders are reused and would otherwise keep another row's look.
            when (ProgramListItem.getItemState(item)!!) {
                ProgramListItem.GuideItemState.REPLAY -> {
                    liveTag.visibility = View.GONE
                    // A selected replay row gets the blue dot and blue text; the selected live
                    // branch below repeats this styling, so the two differ only in liveTag
                    // visibility.
                    if (isSelected) {
                        state.text = "播放中"
                        state.background = null
                        val drawable = ContextCompat.getDrawable(context, R.drawable.dot_blue_5)
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its intrinsic size first; without this the dot would have empty
                        // bounds and would not show.
                        drawable!!.setBounds(
                            0,
                            0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        state.setCompoundDrawables(drawable, null, null, null)
                        state.compoundDrawablePadding =
                            context.resources.getDimensionPixelSize(R.dimen.dimen4)
                        time.setTextColor(context.resources.getColor(R.color.color_7095F7))
                        programName.setTextColor(context.resources.getColor(R.color.color_7095F7))
                        state.setTextColor(context.resources.getColor(R.color.color_7095F7))
                    } else {
                        state.text = "回看"
                        state.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_dbdb_14)
                        // Clears the dot that an earlier selected binding may have left on this
                        // reused view.
                        state.setCompoundDrawables(null, null, null, null)
                        time.setTextColor(context.resources.getColor(R.color._333))
                        programName.setTextColor(context.resources.getColor(R.color._333))
                        state.setTextColor(context.resources.getColor(R.color._333))
                    }
                }
                ProgramListItem.GuideItemState.LIVE -> {
                    liveTag.visibility = View.VISIBLE
                    if (isSelected) {
                        state.text = "播放中"
                        state.background = null
                        val drawable = ContextCompat.getDrawable(context, R.drawable.dot_blue_5)
                        drawable!!.setBounds(
                            0,
                            0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        state.setCompoundDrawables(drawable, null, null, null)
                        state.compoundDrawablePadding =
                            context.resources.getDimensionPixelSize(R.dimen.dimen4)
                        time.setTextColor(context.resources.getColor(R.color.color_7095F7))
                        programName.setTextColor(context.resources.getColor(R.color.color_7095F7))
                        state.setTextColor(context.resources.getColor(R.color.color_7095F7))
                    } else {
                        // An unselected live row keeps the live tag but uses the same grey pill
                        // background and dark text as an unselected replay row.
                        state.text = "直播中"
                        state.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_dbdb_14)
                        state.setCompoundDrawables(null, null, null, null)
                        time.setTextColor(context.resources.getColor(R.color._333))
                        programName.setTextColor(context.resources.getColor(R.color._333))
                        state.setTextColor(context.resources.getColor(R.color._333))
                    }
                }
                ProgramListItem.GuideItemState.COMING_SOON -> {

                    liveTag.visibility = View.GONE

                    time.setTextColor(context.resources.getColor(R.color._999))
                    programName.setTextColor(context.resources.getColor(R.color._999))

                    state.text = "预约"
                    // Both upcoming branches use one background drawable and differ in the view's
                    // selected flag, label and text color; neither branch looks at the adapter's
                    // isSelected argument.
                    state.isSelected = true
                    state.setCompoundDrawables(null, null, null, null)
                    state.setTextColor(context.resources.getColor(R.color.color_7095F7))

                    state.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_program_item_selector)
                }

                ProgramListItem.GuideItemState.APPOINTMENTED -> {
                    liveTag.visibility = View.GONE

                    time.setTextColor(context.resources.getColor(R.color._999))
                    programName.setTextColor(context.resources.getColor(R.color._999))

                    state.text = "已预约"
                    state.isSelected = false
                    state.setCompoundDrawables(null, null, null, null)
                    state.setTextColor(context.resources.getColor(R.color._333))

                    state.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_program_item_selector)
                }
                else -> {

                }
            }

            programName.text = item.name

            // starttime is parsed with DateParse's shared format into a Date and then shown in
            // this holder's HH:mm form, so the display depends on the source string matching that
            // shared format.
            var parse = DateParse.mDateFormat.parse(item.starttime)


            time.text = dateFormat.format(parse)


        }
    }
}
