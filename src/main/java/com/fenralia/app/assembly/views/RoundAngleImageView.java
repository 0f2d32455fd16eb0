/*
 * Image view that clips its drawing to a rounded rectangle of the measured size when radius is
 * positive.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {
	public RoundAngleImageView(Context context, AttributeSet attrs,
	                           int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundAngleImageView(Context context) {
		// Both shorter constructors chain to the three-argument one, passing no attributes and
		// style 0.
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Corner radius in pixels; 0 disables clipping.
	 */
	public int radius = 0;

	/**
	 * Does not invalidate, so a new radius appears only on the next redraw.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/** {@inheritDoc} */
	@Override
	protected void onDraw(Canvas canvas) {
		if (radius > 0) {
			Path path2 = new Path();
			RectF localRectF = new RectF(0.0F, 0.0F,getMeasuredWidth(),getMeasuredHeight());
			path2.addRoundRect(localRectF,radius, radius, Path.Direction.CW);
			// The clip is set before super.onDraw, so the image is cut to the rounded shape; the
			// background is drawn before onDraw and stays unclipped.
			canvas.clipPath(path2);
		}
		super.onDraw(canvas);
	}
	
	

}
