/*
 * A bottom-anchored single-column wheel picker that reports the chosen index and string. The
 * constructor only stores the strings, default index, theme color and listener; onCreate builds
 * the window and views and then calls setValues to fill the wheel. setValues can be called again
 * later to replace the list, but it touches the picker and progress bar, so onCreate must have run
 * first. The OK button passes the wheel value and the matching string to the listener and
 * dismisses; cancel only dismisses.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.fenralia.app.appfactory.R;

public class ColumnWheelDialog extends Dialog {
    private String[] values;
    private final int defaultSelection;
    private OnSelectedListener mlistener;
    private NumberPickerView mNumberPicker;
    private ProgressBar progressBar;
    private int themeColor;

    public ColumnWheelDialog( Context context, String[] values, int defaultSelection, int themeColor, OnSelectedListener listener) {
        super(context, R.style.WheelDialog);
        this.values = values;
        this.defaultSelection = defaultSelection;
        this.mlistener = listener;
        this.themeColor = themeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the window background and making the decor transparent leaves only the layout's
        // own background visible; with MATCH_PARENT width and BOTTOM gravity the panel spans the
        // bottom edge of the screen.
        window.setBackgroundDrawable(null);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_appfact_column_wheel);

        mNumberPicker = (NumberPickerView) findViewById(R.id.numberPicker);
        // Without wrapping, the wheel stops at the first and last entries instead of cycling
        // round.
        mNumberPicker.setWrapSelectorWheel(false);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setValues(values);

        TextView tvComplete = (TextView) findViewById(R.id.okButton);
        tvComplete.setTextColor(themeColor);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mlistener != null && values.length != 0) {
                    // The picker range is 0..values.length-1, so its value is also the array
                    // index; an empty array leaves the range unset, so the lookup is skipped.
                    mlistener.onSelected(mNumberPicker.getValue(),values[mNumberPicker.getValue()]);
                }
                ColumnWheelDialog.this.dismiss();
            }
        });

        View tvCancel = findViewById(R.id.cancelButton);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnWheelDialog.this.dismiss();
            }
        });

    }

    /**
     * An empty array keeps the previous list and only shows the progress bar, so the dialog can
     * open before data arrives and be filled by a later call. A one-item list forces index 0;
     * otherwise defaultSelection is applied as given, so it must lie in 0..values.length-1. For
     * three strings the range is 0..2 and the progress bar is hidden.
     */
    public void setValues(String[] values){
        if(values.length!=0){
            this.values = values;
            mNumberPicker.setDisplayedValues(values);
            mNumberPicker.setMinValue(0);
            mNumberPicker.setMaxValue(values.length - 1);
            if (values.length==1)
            mNumberPicker.setValue(0);
            else
            mNumberPicker.setValue(defaultSelection);
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position, String value);
    }
}
