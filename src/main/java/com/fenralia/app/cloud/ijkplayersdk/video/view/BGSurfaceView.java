/*
 * A SurfaceView that paints its whole area black each time its surface is created or resized.
 * Every constructor funnels into init, which registers the view as its own holder callback with a
 * translucent pixel format. Drawing happens only through doDraw, so destruction needs no cleanup.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BGSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mSurfaceHolder;

    public BGSurfaceView(Context context) {
        this(context, null);
    }

    public BGSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        doDraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        doDraw();
    }

    public void doDraw(){
        Log.e("","BGSurfaceView");
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // lockCanvas gives null when no surface exists yet, so a doDraw call made before creation
        // draws nothing.
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas == null){
            return;
        }
        // Fills using the view's current width and height; surfaceChanged repaints after a resize.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
