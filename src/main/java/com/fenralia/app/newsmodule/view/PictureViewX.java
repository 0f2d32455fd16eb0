/*
 * PictureViewX builds a screen-wide 16:9 placeholder bitmap filled with the configured background
 * color, with the configured default logo centered on it and scaled down when it overflows. Each
 * constructor builds this placeholder and shows it right away. setImageURL builds a fresh one and
 * hands it to Glide as the placeholder, error and fallback image while the URL loads into this
 * view as ARGB_8888.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class PictureViewX extends PictureView {

    // 生成 16:9 的默认占位图:背景色填充,居中绘制默认 logo(超出时等比缩小)
    protected Drawable initDefaultImg(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int full = dm.widthPixels;
        int w = full;
        // Height is width divided by 16/9, so a 1080-pixel-wide screen gives 607 (607.5
        // truncated).
        int h = (int) (w / 1.7777777777777777777777777777778f);
        int color = AppFactoryGlobalConfig.getDefaultImagLoadBackground();

        Bitmap bit2 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Drawable drawable = new BitmapDrawable(bit2);
        Canvas canvas = new Canvas(bit2);
        canvas.drawColor(color, PorterDuff.Mode.ADD);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0,0,w,h),paint);

        Drawable logo = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        // The configured logo must be a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap logoBitmap = ((BitmapDrawable) logo).getBitmap();
        Matrix matrix = new Matrix();
        float x = 0;
        float y = 0;
        // A logo that fits in both directions is drawn unscaled, offset by half the spare space on
        // each axis.
        if(logoBitmap.getHeight() <= h && logoBitmap.getWidth() <= full){
            x = (full - logoBitmap.getWidth())/2f;
            y = (h - logoBitmap.getHeight())/2f;
        }
        else{
            float dx = 1f;
            float dy = 1f;
            // When both sides overflow, the height ratio is used, the same as the height-only
            // case.
            if(logoBitmap.getHeight() > h && logoBitmap.getWidth() > full){//都超
                dy = dx = (h * 1.0f) / logoBitmap.getHeight();
            }else if(logoBitmap.getHeight() > h){
                dy = dx = (h * 1.0f) / logoBitmap.getHeight();
            }else if(logoBitmap.getWidth() > full){
                // For example, a 2160-pixel-wide logo on a 1080-pixel screen gets scale 0.5.
                dy = dx = (full * 1.0f) / logoBitmap.getWidth();
            }
            float ww = logoBitmap.getWidth()*dx;
            float hh = logoBitmap.getHeight()*dy;
            // The scale is applied before the translation at the end of this block, so the offsets
            // move the already-scaled logo in bitmap pixels.
            matrix.postScale(dx,dy);
            x = (full-ww)/2;
            y = (h -hh)/2;
        }
        matrix.postTranslate(x,y);
        canvas.drawBitmap(logoBitmap, matrix, paint);// 画完logo
        drawable.draw(canvas);
        setImageDrawable2(drawable);
        return drawable;
    }

    public PictureViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaultImg(context);
    }
    public PictureViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultImg(context);
    }
    public PictureViewX(Context context) {
        super(context);
        initDefaultImg(context);
    }

    @Override
    public void setImageURL(String imageUri) {

        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        // Each call allocates a new screen-sized bitmap.
        Drawable drawable = initDefaultImg(context);

        Glide.with(this)
                .load(imageUri)
                .apply(options.placeholder(drawable).error(drawable).fallback(drawable))
                .into(this);

    }
}
