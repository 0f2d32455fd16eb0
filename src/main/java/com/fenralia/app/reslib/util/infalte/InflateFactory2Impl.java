/*
 * Layout-inflation factory that, on top of the inherited attribute handling, applies the app font
 * to each inflated TextView and gives it gray text and hint colours when its tag sets none. It
 * swaps in TextSize4AdapterTitle for textSize, so sizes follow the saved list-title level, and
 * AppByMarkView for the buy tag. Views carrying that tag are later enabled or disabled together
 * through updateappfacBuyMark, and destory drops the Activity reference.
 */
package com.fenralia.app.reslib.util.infalte;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.model.Attribute;
import com.google.android.factory2.model.IAttribute;
import com.google.android.factory2.model.InflatedView;
import com.google.android.factory2.view.layoutInflate.Factory2Impl;
import com.fenralia.app.reslib.util.AppFontToolKt;

public class InflateFactory2Impl  extends Factory2Impl{

    Activity activity;
    public InflateFactory2Impl(Activity activity)
    {
        // Only an AppCompatActivity is passed to the parent; any other Activity gives it null.
        super(activity instanceof AppCompatActivity ? (AppCompatActivity)activity : null);
        this.activity = activity;
        needCheckedAttributes.add("appfac_buy_tag"); //APP内购买标识
    }

    @Override
    public void handleAttribute(AttributeSet attrs,final View view)
    {
        super.handleAttribute(attrs,view);

        if(view==null || !(view instanceof TextView))
        {
            return;
        }

        //设置字体
        final TextView textView = (TextView) view;
        AppFontToolKt.setTextViewFont(textView);

        // These scans see only attributes written on the XML tag, so a colour given only through a
        // style or theme is not seen, and such a view still turns gray.
        int count = attrs.getAttributeCount();
        boolean hasTextColor=false,hasHintTextColor = false;
        for(int i = 0 ;i<count;i++)
        {
            String attrName = attrs.getAttributeName(i);
            if("textColor".equals(attrName))
            {
                hasTextColor = true;
                break;
            }
        }

        if(hasTextColor==false)
        {
            textView.setTextColor(Color.GRAY); //灰色
        }

        for(int i = 0 ;i<count;i++)
        {
            String attrName = attrs.getAttributeName(i);
            if("textColorHint".equals(attrName))
            {
                hasHintTextColor = true;
                break;
            }
        }

        if(hasHintTextColor==false)
        {
            textView.setHintTextColor(Color.GRAY); //灰色
        }
    }

    @Override
    public IAttribute createAttribute(String attributeName)
    {
        if(Attribute.AttributeNameEnum.textSize.toString().equals(attributeName))
        {
            return new TextSize4AdapterTitle();
        }

        if(AppByMarkView.appfac_buy_tag.equals(attributeName))
        {
            return new AppByMarkView(this.activity);
        }

        return super.createAttribute(attributeName);
    }

    @Override
    public void destory()
    {
        activity = null;
        super.destory();
    }

    //更新App内购买标记
    public void updateappfacBuyMark(boolean buyed)
    {
        // A view whose attributes include an AppByMarkView is enabled when buyed is true and
        // disabled otherwise; other views are left untouched.
        for(InflatedView iv:getInflatedViews())
        {
            for(IAttribute attribute:iv.attributes)
            {
                if(attribute instanceof AppByMarkView)
                {
                    iv.view.setEnabled(buyed);
                }
            }
        }
    }
}
