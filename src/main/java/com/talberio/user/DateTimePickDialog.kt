package com.talberio.user

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * A date picker limited to [minDate, maxDate], opened on current, whose buttons take the theme
 * colour; the chosen day goes to the OnDateSelectedListener (month counted from 0).
 */
class DateTimePickDialog(
    context: Context,
    private val themeColor: Int,
    maxDate: Calendar,
    minDate: Calendar,
    current: Calendar
) : DatePickerDialog(context, null, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)) {

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, dayOfMonth: Int)
    }

    init {
        datePicker.maxDate = maxDate.timeInMillis
        datePicker.minDate = minDate.timeInMillis
        // The buttons exist only once the dialog is shown, so they are coloured in the show
        // listener and not directly in init.
        setOnShowListener {
            getButton(BUTTON_POSITIVE)?.setTextColor(themeColor)
            getButton(BUTTON_NEGATIVE)?.setTextColor(themeColor)
        }
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        // Each call replaces the listener set before. The month is passed on 0-based, as the
        // picker gives it.
        setOnDateSetListener { _, year, month, dayOfMonth -> listener.onDateSelected(year, month, dayOfMonth) }
    }
}
