/*
 * Builds the two checked/unchecked images of one bottom-navigation radio button from a ModuleItem
 * and stores them in the drawable fields inherited from RadioButtonX. The images can come from
 * bundled resource ids, from local file names resolved to drawables, or from remote URLs through
 * FunKt.otherLoad with Glide listeners; every route ends in updateEffDrawable. The server setting
 * first_navigate_style picks the target: style 1 fills the background pair
 * (checkedBgDrawable/uncheckedBgDrawable) with icons centred in a cell, and other styles fill the
 * icon pair scaled to the navigation button height. Calling resetBgDrawable(float, float) sets a
 * flag so that the inherited initBgDrawable hook later rebuilds the background as a
 * StateListDrawable sized to the laid-out view. onDraw adds a tinted rounded top background behind
 * big-icon items when the style is 2.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Radio button used as one tab of the home navigation bar; all image state lives in fields
 * inherited from RadioButtonX plus the few declared here.
 */
public class HomeNavigateRadioBtn  extends RadioButtonX {

    /**
     * Last item passed to setDefaultState; onDraw reads its isBigIco flag, and while it is null no
     * circle background is drawn.
     */
    private ModuleItem moduleItem;
    /**
     * Set to true by resetBgDrawable(float, float) and never cleared in this class, so once set
     * every later initBgDrawable call takes the custom rebuild path.
     */
    boolean reset;
    /**
     * Target size for the background images, consumed by initDefaultImg during the rebuild.
     */
    float targetBgWidth;
    float targetBgHeight;
    protected Context context;

