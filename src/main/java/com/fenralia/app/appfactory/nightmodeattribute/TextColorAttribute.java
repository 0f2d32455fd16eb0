/*
 * Sets a TextView's text color for day or night mode from a resource, a color string or its
 * current color.
 */
package com.fenralia.app.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.Attribute;

/**
 * 文字颜色属性
 */

public class TextColorAttribute extends Attribute{

    /**
     * Views other than TextView are ignored. The color comes from the resource id if positive,
     * else from the parsed string, else from the current color, which makes the fallback a no-op.
     * It is set only when the name is sb_night_textColor in night mode or textColor in day mode.
     */
    @Override
    public void updateAttribute(View view) {
        if (view instanceof TextView){
            TextView textView = (TextView) view;
            int color;
            if (getAttributeRefResId()>0){
                color = view.getResources().getColor(getAttributeRefResId());
            } else if (!TextUtils.isEmpty(getAttributeValue())){
                color = Color.parseColor(getAttributeValue());
            } else {
                color = textView.getCurrentTextColor();
            }
            if (NightModeStatus.isNightMode){
                if (NightModeEnum.sb_night_textColor.equals(getAttributeName()))
                    textView.setTextColor(color);
            } else {
                if (NightModeEnum.textColor.equals(getAttributeName()))
                    textView.setTextColor(color);
            }
        }
    }
}
