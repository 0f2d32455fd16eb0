/*
 * Tags views that carry the appfac_buy_tag attribute so InflateFactory2Impl can switch their
 * enabled state later; the nested class only holds an Activity and an enabled flag.
 */
package com.fenralia.app.reslib.util.infalte;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.factory2.model.Attribute;

/**
 * App内购买标识属性,可以绑定多个view,tag = appfac_buy_tag
 */
public class AppByMarkView extends Attribute {

    public static final String  appfac_buy_tag="appfac_buy_tag";
    Context context;

    public AppByMarkView(Activity context) {
        this.context = context;
    }

    /**
     * Empty, so inflation leaves marked views as they are.
     */
    @Override
    public void updateAttribute(View view) {

    }

    public  static class AppByMarkViewUpdate{
        public final Activity context;
        public final boolean enable;

        public AppByMarkViewUpdate(Activity context, boolean enable) {
            this.context = context;
            this.enable = enable;

        }
    }

}
