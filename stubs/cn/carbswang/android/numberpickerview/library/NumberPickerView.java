// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library, not served): a scrolling
// value picker. The framework's NumberPicker does the work; this keeps its range inside a shorter
// list of displayed values, which NumberPicker would otherwise index past.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        if (displayedValues != null && displayedValues.length > 0
                && getMaxValue() - getMinValue() + 1 > displayedValues.length) {
            super.setDisplayedValues(null);
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }
}
