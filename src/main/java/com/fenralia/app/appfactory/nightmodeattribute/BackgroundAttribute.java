/*
 * Sets a view's background for day or night mode, choosing a resource, a parsed color or the
 * current background.
 */
package com.fenralia.app.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.Background;

/**
 * 背景属性
 */

public class BackgroundAttribute extends Background{
    /**
     * The base update runs first. The drawable then comes from the resource id if positive, else
     * from the parsed color string (parseColor throws on a malformed value), else from the view's
     * current background. It is applied only when the attribute name matches the mode: sb_night_bg
     * in night mode, background in day mode.
     */
    @Override
    public void updateAttribute(View view) {
        super.updateAttribute(view);
        Drawable drawable = null;
        if (getAttributeRefResId()>0){
            drawable = ContextCompat.getDrawable(view.getContext(),getAttributeRefResId());
        } else if (!TextUtils.isEmpty(getAttributeValue())){
            drawable = new ColorDrawable(Color.parseColor(getAttributeValue()));
        } else {
            drawable = view.getBackground();
        }
        if (NightModeStatus.isNightMode){
            if (drawable!=null&& NightModeEnum.sb_night_bg.equals(getAttributeName()))
                view.setBackground(drawable);
        } else {
            if (drawable!=null&& Attribute.AttributeNameEnum.background.equals(getAttributeName()))
                view.setBackground(drawable);
        }
    }
}
