/*
 * Sets a ListView's divider for day or night mode from a resource, a color string or the view's
 * background.
 */
package com.fenralia.app.appfactory.nightmodeattribute;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.google.android.factory2.model.Attribute;

/**
 * 分隔线属性
 */

public class DividerAttribute extends Attribute{

    /**
     * Views other than ListView are ignored. The drawable follows the same order as the background
     * attribute: resource id, then parsed color, then the list's own background as a fallback. It
     * is set as the divider only when the name matches the mode: sb_night_listDivider at night,
     * divider by day.
     */
    @Override
    public void updateAttribute(View view) {
        if (view instanceof ListView){
            ListView listView = (ListView) view;
            Drawable drawable = null;
            if (getAttributeRefResId()>0){
                drawable = ContextCompat.getDrawable(view.getContext(),getAttributeRefResId());
            } else if (!TextUtils.isEmpty(getAttributeValue())){
                drawable = new ColorDrawable(Color.parseColor(getAttributeValue()));
            } else {
                drawable = view.getBackground();
            }
            if (NightModeStatus.isNightMode){
                if (drawable!=null&& NightModeEnum.sb_night_listDivider.equals(getAttributeName()))
                    listView.setDivider(drawable);
            } else {
                if (drawable!=null&& NightModeEnum.divider.equals(getAttributeName()))
                    listView.setDivider(drawable);
            }

        }
    }

}
