package com.fenralia.app.appfactory.view;

import android.view.ViewGroup;
import android.widget.Checkable;

/**
 * Checkable counterpart of a radio button for custom views that cannot extend CompoundButton.
 */
public interface ICustomRadioButton extends Checkable {

    void onCheckedChanged(ViewGroup group, int checkedId);

    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    /**
     * Separate from the user listener so the owning group can track state without replacing it.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener);

    int getId();


    /**
     * 相当于 {@link android.widget.CompoundButton.OnCheckedChangeListener}
     *
     * Interface definition for a callback to be invoked when the checked
     * state of a compound button changed.
     */
    interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(ICustomRadioButton buttonView, boolean isChecked);
    }
}
