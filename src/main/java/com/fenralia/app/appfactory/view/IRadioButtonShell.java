/*
 * Lets a container that wraps a RadioButtonX take part in a RadioGroup by receiving both the
 * group's checked changes and its internal button listener.
 */
package com.fenralia.app.appfactory.view;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.fenralia.app.assembly.views.RadioButtonX;

public interface IRadioButtonShell  extends RadioGroup.OnCheckedChangeListener  {
    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener);
    void addRadioButtonX(RadioButtonX radioButtonX, String backIcon);
}
