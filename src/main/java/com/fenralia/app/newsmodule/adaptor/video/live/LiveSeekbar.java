/*
 * Custom view that draws a gradient line across its width and a thumb bitmap at a fixed offset.
 * Its height always equals the thumb bitmap's height. Both bitmaps are loaded once in the
 * constructor. Nothing in the view holds a progress value, so the drawing is the same on every
 * pass.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenralia.app.newsmodule.R;

public class LiveSeekbar extends View {

    private Paint paint;
    private Bitmap bitmap, thumb;

    public LiveSeekbar(Context context) {
        this(context, null);
    }

    public LiveSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        //创建着色器，使线段具有渐变的颜色
        paint.setShader(new LinearGradient(getWidth(), 1, 0, 0,
                Color.parseColor("#3BA8C7FC"), Color.parseColor("#FF6F95F7"),
                Shader.TileMode.CLAMP));
        //加载进度条背景图片
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_live_progrem_seekbar);
        Drawable drawable1 = ContextCompat.getDrawable(context, R.mipmap.ic_seekbar);
        //将其转换成位图
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        thumb = ((BitmapDrawable) drawable1).getBitmap();//拖动按钮
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // makeMeasureSpec wraps the whole incoming spec as a size, and getSize masks the mode bits
        // off again. The result is the size the parent offered, whatever its mode.
        int widthSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int width = MeasureSpec.getSize(widthSpec);

        int heightSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        int height = MeasureSpec.getSize(heightSpec);

        // The height ignores the parent's spec and is fixed to the thumb's pixel height, so the
        // thumb is never clipped vertically.
        setMeasuredDimension(width, thumb.getHeight());//设置控件宽高

    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画渐变线
        float right = getMeasuredWidth();
        float bottom = 1;
        // Runs from (0,0) to (width,1), a line that drops one pixel across the full width.
        canvas.drawLine(0, 0, right, bottom, paint);
        //画位图
        canvas.drawBitmap(thumb, 4, 12, paint);
    }

}