    /**
     * Only this constructor loads topOvalMaskDrawable and calls setWillNotDraw(false), which makes
     * Android call onDraw; instances built through the other constructors skip both.
     */
    public HomeNavigateRadioBtn(Context context) {
        super(context);
        this.context = context;
        topOvalMaskDrawable = ContextCompat.getDrawable(context, R.drawable.top_circle_bg);
        setWillNotDraw(false);
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeNavigateRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Resolves images in three tiers: a positive imgNormalResId is used directly, otherwise a
     * local path is mapped to a drawable id by its file name, otherwise the bundled defaults are
     * used. The last two tiers recurse with a new ModuleItem that carries positive resource ids,
     * so the recursion ends after one step. Each resource must decode to a BitmapDrawable because
     * of the casts.
     */
    public void setDefaultState(ModuleItem item) {
        this.moduleItem = item;
        int imgNormalResId = item.imgNormalResId;
        BitmapDrawable bitmapDrawable;
        if (imgNormalResId > 0) {
            bitmapDrawable = (BitmapDrawable) getResources().getDrawable(imgNormalResId);
            // The unchecked icon is built here for every style, before the style check below.
            uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bitmapDrawable.getBitmap()));
            Log.e("ADFGH", "setDefaultState2 uncheckedDrawable  " + uncheckedDrawable);

            // Style 1 places the image in a background cell through zoomEmptyTxtDrawable instead
            // of using it as an icon.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                bitmapDrawable.setAntiAlias(true);

                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                    uncheckedBgDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
                } else {
                    uncheckedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(bitmapDrawable.getBitmap()));
                }

            } else {
                uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bitmapDrawable.getBitmap()));
                Log.e("ADFGH", "setDefaultState uncheckedDrawable  " + uncheckedDrawable);
            }

            if (item.imgPressResId > 0) {
                bitmapDrawable = (BitmapDrawable) getResources().getDrawable(item.imgPressResId);

                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                    bitmapDrawable.setAntiAlias(true);
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        checkedBgDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
                    } else {
                        checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(bitmapDrawable.getBitmap()));
                    }
                } else {
                    checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(bitmapDrawable.getBitmap()));
                }
                updateEffDrawable();
            } else {
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                        checkedBgDrawable = new BitmapDrawable(getResources(), bitmapDrawable.getBitmap());
                    } else {
                        checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(bitmapDrawable.getBitmap()));
                    }
                } else {
                    checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(Bitmap.createBitmap(bitmapDrawable.getBitmap())));
                }

                updateEffDrawable();
                setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
            }
        } else if (!TextUtils.isEmpty(item.imgNormalLocalPath)) {
            int normalResID = Utility.getResId(context, FileUtil.getFileNameNoSuffix(item.imgNormalLocalPath), "drawable");
            int pressResId;
            // Only the normal image decides the fallback: when it is missing, both states switch
            // to the defaults even if a pressed image exists. When it is found but the pressed one
            // is not, pressResId is 0 and the recursive call takes the no-pressed-image branch.
            boolean exists = normalResID > 0;
            String imgPressUrl;
            imgPressUrl = item.imgPressLocalPath;
            pressResId = Utility.getResId(context, FileUtil.getFileNameNoSuffix(imgPressUrl), "drawable");
            if (!exists) {
                normalResID = R.drawable.default_navigate_normal;
                pressResId = R.drawable.default_navigate_checked;
            }
            setDefaultState(new ModuleItem(item.name, normalResID, pressResId, item.getImgNormalUrl(), item.getImgPressUrl(), item.type, item.isBigIco));
        } else {
            setDefaultState(new ModuleItem(item.name, R.drawable.default_navigate_normal, R.drawable.default_navigate_checked, item.getImgNormalUrl(), item.getImgPressUrl(), item.type, item.isBigIco));
        }
    }

    /**
     * Scales the bitmap to the height home_bottom_navigatbtn_height while keeping its aspect
     * ratio; the padding values do not affect the result. Example: a 96x64 bitmap with a 48px
     * dimension gives v = 0.75 and a 72x48 result.
     */
    private Bitmap zoomeBitmap(Bitmap bitmap) {

        int padding = 0;
        if (getCompoundPaddingTop() > 0) {
            padding = getCompoundPaddingTop();
        } else {
            padding = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop)
                    + getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom) +
                    getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) + (int) Utility.getTextViewHeight(this) + getCompoundDrawablePadding();
        }


        padding = bitmap.getHeight();


        Bitmap bt = null;
        float dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
        // Dividing the float dimension by the int height keeps the ratio fractional instead of
        // truncating it to an integer.
        float v = dimensionPixelSize / bitmap.getHeight();

        bt = BitmapUtil.zoomBitmap(bitmap, v * bitmap.getWidth(), dimensionPixelSize);


        return bt;
    }

    /**
     * Same aspect-preserving scale to the navigation button height, used for the fixed user-center
     * and "more" icons.
     */
    public Bitmap zoomeBitmap4PersonMore(Bitmap bitmap) {

        int padding = 0;
        padding = getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingtop)
                + getResources().getDimensionPixelSize(R.dimen.home_table_container_paddingbottom) +
                getResources().getDimensionPixelSize(R.dimen.home_table_btn_height) + (int) Utility.getTextViewHeight(this) + getCompoundDrawablePadding();
        padding = bitmap.getHeight();


        Bitmap bt = null;
        float dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigatbtn_height);
        float v = dimensionPixelSize / bitmap.getHeight();

        bt = BitmapUtil.zoomBitmap(bitmap, v * bitmap.getWidth(), dimensionPixelSize);

        return bt;
    }

    /**
     * Starts the remote-loading chain: the normal image loads first, and only its success triggers
     * loadCheckedImg, so the checked step can rely on the unchecked drawables being set. A failure
     * or a non-bitmap result falls back to setDefaultState with the same item. Returning false
     * lets Glide continue its normal handling of the target.
     */
    public void loadUnCheckedImg(ModuleItem item) {
        FunKt.otherLoad(getContext(), item.getImgNormalUrl(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setDefaultState(item);
                postInvalidate();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null && resource instanceof BitmapDrawable) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            uncheckedBgDrawable = (BitmapDrawable) resource;
                        } else {
                            uncheckedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) resource).getBitmap()));
                        }
                    } else {
                        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) resource).getBitmap()));
                    }

                    Log.d(TAG, "load unchecked res complete " + item.getImgNormalUrl());
                    // An empty pressed URL is replaced in the caller's item by the normal URL, so
                    // the checked state loads the same image.
                    if (TextUtils.isEmpty(item.getImgPressUrl())) {
                        item.setImgPressUrl(item.getImgNormalUrl());
                        loadCheckedImg(item);
                    } else {
                        loadCheckedImg(item);
                    }
                } else {
                    setDefaultState(item);
                    postInvalidate();
                }
                return false;
            }
        });
    }

    /**
     * Handles the pressed image. A BitmapDrawable is scaled like the unchecked one. A GifDrawable
     * is started; in style 1 its first frame is placed into the background cell, otherwise the
     * animated drawable itself becomes the checked icon. A failure or any other drawable type goes
     * to failed().
     */
    private void loadCheckedImg(ModuleItem item) {
        FunKt.otherLoad(getContext(), item.getImgPressUrl(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                failed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable_2, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (drawable_2 != null && drawable_2 instanceof BitmapDrawable) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            checkedBgDrawable = ((BitmapDrawable) drawable_2);
                        } else {
                            checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((BitmapDrawable) drawable_2).getBitmap()));
                        }

                    } else {
                        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(((BitmapDrawable) drawable_2).getBitmap()));
                    }
                    updateEffDrawable();
                    Log.d(TAG, "load checked res complete  " + item.getImgPressUrl());

                } else if (drawable_2 != null && drawable_2 instanceof GifDrawable) {
                    ((GifDrawable) drawable_2).start();
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
                        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                            checkedBgDrawable = drawable_2;
                        } else {
                            checkedBgDrawable = new BitmapDrawable(getResources(), zoomEmptyTxtDrawable(((GifDrawable) drawable_2).getFirstFrame()));
                        }
                    } else {
                        checkedDrawable = drawable_2;
                    }
                    updateEffDrawable();
                } else {
                    failed();
                }
                // postInvalidate schedules a redraw so the new state images appear without waiting
                // for another layout pass.
                postInvalidate();
                return false;
            }
        });
    }

    /**
     * Builds the checked state from a copy of the unchecked image when the pressed image cannot be
     * used. It depends on loadUnCheckedImg having already set uncheckedBgDrawable (style 1) or
     * uncheckedDrawable (other styles) to a BitmapDrawable. The tint call then sets the checked
     * colours from the server main color.
     */
    private void failed() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style == 1) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).first_navigate_style != 1) {
                checkedBgDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(((BitmapDrawable) uncheckedDrawable).getBitmap()));
            } else {
                checkedBgDrawable = new BitmapDrawable(getResources(), Bitmap.createBitmap(((BitmapDrawable) uncheckedBgDrawable).getBitmap()));
            }

        } else {
            // The unchecked icon already has the button height, so re-scaling here gives a factor
            // of 1 and keeps its size.
            checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap(Bitmap.createBitmap(((BitmapDrawable) uncheckedDrawable).getBitmap())));
        }
        updateEffDrawable();

        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
        postInvalidate();
    }

    /**
     * Creates a transparent cell one navigation slot wide (screen width divided by the number of
     * configured navigates) and dimen25 tall, and draws the icon into it as a height-by-height
     * square, centred horizontally and 2px from the top. Example: 1080px wide with 5 navigates
     * gives 216px; with dimen25 = 75px the icon is 75x75 at x = (216-75)/2 = 70 by integer
     * division. An empty navigate list makes the division throw ArithmeticException.
     */
    protected Bitmap zoomEmptyTxtDrawable(Bitmap bitmap) {

        int width = context.getResources().getDisplayMetrics().widthPixels / AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().size();
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dimen25);
        Bitmap empty = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(empty);
        Paint mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        canvas.drawBitmap(empty, 0, 0, mPaint);
        // Both target sides equal the cell height, so a non-square icon is stretched to a square.
        Bitmap zoomBitmap_bitmap = BitmapUtil.zoomBitmap(bitmap, (float) height, (float) height);
        canvas.drawBitmap(zoomBitmap_bitmap, (width - height) / 2, 2, mPaint);
        return empty;
    }

    /**
     * Uses fixed bundled user-center icons for both states, always as icons whatever
     * first_navigate_style is, then applies the main-color tint.
     */
    public void setUserCenterDrawable() {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.mine_unchecked);

        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(drawable.getBitmap()));
        Bitmap b = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.mine_checked_red)).getBitmap());
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(b));
        updateEffDrawable();

        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
    }

    /**
     * Same pattern as setUserCenterDrawable, with the bundled "more" icons.
     */
    public void setMoreDrawable() {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.more_unchecked);
        uncheckedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(drawable.getBitmap()));
        BitmapDrawable drawable_1 = (BitmapDrawable) getResources().getDrawable(R.drawable.more_checked);
        checkedDrawable = new BitmapDrawable(getResources(), zoomeBitmap4PersonMore(drawable_1.getBitmap()));
        updateEffDrawable();

        setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor(), uncheckedTextColor);
    }

    /**
     * Composes one background image the size of the laid-out view. createBitmap rejects a zero
     * width or height, which is why resetBgDrawable waits for a measured view. The drawable must
     * be a BitmapDrawable. The image is first stretched to dstWidth x dstHeight and then, if it is
     * larger than the view, scaled down uniformly and centred.
     */
    protected Drawable initDefaultImg(Drawable drawable, float dstWidth, float dstHeight) {
        int width = getWidth();
        int height = getHeight();
        Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable ret = new BitmapDrawable(bg);
        Canvas canvas = new Canvas(bg);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.ADD);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, width, height), mPaint);
        Bitmap img = ((BitmapDrawable) drawable).getBitmap();
        Bitmap imgScale = scaleImage(img, dstWidth, dstHeight);
        Matrix matrix = new Matrix();
        float translateX = 0, translateY = 0;
        // An image that fits is only centred. Example: view 200x100 and image 300x150 overflow on
        // both sides, so the scale is 100/150 = 0.667, giving 200x100 at offset 0,0. When both
        // sides overflow only the height ratio is used, so 400x120 becomes 333x100 and is centred
        // at x = -66.5.
        if (imgScale.getHeight() <= height && imgScale.getWidth() <= width) {
            translateX = (width - imgScale.getWidth()) / 2f;
            translateY = (height - imgScale.getHeight()) / 2f;
        } else {
            float scaleX = 1f, scaleY = 1f;
            if (imgScale.getHeight() > height && imgScale.getWidth() > width) {
                scaleX = (height * 1.0f) / imgScale.getHeight();
                scaleY = scaleX;
            } else if (imgScale.getHeight() > height) {
                scaleX = (height * 1.0f) / imgScale.getHeight();
                scaleY = scaleX;

            } else if (imgScale.getWidth() > width) {
                scaleX = (width * 1.0f) / imgScale.getWidth();
                scaleY = scaleX;
            }
            float targetWidth = imgScale.getWidth() * scaleX;
            float targetHeight = imgScale.getHeight() * scaleY;
            matrix.postScale(scaleX, scaleY);
            translateX = (width - targetWidth) / 2f;
            translateY = (height - targetHeight) / 2f;
        }
        matrix.postTranslate(translateX, translateY);
        mPaint.setColor(Color.RED);
        canvas.drawBitmap(imgScale, matrix, mPaint);
        ret.draw(canvas);
        return ret;
    }

    /**
     * Stretches each axis on its own to the exact target size and returns a new filtered bitmap. A
     * null input returns null, and scale factors of exactly 1.0 on both axes return the input
     * unchanged. Example: 50x40 to 100x100 uses factors 2.0 and 2.5.
     */
    public Bitmap scaleImage(Bitmap org, float dstWidth, float dstHeight) {
        if (null == org) {
            return null;
        }
        int width = org.getWidth();
        int height = org.getHeight();
        float scaleWidth = dstWidth / width;
        float scaleHeight = dstHeight / height;
        if (scaleWidth == scaleHeight && scaleWidth == 1.0f) {
            return org;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap dstbmp = Bitmap.createBitmap(org, 0, 0, width, height, matrix, true);
        if (null != org) {
            boolean bRet = (null != org) & !org.isRecycled();
        }
        return dstbmp;
    }

    /**
     * Overrides RadioButtonX's background setup hook; once reset is set, the custom rebuild
     * replaces the superclass behaviour.
     */
    @Override
    protected void initBgDrawable() {
        if (reset) {
            resetBgDrawable();
            Log.d(TAG, "initBgDrawable  reset" + "  targetBgWidth:  " + targetBgWidth + "  targetBgHeight: " + targetBgHeight);

        } else {
            super.initBgDrawable();
        }
    }

    /**
     * Only records the target size and sets the flag; the background is rebuilt the next time
     * initBgDrawable runs. By then both background drawables must be BitmapDrawables, because
     * initDefaultImg casts them.
     */
    public void resetBgDrawable(float dstWidth, float dstHeight) {
        reset = true;
        targetBgWidth = dstWidth;
        targetBgHeight = dstHeight;
        Log.d(TAG, "resetBgDrawable  width  " + dstWidth + "  height " + dstHeight);
    }

    /**
     * Tag for the debug logs of this class.
     */
    public static final String TAG = HomeNavigateRadioBtn.class.getSimpleName();


    /**
     * Before layout (width 0) the rebuild waits for the next pre-draw. The listener removes itself
     * before doing any work so that it fires once. If the view is still unmeasured, the listener
     * calls this method again, which registers a fresh listener, so the attempt repeats on each
     * pre-draw until a size exists. Returning true lets the current frame draw.
     */
    private void resetBgDrawable() {
        if (getWidth() <= 0) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
                        Drawable drawableUncheck = uncheckedBgDrawable;
                        drawableUncheck = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
                        Drawable drawableCheck = checkedBgDrawable;
                        drawableCheck = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
                        // StateListDrawable uses the first entry whose state set matches, so the
                        // checked image is registered ahead of the unchecked one.
                        StateListDrawable bgDrawableNew = new StateListDrawable();
                        bgDrawableNew.addState(STATE_CHECKED, drawableCheck);
                        bgDrawableNew.addState(STATE_UNCHECKED, drawableUncheck);
                        bgDrawable = bgDrawableNew;
                        invalidateDrawable();
                        Log.d(TAG, "resetBgDrawable  onPreDraw");
                        return true;
                    } else {
                        resetBgDrawable();
                        return true;
                    }
                }
            });
        } else {
            Drawable drawableUncheck = uncheckedBgDrawable;
            drawableUncheck = initDefaultImg(uncheckedBgDrawable, targetBgWidth, targetBgHeight);
            Drawable drawableCheck = checkedBgDrawable;
            drawableCheck = initDefaultImg(checkedBgDrawable, targetBgWidth, targetBgHeight);
            StateListDrawable bgDrawableNew = new StateListDrawable();
            bgDrawableNew.addState(RadioButtonX.STATE_CHECKED, drawableCheck);
            bgDrawableNew.addState(RadioButtonX.STATE_UNCHECKED, drawableUncheck);
            bgDrawable = bgDrawableNew;
            invalidateDrawable();
            Log.d(TAG, "resetBgDrawable  normal");
        }

    }

    /**
     * Set only by the single-argument constructor; drawCircleTitleBg loads its own copy of the
     * same resource on each draw.
     */
    Drawable topOvalMaskDrawable;
    /**
     * Shared paint reused on every draw to fill the area below the rounded top.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 0, which as an ARGB colour is fully transparent.
     */
    private int circleTitleBgColor = 0;
    private boolean bottomTransparent = true;

    /**
     * The circle background is painted before super.onDraw, so the text and icons appear on top of
     * it. It is drawn only for big-icon items when the style is 2.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (moduleItem != null && moduleItem.isBigIco
                && (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).first_navigate_style == 2)
        ) {

            drawCircleTitleBg(canvas, circleTitleBgColor);

            // The top padding of dimen15 pushes the button content down into the area under the
            // rounded top.
            setPadding(0, getResources().getDimensionPixelSize(R.dimen.dimen15), 0, 0);
        }

        super.onDraw(canvas);
    }

    /**
     * Chooses the fill colour, then offsets the canvas by the view's scroll. View.draw shifts the
     * canvas by minus the scroll before onDraw, so this keeps the background fixed to the visible
     * bounds. The opposite translate restores the canvas for super.onDraw.
     */
    private void drawCircleTitleBg(Canvas canvas, int circleTitleBgColor) {
        paint.setAntiAlias(true);

        if (bottomTransparent) {
            paint.setColor(Color.TRANSPARENT);
        } else paint.setColor(circleTitleBgColor);

        paint.setStyle(Paint.Style.FILL);
        final int h = getHeight();
        final int w = getWidth();
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();

        if (scrollX == 0 && scrollY == 0) {
            //no offset
            drawCircleTitleBg(canvas, circleTitleBgColor, h, w);
        } else {
            // move by parent scrolling
            canvas.translate(scrollX, scrollY);
            drawCircleTitleBg(canvas, circleTitleBgColor, h, w);
            canvas.translate(-scrollX, -scrollY);
        }
    }

    /**
     * Loads and mutates a fresh copy of top_circle_bg on every draw, so the tint does not leak to
     * other users of the resource. The rounded top spans the full width starting dimen4_5 from the
     * top. The rectangle from dimen49 down to the bottom is filled with the tint colour, or left
     * transparent when bottomTransparent is set.
     */
    private void drawCircleTitleBg(Canvas canvas, int circleTitleBgColor, int height, int width) {
        canvas.save();
        int measuredHeight = getResources().getDimensionPixelSize(R.dimen.dimen49);
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(),
                R.drawable.top_circle_bg).mutate();

        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(mutate, circleTitleBgColor);
        mutate.setBounds(new Rect(0, getResources().getDimensionPixelSize(R.dimen.dimen4_5), width, drawable.getIntrinsicHeight() + getResources().getDimensionPixelSize(R.dimen.dimen4_5)));
        drawable.setGravity(Gravity.CENTER_HORIZONTAL);
        drawable.draw(canvas);

        paint.setColor(bottomTransparent ? Color.TRANSPARENT : circleTitleBgColor);
        canvas.drawRect(0, measuredHeight, width, height, paint);
        canvas.restore();
    }

    /**
     * Stores the colours and invalidates so the next onDraw uses them; they only show for big-icon
     * items when the style is 2.
     */
    public void setCircleTitleBgColor(int circleTitleBgColor, boolean bottomColorTransparent) {
        this.circleTitleBgColor = circleTitleBgColor;
        this.bottomTransparent = bottomColorTransparent;
        invalidate();
    }

    public boolean isOnlyImg = false;
}
