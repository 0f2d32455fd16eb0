/*
 * Checking any compound button under the group unchecks the others, however deeply they are
 * nested. Buttons are found and wired when the subtree holding them is added. A user's check
 * reaches setChecked through childListener, and check() reaches the same method.
 */
package com.talberio.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

/**
 * A radio group whose buttons may sit in nested layouts: checking one unchecks the others, and
 * the listener hears the id of each newly checked button.
 */
class RadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: RadioGroup?, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    private var protectFromChange = false

    var checkedRadioButtonId: Int = View.NO_ID
        private set

    /**
     * Skips uncheck events, as well as the events setChecked causes while it flips buttons, so one
     * tap leads to one setChecked call.
     */
    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protectFromChange || !isChecked) return@OnCheckedChangeListener
        setChecked(button.id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    fun check(id: Int) {
        // Checking the current id again does nothing, and the listener is not called.
        if (id == checkedRadioButtonId) return
        setChecked(id)
    }

    private fun setChecked(id: Int) {
        protectFromChange = true
        // Example: buttons 5 and 7 sit in different nested rows; check(7) sets 5 to false and 7 to
        // true, and the listener then hears 7. An id with no button unchecks every button but is
        // still stored.
        buttons(this).forEach { it.isChecked = it.id == id }
        protectFromChange = false
        checkedRadioButtonId = id
        listener?.onCheckedChanged(this, id)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        buttons(child).forEach {
            if (it.id == View.NO_ID) it.id = View.generateViewId()
            it.setOnCheckedChangeListener(childListener)
            // A button already checked in the layout becomes the current id without a listener
            // call; when several are checked, the last one found wins.
            if (it.isChecked) checkedRadioButtonId = it.id
        }
    }

    private fun buttons(view: View): List<CompoundButton> = when (view) {
        is CompoundButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
