/*
 * Lists audio items in one of two row layouts chosen by editEnable. In the plain layout a row
 * click checks that row, unchecks the old one and reports the position to the item-click callback.
 * In the edit layout a button folds or unfolds a row's extra panel, and the edit and delete
 * buttons report the position to their callbacks. Both modes share selectedIndex, which marks the
 * checked row or the single unfolded row and is cleared to NO_ITEM_SELECTED. With isVms set in
 * edit mode, the unfold button is hidden and no other row controls are wired. Callers change the
 * data through addAll, update, delete and clear, each of which notifies the list.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.bean.Audio

class AudioLibraryAdapter(val context: Context,
                          val editEnable: Boolean = false,
                          val isVms: Boolean = false) : RecyclerView.Adapter<AudioLibraryAdapter.AudioLibraryViewHolder>() {
    private val data = ArrayList<Audio>()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Position of the checked or unfolded row; NO_ITEM_SELECTED (-1) means none. delete(index)
     * shifts it along with the list, while the other changes leave it as it is.
     */
    private var selectedIndex = NO_ITEM_SELECTED

    /**
     * The callbacks start as no-ops, so clicks made before a setter is called do nothing.
     */
    private var itemEditListener: (position: Int) -> Unit = {}

    private var itemDeleteListener: (position: Int) -> Unit = {}

    private var listener: (position: Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioLibraryViewHolder {
        // viewType is not used; every row gets the layout for the mode fixed at construction.
        val view = if (editEnable) {
            inflater.inflate(R.layout.item_audio_library_advance, parent, false)
        } else {
            inflater.inflate(R.layout.item_audio_library, parent, false)
        }

        return AudioLibraryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: AudioLibraryViewHolder, position: Int) {
        val audio = data[position]

        holder.nameView.text = audio.title
        if (editEnable) {
            val unfoldAdvance = holder.itemView.findViewById<ImageButton>(R.id.unfoldAdvance)
            // Returns before the panel, the edit button and the delete button are touched, so in
            // this mode no panel state and no edit or delete listeners are set.
            if (isVms) {
                unfoldAdvance.visibility = View.GONE
                return
            }

            val advanceLayout = holder.itemView.findViewById<View>(R.id.advanceLayout)
            if (selectedIndex == position) {
                advanceLayout.visibility = View.VISIBLE
                unfoldAdvance.setImageResource(R.drawable.ic_keyboard_arrow_up_24dp)
            } else {
                advanceLayout.visibility = View.GONE
                unfoldAdvance.setImageResource(R.drawable.ic_keyboard_arrow_down_24dp)
            }
            unfoldAdvance.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Unfolding one row folds the old one. For example, with row 1 open, tapping
                    // row 4 sets selectedIndex to 4 and rebinds rows 1 and 4, and tapping row 4
                    // again folds it. The range check skips the extra rebind when nothing was
                    // open.
                    if (selectedIndex != position) {
                        val old = selectedIndex
                        selectedIndex = position
                        if (old in 0 until data.size) {
                            notifyItemChanged(old)
                        }
                        notifyItemChanged(position)
                    } else {
                        selectedIndex = NO_ITEM_SELECTED
                        notifyItemChanged(position)
                    }
                }
            })

            val itemDelete = holder.itemView.findViewById<View>(R.id.itemDelete)
            itemDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The adapter removes nothing here; the callback only gets the position from
                    // the most recent bind.
                    itemDeleteListener(position)
                }

            })

            val itemEdit = holder.itemView.findViewById<View>(R.id.itemEdit)
            itemEdit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    itemEditListener(position)
                }
            })

        } else {
            val checkView = holder.itemView.findViewById<CheckBox>(R.id.checkView)
            // Only the row at selectedIndex shows a tick.
            checkView.isChecked = position == selectedIndex
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the row that is already checked does nothing and does not call the
                    // listener. Otherwise the new and old rows rebind before the listener runs.
                    if (selectedIndex != position) {
                        val old = selectedIndex
                        selectedIndex = position
                        notifyItemChanged(position)
                        notifyItemChanged(old)
                        listener(position)
                    }
                }
            })
        }
    }

    fun getItem(position: Int) = data[position]

    /**
     * Returns NO_ITEM_SELECTED when no row is checked or unfolded.
     */
    fun getCheckedPosition() = selectedIndex

    /**
     * Rebinds every row so both the old and new selection redraw; the item-click callback is not
     * called.
     */
    fun setCheckedPosition(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<Audio>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun delete(audio: Audio) {
        // Removes the first equal item and rebinds all rows; selectedIndex is left unchanged.
        data.remove(audio)
        notifyDataSetChanged()
    }

    fun delete(index: Int) {
        data.removeAt(index)
        // The expanded or checked row keeps pointing at the same audio, or at none if it was removed.
        if (selectedIndex == index) selectedIndex = NO_ITEM_SELECTED else if (selectedIndex > index) selectedIndex--
        notifyItemRemoved(index)
        // The rows after it are rebound, so their click listeners take their new positions.
        notifyItemRangeChanged(index, data.size - index)
    }

    fun update(index: Int, audio: Audio) {
        // Replaces the item in place; an index outside 0 until size makes ArrayList throw
        // IndexOutOfBoundsException.
        data[index] = audio
        notifyItemChanged(index)
    }

    fun clear() {
        // selectedIndex is kept, so after a later addAll the row at that position shows as
        // selected again.
        data.clear()
        notifyDataSetChanged()
    }

    fun isEmpty() = data.isEmpty()

    fun setOnItemEditClickListener(e: (position: Int) -> Unit) {
        itemEditListener = e
    }

    fun setOnItemDeleteClickListener(e: (position: Int) -> Unit) {
        itemDeleteListener = e
    }


    fun setOnItemClickListener(e: (position: Int) -> Unit) {
        listener = e

    }


    companion object {
        const val NO_ITEM_SELECTED = -1
    }

    /**
     * Holds only the views shared by both layouts; the mode-specific views are looked up on each
     * bind.
     */
    class AudioLibraryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.nameView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
