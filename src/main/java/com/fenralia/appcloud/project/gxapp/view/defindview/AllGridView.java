/*
 * A GridView that measures itself as tall as all its rows need, so that it can sit inside a
 * scrolling parent and show every item.
 */
package com.fenralia.appcloud.project.gxapp.view.defindview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 */
public class AllGridView extends GridView {
    public AllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public AllGridView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge bound lets the grid report its full content height. The
        // shift keeps the value inside the 30 bits that MeasureSpec reserves for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2,
                MeasureSpec.AT_MOST);
        // 最大巨值 Integer.MAX_VALUE右移两位,相当于最大值除以4
       // 如果不设置最大值, 在scrollView中很大一部分空间不会显示
        // 此时GridView显示全部子view,不管多大都要显示
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
