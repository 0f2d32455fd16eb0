/*
 * GridView whose height is measured from its content instead of being limited by the parent, so
 * every row is laid out at once.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class OtherGridView extends GridView {

	public OtherGridView(Context paramContext, AttributeSet paramAttributeSet)
    {
      super(paramContext, paramAttributeSet);
    }
	
	/** Measures with an unbounded height so that all rows are shown. */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
      // hold the mode.
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
	
}
