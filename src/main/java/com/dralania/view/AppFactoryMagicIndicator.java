/*
 * Shows a row of tab titles with a sliding underline, and picks its layout from how many titles
 * there are. setTitles builds an adapter that makes one colored, length-capped title view per
 * entry and one line indicator. It installs that adapter in a custom navigator. When the navigator
 * attaches, it adds fixed gaps between titles. On the first draw it either centers up to three
 * titles across the parent's width or lets more titles wrap and align to the start. Title taps go
 * to the listener set on this view.
 */
package com.dralania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.AppFontToolKt;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Description:顶部导航，底部分割线，自适应宽度
 */

public class AppFactoryMagicIndicator extends MagicIndicator {


    private CommonNavigator commonNavigator;
    private OnTitleClickListener onTitleClickListener;
    private ArrayList<String> titles;
    /**
     * Maximum characters shown per title, default 6; it is read when each title view is built, so
     * set it before calling setTitles.
     */
    private int textCont = 6;

    public AppFactoryMagicIndicator(Context context) {
        super(context);
    }

    public AppFactoryMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setTextCont(int textCont) {
        this.textCont = textCont;
    }

    /**
     * Each call replaces the navigator and adapter, so any earlier title views and indicator are
     * rebuilt from this list.
     */
    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;

        // Inside the adapter, titles names the parameter rather than the field, so the adapter
        // keeps the list reference passed to this call.
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero titles, so no title views are requested.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                AppFontToolKt.setTextViewFont(colorTransitionPagerTitleView);
                CharSequence title = titles.get(index);
                // Truncates long titles: with textCont 6, "ABCDEFGHI" is shown as "ABCDEF"; a zero
                // value shows empty text.
                if (!TextUtils.isEmpty(title) && title.length() > textCont) {
                    title = title.subSequence(0, textCont);
                }
                colorTransitionPagerTitleView.setText(title);
                // The selected color and the indicator color both come from the server config's
                // main color, looked up each time a view is built.
                colorTransitionPagerTitleView.setSelectedColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                colorTransitionPagerTitleView.setNormalColor(0xFF666666);
                // The dimension resource is already in pixels, so the size is set with
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.size_16));
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read at tap time, so a listener set after
                        // setTitles still receives taps.
                        if (onTitleClickListener != null) {
                            // Passes the full list entry, not the truncated text shown on screen.
                            onTitleClickListener.onTitleClick(index, titles.get(index));
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline has fixed width, height and corner radius from dimension
                // resources. Its two edges use accelerating and decelerating interpolators, so
                // they move at different rates as it slides.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.dimen1));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dimen44));
                indicator.setRoundRadius(context.getResources().getDimension(R.dimen.dimen3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                return indicator;
            }

        };
        commonNavigator = new AppFactoryCommonNavigator(getContext());
        commonNavigator.setAdapter(commonNavigatorAdapter);
        setNavigator(commonNavigator);
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index, String title);
    }

    /**
     * Navigator that adds spacing between titles and chooses between centered and scrolling layout
     * once it is attached.
     */
    public static class AppFactoryCommonNavigator extends CommonNavigator {

        public AppFactoryCommonNavigator(Context context) {
            super(context);
        }

        @Override
        public void onAttachToMagicIndicator() {
            // The base attach runs first, so the title container that layoutTitle edits is already
            // in place.
            super.onAttachToMagicIndicator();
            Context context = getContext();
            layoutTitle(context);
        }

        private void layoutTitle(Context context) {
            final LinearLayout titleContainer = getTitleContainer();
            // Dividers appear only between titles, so N titles get N-1 gaps of dimen20 pixels,
            // each drawn by a one-pixel-high bitmap.
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线
            final int divider = context.getResources().getDimensionPixelOffset(R.dimen.dimen20);
            titleContainer.setDividerDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(divider, 1, Bitmap.Config.ALPHA_8)));
            // Casting assumes the container's parent is a FrameLayout with FrameLayout layout
            // params; this runs outside the try, so any other parent type throws during attach.
            final FrameLayout titleContainerParent = (FrameLayout) titleContainer.getParent();
             final FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) titleContainerParent.getLayoutParams();
            // The parent is widened to match its own parent so that a centered title container has
            // the full width to span.
            frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            titleContainerParent.setLayoutParams(frameLayoutParams);
            // Runs the decision at pre-draw time, when widths are measured and the child count is
            // known.
            titleContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        int childCount = titleContainer.getChildCount();
                        System.out.println("AppFactoryMagicIndicator  childCount " + childCount);
                        int line = titleContainer.getWidth();
                        int i;

                        for (i = 0; i < childCount - 1; i++) {
                            View child = titleContainer.getChildAt(i);
                            if (child.getRight() > line) {
                                break;
                            }
                        }
                        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) titleContainer.getLayoutParams();
                        // With more than three titles the container wraps its content and starts
                        // at the left edge. With, say, two titles in a 1080px indicator, it
                        // becomes 1080px wide and the titles sit centered.
                        if (childCount > 3) {
                            containerLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                            titleContainer.setGravity(Gravity.NO_GRAVITY);

                        } else {
                            containerLayoutParams.width = ((ViewGroup) getParent()).getWidth();
                            titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                        titleContainer.setLayoutParams(containerLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removing itself makes this run on the first draw only; returning true lets
                    // that draw go ahead.
                    titleContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        @Override
        public void setAdapter(CommonNavigatorAdapter adapter) {
            super.setAdapter(adapter);
        }
    }
}
