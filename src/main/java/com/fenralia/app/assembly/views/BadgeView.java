/*
 * Shows a badge image with a small count text on a rounded, coloured background, both inflated
 * from base_badge_view. initView reads the BadgeView styled attributes: the image width and
 * height, the text background colour (red by default) and the image drawable. It applies these
 * once at construction. The background is a filled rounded rectangle built in setBadgeTextBgColor;
 * the default radius comes from dimen8. Public methods then change the text, its visibility and
 * the image.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 *
 * 基础徽章自定义view: 图片加圆角背景的通知数
 */
public class BadgeView extends FrameLayout {
    /**
     * Protected so subclasses that override initView can reach the inflated children.
     */
    protected ImageView badgeImageView;//徽章
    protected TextView badgeTextView;//通知数
    protected Context mContext;
    private int mTextViewBg;
    private Drawable mBadgeImageDrawable;


    public BadgeView(Context context) {
        // The one- and two-argument constructors chain to the three-argument form, so initView
        // runs once per instance.
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.base_badge_view, this);
        badgeImageView = (ImageView) findViewById(R.id.badgeImageView);
        badgeTextView = (TextView) findViewById(R.id.badgeTextView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyleAttr, 0);
        // 设置大小
        LayoutParams layoutParams = (LayoutParams) badgeImageView.getLayoutParams();
        // Defaults to the size set in the layout. A layout width of MATCH_PARENT (-1) passes
        // through unchanged. A dimension of 24.7 px is truncated to 24 by the int cast below.
        float imageWidth = typedArray.getDimension(R.styleable.BadgeView_badge_image_width, layoutParams.width);
        float imageHeight = typedArray.getDimension(R.styleable.BadgeView_badge_image_height, layoutParams.height);
        layoutParams.width = (int) imageWidth;
        layoutParams.height = (int) imageHeight;
        badgeImageView.setLayoutParams(layoutParams);
        // 默认圆角红色背景
        mTextViewBg = typedArray.getColor(R.styleable.BadgeView_badge_text_bg, Color.RED);
        setBadgeTextBgColor(mTextViewBg);

        // 设置图片
        mBadgeImageDrawable = typedArray.getDrawable(R.styleable.BadgeView_badge_image_res);
        badgeImageView.setImageDrawable(mBadgeImageDrawable);
        // TypedArray is recycled only after every attribute above has been read.
        typedArray.recycle();
    }

    public void setBadgeTextBgColor(int color) {
        // Uses the dimen8 resource, in pixels, as the corner radius.
        setBadgeTextBgColor(mContext.getResources().getDimension(R.dimen.dimen8), color);
    }

    public void setBadgeText(String text) {
        badgeTextView.setText(text);
    }

    public void showBadgeText(boolean isShow) {
        // INVISIBLE still reserves the text's space; setBadgeTextViewGone removes it from layout.
        if (isShow)
            badgeTextView.setVisibility(VISIBLE);
        else
            badgeTextView.setVisibility(INVISIBLE);
    }

    public void setBadgeTextViewGone() {
        badgeTextView.setVisibility(GONE);
    }

    public void setsetBadgeImageDrawable(Drawable drawable) {
        badgeImageView.setImageDrawable(drawable);
    }

    public ImageView getBadgeImageView() {
        return this.badgeImageView;
    }

    public TextView getBadgeTextView() {
        return badgeTextView;
    }

    public void setBadgeTextBgColor(float radius, int color) {
        // RoundRectShape takes an x and a y radius for each of the four corners, eight values here
        // all equal. The null inner rect and insets give a solid shape.
        float[] rids = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // A second reference to the same drawable, so the colour set through it shows in
        // shapeDrawable.
        ShapeDrawable sharedrawable = shapeDrawable;
        Paint p = sharedrawable.getPaint();
        p.setColor(color);
        badgeTextView.setBackground(shapeDrawable);
    }

    public void setBadgeTextBgDrawable(Drawable drawable) {
        badgeTextView.setBackground(drawable);
    }

}
