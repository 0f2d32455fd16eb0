/*
 * Applies a parsed textSize attribute to a TextView in pixels, taking it from a resolved dimension
 * resource or from a literal such as 14sp.
 */
package com.google.android.factory2.model;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.utils.FactoryTools;

public class TextSize extends Attribute {

    @Override
    public void updateAttribute(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView)view;

            float textSize = 0.0f;

            // A resolved resource id takes precedence over the raw text. A result of 0 means
            // nothing usable was found, and the size check below skips it.
            if (this.getAttributeRefResId() > 0) {
                textSize = view.getResources().getDimensionPixelSize(getAttributeRefResId());
            } else if(!TextUtils.isEmpty(this.getAttributeValue())) {
                textSize = FactoryTools.getDimenType2PxValue(view.getContext(), getAttributeValue());
            }

            if (textSize > 0.0f) {
                // Pixel units are used because both branches already yield pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }

        }
    }

}
