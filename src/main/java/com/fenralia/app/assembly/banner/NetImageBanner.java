/*
 * Shows a swipeable image carousel with page dots, a page counter and a title label. Callers add
 * items with addItem and then call updateLayout. updateLayout builds the dots, can wrap the list
 * with a copy of the last item in front and a copy of the first at the end, and binds the list to
 * a ViewPager through AdvAdapter. MyHandler advances the pages by re-posting a what=0 message
 * every switchInterval milliseconds, and touch, attach/detach and wrap jumps cancel or re-post it.
 * onPageSelected keeps the dots, counter and title in step with the page.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BlurTransformation;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers itself as the pager's page-change listener in updateLayout, so the onPage* callbacks
 * below drive the dots, titles and wrap-around jumps.
 */
public class NetImageBanner extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Read by updateLayout and onPageSelected to choose the label layout and which TextView gets
     * the title; only 0, 1, 2 and 6 have branches, and any other value leaves the labels as
     * inflated and sets no title.
     */
    public int position = 0;

    @Override
    public String toString() {
        return "NetImageBanner [switchInterval=" + switchInterval + "]";
    }

    /**
     * Created once by the first updateLayout; later calls reuse it and only swap in the current
     * item list.
     */
    AdvAdapter bannerPagerAdapter;
    public TextView textDesc_top, mJxTitleText;
    public View topLabelLayout;
    public View bottomLabelLayout;
    /**
     * Holds one dot per real item: initPoint fills it before the wrap copies are added, so its
     * size is the real item count.
     */
    private ArrayList<ImageView> mHotPoint = null;
    protected ViewPager mViewPager = null;
    public TextView textDesc = null;
    public ViewGroup dotContainer = null;

    public interface OnItemClickListener {
        void onClick(NetImageBanner banner, int position, Object tag);
    }

    /**
     * False while a finger is down or moving on the pager; MyHandler only keeps scheduling when
     * this is true or no scroll has been seen.
     */
    protected boolean mIsContinue = true;
    protected AtomicInteger what = new AtomicInteger(0);
    /**
     * Reset on ACTION_DOWN and set by any scroll-state change, whether from a drag or from a
     * programmatic page change.
     */
    private boolean mDragged = false;
    /**
     * Delay in milliseconds between automatic page advances, used for every what=0 message.
     */
    public int switchInterval = 5000;
    /**
     * Tint for the focused dot when needTintFocustDotColor returns true, and colour of the first
     * character of the page counter.
     */
    public int currentFocusItemColor = 0xFFFF0000;//焦点的颜色

    /**
     * When the XML attribute sets this false, the constructor does not inflate, and the caller
     * must call inflate() before any method that touches the child views.
     */
    public boolean autoInflate = true;

    boolean initilized = false;

    protected RelativeLayout mContainer;

    public TextView currentImage;

    public float DefaultDelta = 9f / 16f;

    //容器的默认高度
    public int defaultHeight = dip2px(getContext(), 180);

    /**
     * Reads autoInflate from the NetImageBanner styleable and inflates right away unless it is
     * false.
     */
    public NetImageBanner(Context context, AttributeSet atts) {
        super(context, atts);
        // Must be set before inflate(), which uses mContext for the inflater and the display
        // metrics; the field initializer below has already run by this point.
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(atts, R.styleable.NetImageBanner);
        if (a != null) {
            autoInflate = a.getBoolean(R.styleable.NetImageBanner_autoInflate, true);
            a.recycle();
        }
        if (autoInflate) {
            inflate();
        }
    }

    public NetImageBanner(Context context) {
        this(context, null);
        mContext = context;
    }

    public NetImageBanner(Context context, AttributeSet atts, int defStyleAttr, int defStyleRes) {
        this(context, null);
        mContext = context;
    }

    public NetImageBanner(Context context, AttributeSet atts, int defStyleAttr) {
        this(context, null);
        mContext = context;
    }

    protected Context mContext = null;

    /**
     * Subclasses may override this; the layout must contain the ids looked up in inflate, because
     * bottomLabelLayout and viewPager are dereferenced without null checks.
     */
    public int getResLayout() {
        return R.layout.lib_image_banner;
    }

    public void inflate() {
        // Guards against inflating the layout twice, because both the constructor and callers may
        // call inflate().
        if (initilized) {
            return;
        }
        initilized = true;
        LayoutInflater l = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        l.inflate(this.getResLayout(), this);

        bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
        // Bottom label height is 20% of the screen width, e.g. 1080 px wide gives 216 px.
        bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);
        bottomLabelLayout.requestLayout();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to five pages on each side of the current one attached, so neighbouring pages
        // are not torn down and rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(5);
        textDesc = (TextView) findViewById(R.id.textDesc);
        dotContainer = (ViewGroup) findViewById(R.id.dotContainer);
        // The handler exists only after inflate, so the methods that use mViewHandler without a
        // null check need inflation first.
        mViewHandler = new MyHandler(mViewPager);
        mContainer = (RelativeLayout) findViewById(R.id.container);
        currentImage = (TextView) findViewById(R.id.currentImage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-advance after reattachment only when there is content and no what=0
        // message is already queued, so two timers never run at once from this path.
        if (autoSwitch && mViewHandler != null && bannerPagerAdapter != null && mItems != null
                && mItems.size() > 0 && !mViewHandler.hasMessages(0)) {
            Message msg = mViewHandler.obtainMessage();
            // arg1 is the target page index for MyHandler; here it is the page after the current
            // one.
            msg.arg1 = mViewPager.getCurrentItem() + 1;
            msg.what = 0;
            mViewHandler.sendMessageDelayed(msg, switchInterval);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending auto-advance so the timer does not keep firing while the view is off
        // screen.
        if (mViewHandler != null) mViewHandler.removeMessages(0);
        if (Build.VERSION.SDK_INT >= 24) {
        }
    }

    /**
     * Stops auto-advance, drops the item views, empties the banner through cleanAll and resets
     * isFirst.
     */
    protected void clearCache() {
        if (mViewHandler != null) mViewHandler.removeMessages(0);
        if (mItems != null) {
            for (ImageItem i : mItems) {
                if (i.image != null && i.image.getDrawable() != null) {
                    ((BitmapDrawable) i.image.getDrawable()).getBitmap();
                    i.image = null;
                }
            }
        }
        cleanAll();
        isFirst = true;
        System.gc();
    }

    /**
     * Adds one dot per current item to dotContainer and makes only the first one focused. It does
     * not clear old dots (cleanAll does that), and it must run before initPagerExtraPrev_End so
     * that the wrap copies get no dots.
     */
    protected void initPoint() {
        mHotPoint = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            ImageView hotView = new ImageView(getContext());
            if (i == 0) {
                hotView.setImageDrawable(getBannerDotFocusDrawable());
                onSelected(hotView, true);
            } else {
                hotView.setImageDrawable(getBannerDotNormalDrawable());
                onUnSelected(hotView, true);
            }
            dotContainer.addView(hotView);
            mHotPoint.add(hotView);
        }
    }

    protected int getBannerDotFocusRes() {
        return R.drawable.lib_banner_dot_focus;
    }

    /**
     * The focused dot is the dot_shape drawable tinted white; setPoint may tint it again with
     * currentFocusItemColor.
     */
    protected Drawable getBannerDotFocusDrawable() {
        return Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
    }

    /**
     * The normal dot is the same dot_shape tinted grey, so the two states differ only in colour
     * and in the width set by onSelected/onUnSelected.
     */
    protected Drawable getBannerDotNormalDrawable() {
        return Utility.tintDrawable(Color.parseColor("#999999"), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
    }

    protected int getBannerDotNormalRes() {
        return R.drawable.lib_banner_dot_normal;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 4 dp at density 1.5 gives
     * 6.5, which becomes 6.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    protected ArrayList<ImageItem> mItems = new ArrayList<>();
    protected OnItemClickListener mListener = null;


    /**
     * One page of the banner: the view shown, the title for the label, and a tag that every
     * addItem overload leaves null.
     */
    public class ImageItem {
        public ImageItem(NetImageView image, CharSequence title, Object tag) {
            this.image = image;
            this.title = title;
            this.tag = tag;
        }

        public NetImageView image = null;
        public CharSequence title = null;
        public Object tag = null;
    }

    public void addItem(String url, CharSequence title) {
        addItem(url, title, 0);
    }

    /**
     * Appends a page whose placeholder is defaultImage when it is positive, or the banner default
     * otherwise. The page becomes visible only after the next updateLayout.
     */
    public void addItem(String url, CharSequence title, int defaultImage) {
        if (mItems == null) return;

        NetImageView image = new NetImageView(getContext());
        image.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //如果默认图为空则使用默认样式
        if (defaultImage > 0) {
            image.defaultRes = defaultImage;
            image.setImageResource(defaultImage);
        } else {
            image.defaultRes = R.drawable.default_thumbnail_banner;
            image.setImageResource(R.drawable.default_thumbnail_banner);
        }

        // With an empty or null URL the page keeps only its placeholder; otherwise the background
        // is set first, then the image loads.
        if (!TextUtils.isEmpty(url)) {
            setBg(image, url);

            image.load(url);
        }

        mItems.add(new ImageItem(image, title, null));
    }

    /**
     * Same as the int overload, but keeps the caller's Drawable as placeholder; a null Drawable
     * falls back to the banner default resource.
     */
    public void addItem(String url, CharSequence title, Drawable defaultImage) {
        if (mItems == null) return;

        NetImageView image = new NetImageView(getContext());
        image.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultImage != null) {
            image.defaultDrawable = defaultImage;
            image.setImageDrawable(defaultImage);
        } else {
            image.defaultRes = R.drawable.default_thumbnail_banner;
            image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(url)) {

            setBg(image, url);
            image.load(url);
        }
        mItems.add(new ImageItem(image, title, null));
    }

    /**
     * A null URL means this page only ever shows the given placeholder.
     */
    public void addItem(Drawable defaultImage, CharSequence title) {
        addItem(null, title, defaultImage);
    }

    /**
     * Resolves to the int overload, so a value of 0 or less gives the default placeholder.
     */
    public void addItem(int defaultImage, CharSequence title) {
        addItem(null, title, defaultImage);
    }

    /**
     * Empties the banner: removes the page views, the pending auto-advance, the items and the
     * dots, then tells the adapter. The first call sits outside the try, so mViewPager must
     * already be inflated.
     */
    public void cleanAll() {
        mViewPager.removeAllViews();
        try {
            if (mViewHandler != null) mViewHandler.removeMessages(0);
            if (mItems != null) mItems.clear();
            if (dotContainer != null) dotContainer.removeAllViews();
            if (bannerPagerAdapter != null) {
                bannerPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<ImageItem> getItems() {
        return mItems;
    }

    /**
     * Sets the container height to defaultHeight; called by updateLayout whenever there is at
     * least one item.
     */
    public void updateLayoutParam() {
        mContainer.getLayoutParams().height = defaultHeight;
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
    }

    /**
     * Builds the banner from mItems: label layout for the position value, dots, optional wrap
     * copies, adapter, touch handling, starting page and first auto-advance. With no items it does
     * nothing.
     */
    public void updateLayout() {
        if (mItems == null || mItems.size() == 0) {
            return;//如果为空就直接返回
        }
        if (mItems.size() > 0) {//如果长度大于0就设置容器高度
            updateLayoutParam();
        }


        // Position 1 shows the top label with a transparent bottom label; position 0 hides the top
        // label and restores the bottom label's 20% height and gradient.
        if (position == 1) {
            bottomLabelLayout.setBackgroundColor(0x0);
            if (topLabelLayout != null) {
                topLabelLayout.setVisibility(View.VISIBLE);
            }
            if (mJxTitleText != null) {
                mJxTitleText.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            if (topLabelLayout != null) {
                topLabelLayout.setVisibility(View.GONE);
            }
            if (mJxTitleText != null) {
                mJxTitleText.setVisibility(View.GONE);
            }
            bottomLabelLayout.getLayoutParams().height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.2f);
            bottomLabelLayout.requestLayout();
            bottomLabelLayout.setBackground(getResources().getDrawable(R.drawable.banner_text_gradientbg));
        } else if (position == 6) {
            if (topLabelLayout != null) {
                topLabelLayout.setVisibility(View.GONE);
            }
            if (mJxTitleText != null) {
                mJxTitleText.setVisibility(View.VISIBLE);
            }
            bottomLabelLayout.setBackgroundColor(0x0);
        } else if (position == 2) {
            if (topLabelLayout != null) {
                topLabelLayout.setVisibility(View.GONE);
            }
            if (bottomLabelLayout != null) {
                bottomLabelLayout.setVisibility(View.GONE);
            }
            if (mJxTitleText != null) {
                mJxTitleText.setVisibility(View.GONE);
            }
        }

        initPoint();

        // With A, B, C this makes C', A, B, C, A' (five pages), so a swipe past either end lands
        // on a copy that onPageSelected then swaps for the real page.
        if (mItems.size() > 1 && allowLoopTouch) {
            initPagerExtraPrev_End();
        }

        if (bannerPagerAdapter == null) {
            bannerPagerAdapter = new AdvAdapter(mItems);
        } else {
            // Reuses the adapter but points it at the current list, because cleanAll and wrapping
            // change mItems in place.
            bannerPagerAdapter.views = mItems;
        }

        if (position == 1) {
            if (textDesc_top != null) {
                // When wrapping, index 0 is the copy of the last item, so this title comes from
                // that copy.
                textDesc_top.setText(mItems.get(0).title);
            }
        } else if (position == 0) {
            textDesc.setText(mItems.get(0).title);
        } else if (position == 6) {
            if (mJxTitleText != null) {
                mJxTitleText.setText(mItems.get(0).title);
            }
        }
        mViewPager.setAdapter(bannerPagerAdapter);
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOnPageChangeListener(this);
        // Any touch cancels the pending advance; releasing schedules a new one if autoSwitch is
        // set.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                mViewHandler.removeMessages(0);

                switch (event.getAction()) {
                    // ACTION_DOWN falls through on purpose, so a fresh touch both clears mDragged
                    // and sets mIsContinue false like a move.
                    case MotionEvent.ACTION_DOWN:
                        mDragged = false;
                    case MotionEvent.ACTION_MOVE:
                        mIsContinue = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (autoSwitch) {
                            Message msg = mViewHandler.obtainMessage();
                            // A negative arg1 makes MyHandler skip the page change, so the first
                            // message after a release only waits one interval and then schedules
                            // the real advance.
                            msg.arg1 = -1;

                            msg.what = 0;
                            mViewHandler.sendMessageDelayed(msg, switchInterval);
                        }
                        mIsContinue = true;
                        break;
                    default:
                        mIsContinue = true;
                        break;
                }

                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });

        // When wrapped, page 1 is the first real item, which keeps the copy at page 0 available
        // for a backward swipe.
        if (mItems.size() > 1 && allowLoopTouch) {
            mViewPager.setCurrentItem(1);

            setPoint();
            if (autoSwitch) {
                Message msg = mViewHandler.obtainMessage();
                //延时切换到下一页
                msg.arg1 = mViewPager.getCurrentItem() + 1;

                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }
        } else {
            mViewPager.setCurrentItem(0);
            setPoint();
            if (autoSwitch) {
                Message msg = mViewHandler.obtainMessage();
                //延时切换到下一页
                msg.arg1 = mViewPager.getCurrentItem() + 1;

                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }
        }
    }

    /**
     * Adds the wrap copies: a copy of the last item at index 0 and a copy of the first at the end.
     * It needs at least one item. The copies are new views built from the source's placeholder and
     * imageUrl, because one view cannot sit in two places in the pager.
     */
    protected void initPagerExtraPrev_End() {
        //要实现循环加2个无用视图,一个放在初始化列表第零位,另外一个放列表尾
        //但是在显示上比列表长度大
        //停留在第0个时,实际停留在第1个,列表长度-1时,实际停留在列表长度-2
        NetImageView nlist = mItems.get(mItems.size() - 1).image;
        //为首尾各新建一份视图
        NetImageView n = new NetImageView(getContext());
        n.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (nlist.defaultDrawable != null) {
            // newDrawable from the constant state gives the copy its own drawable, so the copy
            // does not share mutable drawable state with the original.
            n.setImageDrawable(nlist.defaultDrawable.getConstantState().newDrawable());
        } else if (nlist.defaultRes > 0) {
            n.setImageResource(nlist.defaultRes);
        } else {
            n.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(nlist.imageUrl)) {
            setBg(n, nlist.imageUrl);
            n.load(nlist.imageUrl);
        }


        ImageItem nFirst = new ImageItem(n, mItems.get(mItems.size() - 1).title, null);

        NetImageView first = mItems.get(0).image;
        NetImageView n2 = new NetImageView(getContext());
        n2.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (first.defaultDrawable != null) {
            n2.setImageDrawable(first.defaultDrawable.getConstantState().newDrawable());
        } else if (first.defaultRes > 0) {
            n2.setImageResource(first.defaultRes);
        } else {
            n2.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(first.imageUrl)) {
            setBg(n2, first.imageUrl);
            n2.load(first.imageUrl);
        }
        ImageItem nEnd = new ImageItem(n2, mItems.get(0).title, null);
        // Insert at 0 before appending; with A, B, C the list becomes C', A, B, C, A', and the
        // real items move to indexes 1 to 3.
        mItems.add(0, nFirst);
        mItems.add(nEnd);
    }

    /**
     * Marks the dot for the current page and updates the counter text. When wrapped, the page
     * index is reduced by 1: with 3 real items on page 4, the index becomes 3, no dot matches, and
     * all dots show as normal until onPageSelected jumps back.
     */
    protected void setPoint() {
        int index = mViewPager.getCurrentItem();
        if (mItems.size() > 1 && allowLoopTouch) {
            index -= 1;
            // When wrapped with autoSwitch set, this also queues another advance, so every caller
            // of setPoint restarts the timer.
            if (autoSwitch) {
                Message msg = mViewHandler.obtainMessage();
                //延时切换到下一页
                msg.arg1 = mViewPager.getCurrentItem() + 1;

                msg.what = 0;
                mViewHandler.sendMessageDelayed(msg, switchInterval);
            }
        }

        for (int i = 0; i < mHotPoint.size(); i++) {
            ImageView hotView = mHotPoint.get(i);
            if (i == index) {
                Drawable changedFocus = getBannerDotFocusDrawable();
                if (needTintFocustDotColor()) {
                    changedFocus = Utility.tintDrawable(currentFocusItemColor, changedFocus);
                }
                onSelected(hotView, false);
                hotView.setImageDrawable(changedFocus);
                setCurrentPicDes(index);
            } else {
                onUnSelected(hotView, false);
                hotView.setImageDrawable(getBannerDotNormalDrawable());
            }
        }

        // The dot widths have just changed, so the layout has to be measured again.
        requestLayout();
        invalidate();
        // Dots are managed here only while the counter text is hidden; a single item hides them.
        if (currentImage.getVisibility() == GONE) {
            if (mItems.size() > 1) {
                dotContainer.setVisibility(VISIBLE);
            } else {
                dotContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Processes the what=0 auto-advance messages: it moves to arg1 when arg1 is not negative, then
     * queues the next step. It holds the pager through a WeakReference.
     */
    protected class MyHandler extends Handler {
        WeakReference<ViewPager> mViewPager;

        MyHandler(ViewPager vp) {
            mViewPager = new WeakReference<>(vp);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 >= 0) {
                mViewPager.get().setCurrentItem(msg.arg1);
            }
            // Stops the chain while a drag is in progress; a release re-posts through the touch
            // listener.
            if (!mDragged || mIsContinue) {
                //拖动过程中不再安排下一次切换

                Message newMsg = mViewHandler.obtainMessage();

                // When wrapped, the handler just steps forward and onPageSelected turns the end
                // copy into page 1. Without wrapping it returns to 0 after the last page, e.g.
                // with 3 items, page 2 goes to 0.
                if (allowLoopTouch) {
                    newMsg.arg1 = mViewPager.get().getCurrentItem() + 1;
                } else {
                    if (mViewPager.get().getCurrentItem() >= mItems.size() - 1) {
                        newMsg.arg1 = 0;
                    } else {
                        newMsg.arg1 = mViewPager.get().getCurrentItem() + 1;
                    }
                }

                newMsg.what = 0;
                mViewHandler.sendMessageDelayed(newMsg, switchInterval);
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Makes the dot dimen8 wide. With layoutContainer true it builds new params with dimen4 height
     * and start margin for a dot not yet added. With false it changes only the width of the
     * existing params.
     */
    public void onSelected(View normalView, boolean layoutContainer) {
        LayoutParams layoutParams;
        if (layoutContainer) {
            int startMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen4);
            layoutParams = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen8), getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
            layoutParams.setMarginStart(startMargin);
        } else {
            // The cast relies on the LinearLayout params that initPoint gave the dot when it was
            // created.
            layoutParams = (LayoutParams) normalView.getLayoutParams();
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen8);
        }
        normalView.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of onSelected with dimen4 width, so selection changes only the dot's width.
     */
    public void onUnSelected(View v, boolean layoutContainer) {
        LayoutParams layoutParams;
        if (layoutContainer) {
            int startMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen4);
            layoutParams = new LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen4), getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
            layoutParams.setMarginStart(startMargin);
        } else {
            layoutParams = (LayoutParams) v.getLayoutParams();
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen4);
        }
        v.setLayoutParams(layoutParams);
    }

    //自动切换广告的消息处理器
    protected Handler mViewHandler = null;

    /**
     * Writes the counter as "page/total", using the real item count as total, e.g. index 2 of 5
     * gives "3/5". Only the first character gets the focus colour and the 18 sp size, so "10/12"
     * styles only the "1".
     */
    protected void setCurrentPicDes(int currentPage) {
        float textSize = 18f;
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        SpannableString spStr = new SpannableString((currentPage + 1) + "/" + mHotPoint.size());
        spStr.setSpan(new ForegroundColorSpan(currentFocusItemColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(defaultSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentImage.setText(spStr);
    }

    /**
     * Every state (dragging, settling or idle) sets the flag, and only the next ACTION_DOWN clears
     * it.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        mDragged = true;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Asks the selected page view to lay out and redraw again; an out-of-range index or a missing
     * view is ignored.
     */
    protected void loadCurrentIndexImg(int index) {

        try {
            NetImageView image = mItems.get(index).image;
            image.requestLayout();
            image.invalidate();

        } catch (Exception e) {

        }

    }

    /**
     * Keeps the wrap illusion: with C', A, B, C, A', selecting page 0 jumps to page 3 (the real C)
     * and page 4 jumps to page 1 (the real A). The jump is delayed 50 ms so the swipe can settle,
     * and it runs without animation.
     */
    @Override
    public void onPageSelected(int arg0) {
        loadCurrentIndexImg(arg0);
        if (mItems.size() > 1 && allowLoopTouch) {
            if (arg0 < 1) { // 首位之前，跳转到末尾（size-2）
                final int lastIndex = mItems.size() - 2;
                // Cancels the pending advance so it cannot move the pager while the jump is
                // waiting; the jump's setPoint schedules a new one.
                mViewHandler.removeMessages(0);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(lastIndex, false);
                        setPoint();
                    }

                }, 50);
            } else if (arg0 >= mItems.size() - 1) { // 末位之后，跳转到首位（1）
                mViewHandler.removeMessages(0);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mViewHandler.removeMessages(0);
                        mViewPager.setCurrentItem(1, false);// false:不显示跳转过程的动画
                        setPoint();
                    }

                }, 50);
                // Uses the real first item for the title below; its title matches the end copy's
                // title anyway.
                arg0 = 1;
            } else {
                setPoint();
            }
        } else {
            setPoint();
        }

        if (position == 1) {
            if (textDesc_top != null) {
                textDesc_top.setText(mItems.get(arg0).title);
            }
        } else if (position == 0) {
            textDesc.setText(mItems.get(arg0).title);
        } else if (position == 6) {
            if (mJxTitleText != null) {
                mJxTitleText.setText(mItems.get(arg0).title);
            }
        }
    }

    /**
     * Serves the ImageItem views themselves as pager pages, so isViewFromObject is an identity
     * check and each view must be attached to at most one parent.
     */
    protected final class AdvAdapter extends PagerAdapter {
        protected List<ImageItem> views = null;

        public AdvAdapter(List<ImageItem> views) {
            this.views = views;

        }

        /**
         * The RESOURCE strategy caches the decoded, transformed result on disk; failed or null
         * loads show the app's default image.
         */
        private RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                .fallback(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

        /**
         * Removes the page's view; a stale position after the list changed is ignored.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ImageItem imageItem = views.get(position);
                ((ViewPager) container).removeView(imageItem.image);
            } catch (Exception e) {

            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Loads the page's full image into its view with Glide every time the page is created,
         * replacing the placeholder or showing the error drawable.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int index) {

            final NetImageView image = views.get(index).image;

            image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Must follow the FIT_CENTER call, because setBg switches the page to CENTER_CROP when
            // img_cut is 2.
            setBg(image, image.imageUrl);

            Glide.with(mContext).setDefaultRequestOptions(options).asBitmap().load(image.imageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        image.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    image.setImageDrawable(errorDrawable);
                }
            });

            image.postInvalidate();
            image.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // When wrapped, subtracts 1 to turn the page index into the real item
                    // position, e.g. page 2 reports 1; a negative result is reported as 0. With no
                    // listener set the click does nothing.
                    int reindex = index;
                    if (mItems.size() > 1 && allowLoopTouch) {
                        reindex--;
                    }
                    try {
                        mListener.onClick(NetImageBanner.this, reindex < 0 ? 0 : reindex, null);
                    } catch (Exception e) {
                    }
                }
            });
            //如果这个View已有父容器，则先从中删除后重新添加。
            try {
                // A view still attached elsewhere would make addView throw, so it is detached
                // first.
                ViewParent parent = image.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(image);
                }
                container.addView(image);
            } catch (Exception e) {

            }
            image.requestLayout();
            image.invalidate();
            return image;
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the pager saves no adapter state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Takes effect only on the next updateLayout or page change, so set it before updateLayout.
     */
    public void setTitlePosition(int position) {
        this.position = position;
    }

    /**
     * Decides whether updateLayout adds the wrap copies. The -1 index adjustments in setPoint, the
     * handler and the click listener also read it, so change it only before updateLayout.
     */
    public boolean allowLoopTouch = true;//是否允许循环触摸

    /**
     * Subclasses can return false to show the focused dot in its base white tint instead of
     * currentFocusItemColor.
     */
    protected boolean needTintFocustDotColor() {
        return true;
    }

    boolean isFirst = true;
    /**
     * When img_cut is 2 this only sets CENTER_CROP. Otherwise it loads a blurred 100x100 bitmap
     * from the URL built by FunKt.createSizeUrl with 360 and 0, and sets it as the view's
     * background.
     */
    private void setBg(final ImageView img, String url) {
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut == 2) {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Drawable drawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(getContext())).placeholder(drawable).override(100, 100);
            Glide.with(getContext()).asBitmap().load(FunKt.createSizeUrl(img.getContext(), 360, 0, url)).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    img.setBackground(bitmapDrawable);
                }
            });
        }
    }

    /**
     * Turns automatic advancing on or off; the touch listener, the attach callback, setPoint and
     * updateLayout check it before queuing messages.
     */
    public boolean autoSwitch = true;//是否允许自动切换
}
