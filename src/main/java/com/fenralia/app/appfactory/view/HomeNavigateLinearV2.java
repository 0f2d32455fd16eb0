/*
 * A vertical tab item for a home navigation bar that shows a top icon, an optional "back to top"
 * bottom icon and a title, sized by the module's isBigIco flag. initByModule expects the view to
 * already have layout params, since it writes their height. Through setIco it then loads the
 * pressed and normal images and merges them into one selected-state drawable once both loads
 * finish. A parent group drives the checked state through onCheckedChanged, which animates the
 * content scroll with a Scroller and calls setChecked. setChecked flips the selected state, so the
 * title color and icon switch through state lists. For big icons, onDraw paints a tinted top shape
 * and a bottom rectangle behind the children.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Nav2ParserKt;

public class HomeNavigateLinearV2 extends LinearLayout implements ICustomRadioButton {
    private ImageView imageCommonTop;
    private View commonTopItemContainer;
    private ImageView imageCommonBottom;
    private View commonBottomItemContainer;
    private TextView tvTitle;
    private ModuleItem moduleItem;
    private int checkedTextColor;
    private int uncheckedTextColor;
    private boolean isChecked;
    private ICustomRadioButton.OnCheckedChangeListener mOnCheckedChangeWidgetListener;
    private ICustomRadioButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Scroll offsets saved when this item becomes checked and restored when another item is
     * checked.
     */
    private int lastX, lastY;

    /**
     * Drives smoothScrollTo; computeScroll reads its positions on each frame.
     */
    private Scroller mScroller;
    /**
     * Results of the pressed (checked) and normal image loads; buildStateDrawable fills a missing
     * one from the other.
     */
    private Drawable imageCommonTopDrawable, imageCommonTopUnCheckDrawable;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeNavigateLinearV2(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        initView();
    }

    public ModuleItem getModuleItem() {
        return this.moduleItem;
    }

    public int getUncheckedTextColor(){
        return uncheckedTextColor;
    }

    public int getCheckedTextColor(){
        return checkedTextColor;
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's views as children of this item, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_nav_common_bottom_item, this, true);
        imageCommonTop = (ImageView) findViewById(R.id.image_nav_common_top);
        imageCommonBottom = (ImageView) findViewById(R.id.image_nav_bottom_common_bottom);
        tvTitle = (TextView) findViewById(R.id.tv_nav_common_title);
        commonTopItemContainer = findViewById(R.id.linear_common_item);
        commonBottomItemContainer = findViewById(R.id.frame_bottom_common_item);
        setClickable(true);
        // LinearLayout skips onDraw by default; without this, drawCircleTitleBg would never run.
        setWillNotDraw(false);
    }

    public void initByModule(ModuleItem moduleItem, boolean isSetTitle) {
        this.moduleItem = moduleItem;
        // Big icons make both icon containers and the whole item 65dp tall with 43dp square icons;
        // otherwise only the item height is set, to 49dp.
        if (moduleItem.isBigIco) {
            LinearLayout.LayoutParams lp = (LayoutParams) commonTopItemContainer.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonTopItemContainer.setLayoutParams(lp);
            lp = (LayoutParams) imageCommonTop.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            lp.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            imageCommonTop.setLayoutParams(lp);
            lp = (LayoutParams) commonBottomItemContainer.getLayoutParams();
            lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            commonBottomItemContainer.setLayoutParams(lp);
            lp = (LayoutParams) imageCommonBottom.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.dimen43);
            lp.height = getResources().getDimensionPixelSize(R.dimen.dimen43);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen5);
            imageCommonBottom.setLayoutParams(lp);
            lp = (LayoutParams) tvTitle.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen2);
            tvTitle.setLayoutParams(lp);
            // The item's own params come from its parent, so only their height is touched here.
            ViewGroup.LayoutParams llp = this.getLayoutParams();
            llp.height = getResources().getDimensionPixelSize(R.dimen.dimen_65dp);
            setLayoutParams(llp);

        } else {
            ViewGroup.LayoutParams llp = this.getLayoutParams();
            llp.height = getResources().getDimensionPixelSize(R.dimen.dimen49);
            setLayoutParams(llp);
        }
        // Colors come from the navigate config when present, otherwise from the label color
        // resource and the main color in the app server config.
        if (isSetTitle) {
            tvTitle.setText(moduleItem.name);
            uncheckedTextColor = (moduleItem.navigate != null) ? (Nav2ParserKt.parseUnSelectedTxtColor(moduleItem.navigate, getContext())) : (getResources().getColor(R.color.home_bottom_label_color));
            checkedTextColor =  (moduleItem.navigate != null) ? (Nav2ParserKt.parseSelectedTxtColor(moduleItem.navigate, getContext())) : AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
            setTextColor(checkedTextColor, uncheckedTextColor);
        } else {
            // Without a title, the title is hidden and both icons are centered with no top margin.
            tvTitle.setVisibility(View.GONE);
            ((LinearLayout) commonTopItemContainer).setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LayoutParams) imageCommonTop.getLayoutParams();
            lp.topMargin = 0;
            imageCommonTop.setLayoutParams(lp);

            ((LinearLayout) commonBottomItemContainer).setGravity(Gravity.CENTER);
            lp = (LayoutParams) imageCommonBottom.getLayoutParams();
            lp.topMargin = 0;
            imageCommonBottom.setLayoutParams(lp);

        }
        // The bottom container stays visible only when navigate exists and its is_back_top flag is
        // true.
        if(moduleItem.navigate == null || !moduleItem.navigate.getIs_back_top()){
            commonBottomItemContainer.setVisibility(GONE);
        }

        // The placeholder stays until setIco's loads finish, and stays for good if both fail.
        imageCommonTop.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        imageCommonBottom.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        setIco();
        /**
         * 底部圆
         */
        if (moduleItem.navigate != null) {
            // The bottom icon is loaded straight into its view with no checked/unchecked variants.
            FunKt.load(imageCommonBottom, moduleItem.navigate.getBack_top_icon());
        }
    }

    /**
     * The first spec that matches wins, so a selected item gets the checked color and every other
     * state gets the unchecked one.
     */
    public void setTextColor(int checkedTextColor, int uncheckedTextColor) {
        tvTitle.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{checkedTextColor, uncheckedTextColor}
        ));
    }

    /**
     * Recomputes both colors from moduleItem without storing them in the fields, so initByModule
     * must have run first.
     */
    public void setTextColor() {
        int uncheckedTextColor = (moduleItem.navigate != null) ? (Nav2ParserKt.parseUnSelectedTxtColor(moduleItem.navigate, getContext())) : (getResources().getColor(R.color.home_bottom_label_color));
        int checkedTextColor =  (moduleItem.navigate != null) ? (Nav2ParserKt.parseSelectedTxtColor(moduleItem.navigate, getContext())) : AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
        tvTitle.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{checkedTextColor, uncheckedTextColor}
        ));
    }

    /**
     * Each flag is set once its load ends, whether it succeeded or failed; buildStateDrawable
     * waits until both are true.
     */
    boolean checkImageLoad = false;
    boolean unCheckImageLoad = false;

    /**
     * The two loads are independent, and their callbacks may arrive in either order. Returning
     * false in each callback leaves Glide's own handling in place.
     */
    public void setIco() {
        String urlNormal = moduleItem.getImgNormalUrl();
        String urlPress = moduleItem.getImgPressUrl();
        FunKt.otherLoad(getContext(), urlPress, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                checkImageLoad = true;
                buildStateDrawable();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageCommonTopDrawable = resource;
                checkImageLoad = true;
                buildStateDrawable();
                return false;
            }
        });
        FunKt.otherLoad(getContext(), urlNormal, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                unCheckImageLoad = true;
                buildStateDrawable();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageCommonTopUnCheckDrawable = resource;
                unCheckImageLoad = true;
                buildStateDrawable();
                return false;
            }
        });

    }


    /**
     * Example: the pressed load fails and the normal one succeeds; both flags are true, the
     * checked drawable is null and gets the normal one, so both states show the normal image. If
     * both loads fail, nothing is built.
     */
    private void buildStateDrawable() {
        if (unCheckImageLoad && checkImageLoad) {
            if (imageCommonTopUnCheckDrawable != null || imageCommonTopDrawable != null) {
                StateListDrawable stateDrawable = new StateListDrawable();
                if (imageCommonTopUnCheckDrawable == null) {
                    imageCommonTopUnCheckDrawable = imageCommonTopDrawable;
                }
                if (imageCommonTopDrawable == null) {
                    imageCommonTopDrawable = imageCommonTopUnCheckDrawable;
                }
                // GIF drawables are started here so they animate inside the state list.
                if (imageCommonTopDrawable instanceof GifDrawable) {
                    ((GifDrawable) imageCommonTopDrawable).start();
                }
                if (imageCommonTopUnCheckDrawable instanceof GifDrawable) {
                    ((GifDrawable) imageCommonTopUnCheckDrawable).start();
                }
                // The selected state is added first; the second entry matches every state without
                // selected.
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, imageCommonTopDrawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, imageCommonTopUnCheckDrawable);
                imageCommonTop.setImageDrawable(stateDrawable);
            }
        }
    }


    @Override
    public void setChecked(boolean b) {
        // Nothing happens when the state is unchanged. setSelected switches the title color and
        // icon through their state lists, then the main listener is notified, then the widget
        // listener.
        if (b != isChecked) {
            isChecked = b;
            /* 选择状态改变了 */
            setSelected(isChecked);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }
            if (mOnCheckedChangeWidgetListener != null) {
                mOnCheckedChangeWidgetListener.onCheckedChanged(this, isChecked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        // Only ever checks, never unchecks, so clicking an already checked item leaves it checked,
        // as with a radio button.
        if (!isChecked()) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets click listeners see the new checked state.
        toggle();
        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    public void smoothScrollTo(int destX, int destY, int duration) {
        /*
         * 设定当前所在的位置累计手指轨迹大小，这里也就是偏移量
         * 通过偏移位置里实现平滑移。
         */
        int scrollX = getScrollX();
        // The Scroller takes a start point plus a distance. Example: scrollX 30 and destX 0 give
        // delta -30.
        int delta = destX - scrollX;
        int scrollY = getScrollY();
        int dleta = destY - scrollY;
        /*
         * duration 毫秒内滑向destX，效果就是慢慢滑动
         */
//        如果mScroller汇滑动标识为true 则结束动画
        if(!mScroller.isFinished()){
            // Stopping a running animation makes the new one start from the current position.
            mScroller.abortAnimation();
        }
        mScroller.startScroll(scrollX, scrollY, delta, dleta, duration);
        // startScroll only records the motion; invalidate leads to a draw, which calls
        // computeScroll.
        invalidate();
    }

    public void smoothScrollTo(int destX, int destY) {
        // Uses a 500 ms duration.
        smoothScrollTo(destX, destY, 500);
    }

    /*
     * 重写computeScroll()方法，实现模拟滑动的过程，将模拟值返回
     */
    @Override
    public void computeScroll() {
        // True while the animation runs; each frame scrolls to the current point and posts another
        // redraw until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }


    @Override
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeWidgetListener = listener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void onCheckedChanged(ViewGroup group, int checkedId) {
        // The group calls this on every item with the newly checked id. Example: an item at scroll
        // (0,20) that becomes checked saves (0,20) and animates to (0,0); when another item is
        // checked it animates back to (0,20) and clears the saved values. Items that were never
        // checked animate to (0,0).
        boolean checked = (checkedId == getId());
        if (checked) {
            lastX = this.getScrollX();
            lastY = this.getScrollY();
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(lastX, lastY);
            lastX = 0;
            lastY = 0;
        }
        setChecked(checked);
    }

    public void setTypeface(Typeface tf) {
        tvTitle.setTypeface(tf);
    }

    /**
     * -1 as an ARGB int is opaque white; it tints the top shape and, when bottomTransparent is
     * false, fills the bottom rectangle.
     */
    private int circleTitleBgColor = -1;
    private boolean bottomTransparent = true;

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs only for big-icon items; the children are drawn after onDraw, so this background
        // sits beneath them.
        if (moduleItem != null && moduleItem.isBigIco) {
            drawCircleTitleBg(canvas, circleTitleBgColor);
        }
        super.onDraw(canvas);
    }

    private void drawCircleTitleBg(Canvas canvas, int color) {

        //底部背景
        paint.setAntiAlias(true);
        // bottomTransparent affects only the bottom rectangle; the top shape is tinted with color
        // either way.
        if (bottomTransparent) {
            paint.setColor(Color.TRANSPARENT);
        } else {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        int height = getHeight();
        int width = getWidth();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Scrolling shifts the canvas, so translating by the scroll keeps the background fixed
        // while the children move; the second translate undoes it.
        if (scrollX == 0 && scrollY == 0) {
            drawCircleTitleBg(canvas, color, height, width);
        } else {
            /*
             * compensate for transformations applied on the canvas -- in this case, scrolling
             */
            canvas.translate(scrollX, scrollY);
            drawCircleTitleBg(canvas, color, height, width);
            canvas.translate(-scrollX, -scrollY);
        }
    }

    /**
     * The tinted top drawable fills the full width from dime_0_5 down to dimen16, and the paint
     * fills from there to the bottom; the resource is fetched again on every draw and nothing is
     * drawn if it is missing.
     */
    private void drawCircleTitleBg(Canvas canvas, int color, int height, int width) {
        canvas.save();
        //处理顶部背景图片
        int topOffset = getResources().getDimensionPixelSize(R.dimen.dimen16);
        BitmapDrawable topCircleBgDraw = (BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.top_circle_bg);
        if (topCircleBgDraw == null) {
            return;
        }
        // mutate gives this drawable its own state, so the tint does not change other uses of the
        // same resource.
        BitmapDrawable twd = (BitmapDrawable) topCircleBgDraw.mutate();
        Drawable wrappedDrawable = DrawableCompat.wrap(twd);
        Rect bound = new Rect(0, getResources().getDimensionPixelSize(R.dimen.dime_0_5), width, topOffset);
        DrawableCompat.setTint(wrappedDrawable.mutate(), color);
        twd.setBounds(bound);
        // Inside its bounds the bitmap keeps its size and sits centered at the bottom edge.
        twd.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        twd.draw(canvas);
        canvas.drawRect(0, topOffset, width, height, paint);
        canvas.restore();

    }


    public void setCircleTitleBgColor(int circleTitleBgColor, boolean bottomTransparent) {
        this.circleTitleBgColor = circleTitleBgColor;
        this.bottomTransparent = bottomTransparent;
        // Redraws so onDraw uses the new color and flag.
        invalidate();
    }

}
