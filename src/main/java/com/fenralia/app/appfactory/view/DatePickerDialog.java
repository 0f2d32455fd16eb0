/*
 * Builds the platform date dialog and then hides the framework's "day" view inside the picker,
 * leaving only year and month. When that lookup finds no view, the dialog keeps all its columns.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * 只选择年、月的日期对话框（隐藏“日”）
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
