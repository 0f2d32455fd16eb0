/*
 * Text-size attribute that rescales a TextView from its first measured size by the saved
 * list-title level. The base size comes from a dimension resource, else from the parsed attribute
 * value, else from the view's current size. It is kept in orginTextSize so repeated updates do not
 * compound: 40px at XLARGE gives 51.2px each time.
 */
package com.fenralia.app.reslib.util.infalte;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.factory2.model.TextSize;
import com.google.android.factory2.utils.FactoryTools;

//根据原字体大小按设置的缩放比例更新字体大小(PX)
public class TextSize4AdapterTitle extends TextSize {

    float orginTextSize = 0;

    @Override
    public void updateAttribute(View view) {
        if( view instanceof TextView)
        {
            TextView textView = (TextView) view;
            float tsize = 0;
            if(getAttributeRefResId() > 0){
                tsize = view.getResources().getDimensionPixelSize(getAttributeRefResId());
            }else if(!TextUtils.isEmpty(getAttributeValue())){
                tsize = FactoryTools.getDimenType2PxValue(view.getContext(),getAttributeValue());
            }else{
                tsize = textView.getTextSize();
            }

            // A zero base is retried on the next update.
            if(orginTextSize == 0){
                orginTextSize = tsize;
            }

            if(orginTextSize > 0){
                ImgTxtNewsFontControl.TYPE fontSizeType = ImgTxtNewsFontControl.getWebViewFontSize(view.getContext());
                tsize = orginTextSize * (fontSizeType.getZoomPercent() / (float)100);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
            }
        }
    }
}
