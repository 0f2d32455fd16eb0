/*
 * A ListView whose measured height covers every item instead of scrolling internally.
 */
package com.fenralia.appcloud.project.gxapp.view.defindview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AllListView extends ListView {

	public AllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 高度展开显示全部子项，用于嵌套在ScrollView中
	 */
	@Override     
 	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shifted bound fits MeasureSpec's 30-bit size field.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}


}
