/*
 * Tab title for a scrolling indicator. It grows its text size while its page slides in and shrinks
 * it while the page slides out, on top of the color fade it inherits. setOriginTextSize supplies
 * both end sizes and must be called before swiping, since both fields start at 0. In image mode
 * (style 3), each selection change loads onSelectedImg or unSelectedImg, clears the text and shows
 * the picture at the right edge. An empty address or a failed load shows a bundled icon instead.
 * loadToken ties each asynchronous load to the latest selection change, so older results are
 * dropped.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;
    private float mScale = 1.2f;
    /**
     * Text size in pixels for a fully unselected title; it stays 0 until setOriginTextSize is
     * called.
     */
    private float originTextSize;
    /**
     * Text size in pixels for a fully entered title; onEnter and onLeave interpolate between this
     * value and originTextSize.
     */
    private float targetScaleTextSize;
    /**
     * Image addresses used only when style is 3: onSelectedImg on selection and unSelectedImg on
     * deselection. A null or empty address shows the bundled icon_white_bg instead.
     */
    private String unSelectedImg,onSelectedImg;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Only the value 3 turns on image mode in onSelected and onDeselected; any other value leaves
     * the text title as the parent draws it.
     */
    private int style = 0;
    /**
     * Bumped on every onSelected and onDeselected, in any style. Each Glide callback compares the
     * value it captured and does nothing if a newer change has happened. Example: select sets it
     * to 5 and a quick deselect sets 6, so a late selected-image result holding 5 is ignored and
     * cannot overwrite the unselected image.
     */
    private int loadToken = 0;
    @Override
    public void onEnter(final int index, final int totalCount, final float enterPercent, boolean leftToRight) {  // 进入右侧
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The size for this enterPercent is set 15 ms later through the view's message queue.
        // enterPercent is captured, so each posted runnable applies the value from its own call.
        // Example: origin 30, target 36 and enterPercent 0.5 give 30 + 6 × 0.5 = 33 px.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,originTextSize + (targetScaleTextSize - originTextSize) * enterPercent);
            }
        }, 15);
    }

    @Override
    public void onLeave(final int index, final int totalCount, final float leavePercent, boolean leftToRight) {    // 离开左侧
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter, counting down from the target size. Example: origin 30, target 36 and
        // leavePercent 0.25 give 36 − 6 × 0.25 = 34.5 px; at 1 the size reaches 30.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,targetScaleTextSize - (targetScaleTextSize - originTextSize) * leavePercent);
            }
        }, 15);
    }


    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    /**
     * Applies originTextSize at once, in pixels, so the title starts at the unselected size, then
     * keeps both values as the ends of the swipe interpolation.
     */
    public void setOriginTextSize(float originTextSize,float targetScaleTextSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize);
        this.originTextSize = originTextSize;
        this.targetScaleTextSize = targetScaleTextSize;
    }

    public String getUnSelectedImg() {
        return unSelectedImg;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUnSelectedImg(String unSelectedImg) {
        this.unSelectedImg = unSelectedImg;

    }

    public String getOnSelectedImg() {
        return onSelectedImg;
    }

    public void setOnSelectedImg(String onSelectedImg) {
        this.onSelectedImg = onSelectedImg;
    }
    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Taken before the style check, so even a non-image title invalidates any load still
        // pending from an earlier change.
        final int token = ++loadToken;
        if(style == 3) {
            //选中
            if(!TextUtils.isEmpty(onSelectedImg)) {

                FunKt.otherLoad(getContext(), onSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Stale result from an earlier selection change; returning false leaves
                        // Glide to carry on with its own handling.
                        if (token != loadToken) return false;
                        // A failed load falls back to the bundled icon; the cast requires that
                        // resource to be a bitmap drawable.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        // Scales to the dimen90 pixel height while keeping the aspect ratio.
                        // Example: a 40×20 icon with a 60 px height gives a ratio of 3 and a width
                        // of 120.
                        float widthRatio = 1f * height / drawable.getIntrinsicHeight();
                        float width = widthRatio * drawable.getIntrinsicWidth();

                        Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable)drawable).getBitmap(), width, height);

                        //根据Bitmap对象创建BitmapDrawable对象
                        BitmapDrawable newdDrawable=new BitmapDrawable(newBitmap);
                        // The text is cleared so only the image shows, placed in the right-hand
                        // compound drawable slot.
                        setText("");
                        //设置Drawable对象到控件中
                        setCompoundDrawablesWithIntrinsicBounds(null,null,newdDrawable,null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (token != loadToken) return false;

                        // Only bitmap results are rescaled and replace the text; any other
                        // drawable type is shown at its own size and the title text stays.
                        if (resource instanceof BitmapDrawable) {

                            float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            float widthRatio = 1f * height / resource.getIntrinsicHeight();
                            float width = widthRatio * resource.getIntrinsicWidth();

                            Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) resource).getBitmap(), width, height);

                            //根据Bitmap对象创建BitmapDrawable对象
                            BitmapDrawable newdDrawable = new BitmapDrawable(newBitmap);
                            setText("");
                            setCompoundDrawablesWithIntrinsicBounds(null, null, newdDrawable, null);
                        }else{
                            setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                        }
                        return false;
                    }
                });
            } else {
                // No selected image address: the fallback icon is shown right away, sized the same
                // way as after a failed load.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float widthRatio = 1f * height / drawable.getIntrinsicHeight();
                float width = widthRatio * drawable.getIntrinsicWidth();

                Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable)drawable).getBitmap(), width, height);

                //根据Bitmap对象创建BitmapDrawable对象
                BitmapDrawable newdDrawable=new BitmapDrawable(newBitmap);
                setText("");
                //设置Drawable对象到控件中
                setCompoundDrawablesWithIntrinsicBounds(null,null,newdDrawable,null);

            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Same token rule as onSelected. Selection and deselection share one counter, so whichever
        // change happened last wins.
        final int token = ++loadToken;
        if(style == 3) {
            // Same flow as onSelected, using unSelectedImg.
            if(!TextUtils.isEmpty(unSelectedImg)) {
                FunKt.otherLoad(getContext(), unSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (token != loadToken) return false;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        float widthRatio = 1f * height / drawable.getIntrinsicHeight();
                        float width = widthRatio * drawable.getIntrinsicWidth();

                        Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable)drawable).getBitmap(), width, height);

                        //根据Bitmap对象创建BitmapDrawable对象
                        BitmapDrawable newdDrawable=new BitmapDrawable(newBitmap);
                        setText("");
                        //设置Drawable对象到控件中
                        setCompoundDrawablesWithIntrinsicBounds(null,null,newdDrawable,null);
                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (token != loadToken) return false;


                        if (resource instanceof BitmapDrawable) {

                            float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            float widthRatio = 1f * height / resource.getIntrinsicHeight();
                            float width = widthRatio * resource.getIntrinsicWidth();

                            Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) resource).getBitmap(), width, height);

                            //根据Bitmap对象创建BitmapDrawable对象
                            BitmapDrawable newdDrawable = new BitmapDrawable(newBitmap);
                            setText("");
                            //设置Drawable对象到控件中
                            setCompoundDrawablesWithIntrinsicBounds(null, null, newdDrawable, null);
                        } else{
                            setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                        }
                        return false;
                    }
                });
            } else {
                // No unselected image address: the fallback icon is shown, sized as above.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float widthRatio = 1f * height / drawable.getIntrinsicHeight();
                float width = widthRatio * drawable.getIntrinsicWidth();

                Bitmap newBitmap = BitmapUtil.zoomBitmap(((BitmapDrawable)drawable).getBitmap(), width, height);

                //根据Bitmap对象创建BitmapDrawable对象
                BitmapDrawable newdDrawable=new BitmapDrawable(newBitmap);
                setText("");
                //设置Drawable对象到控件中
                setCompoundDrawablesWithIntrinsicBounds(null,null,newdDrawable,null);

            }
        }
    }

    private Drawable onDrawable;
    private Drawable unDrawable;
}
