/*
 * Shows a component's JSON "element" array as a LoopPager carousel of card pages, each titled by
 * PayTipsUtilsKt.payTips and showing the element's "icon" image. The constructor configures the
 * pager once: unclipped children, a page gap, start and end margins set on the first pre-draw, a
 * scaling transformer, and a click listener. setViewHolderData fills the parallel bannerTitles and
 * bannerImages lists and adds one indicator view per element, then calls updateLayout. The pager
 * calls back through OnLooperPagerHandle: createImageView and displayImage read those lists by
 * page index, so they must be filled before the pager builds pages, and
 * onLoopPageSelectedReallyReallyIndex moves the selected indicator.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.view.LoopPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮播图
 */
public class Component25Holder extends BaseViewHolder implements LoopPager.OnLooperPagerHandle {

    private LoopPager banner;
    private int is_loop;
    private int is_auto;
    private int keep_time;
    private int title_line = 1;
    /**
     * A title_position of 1 puts the title label at the top in displayImage; every other value,
     * including the default 0, puts it at the bottom.
     */
    private int title_position;
    View contentLayout;

    LinearLayout indicatorContainer;

    /**
     * Parallel lists: index i of each holds the title and image of element i, and displayImage
     * reads both with the same page index.
     */
    List<CharSequence> bannerTitles;
    List<String> bannerImages;
    private int titleGravity = Gravity.BOTTOM;
    /**
     * The smallest scale PageTransform gives a page that is off centre.
     */
    final float MIN_SCALE = 0.85f;

    public Component25Holder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.contentLayout);
        indicatorContainer = (LinearLayout) itemView.findViewById(R.id.indicatorContainer);

        bannerTitles = new ArrayList<>();
        bannerImages = new ArrayList<>();

        banner = (LoopPager) itemView.findViewById(R.id.banner);
        // Lets pages draw outside their own bounds, so the scaled and shifted neighbour pages are
        // not cut off at the page edges.
        banner.viewPager.setClipChildren(false);
        banner.viewPager.setPageMargin(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen3));
        banner.viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the margins are applied only once. Layout params are read at
                // pre-draw because by then the pager has been attached and has them.
                banner.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.viewPager.getLayoutParams();
                // The same dimen18 offset is applied to both sides, narrowing the pager evenly.
                int dimen18 = itemView.getResources().getDimensionPixelOffset(R.dimen.dimen18);
                layoutParams.setMarginStart(dimen18);
                layoutParams.setMarginEnd(dimen18);

                banner.viewPager.setLayoutParams(layoutParams);

                return true;
            }
        });
        banner.viewPager.setPageTransformer(true, new PageTransform());

        banner.setOnItemClickListener(new LoopPager.OnItemClickListener() {
            @Override
            public void onClick(LoopPager pager, int index, Object item) {
                // The pager index is used directly as the position in the raw element array, which
                // matches the order in which setViewHolderData added the items.
                JSONObject ob = componentItem.orginDataObject.optJSONArray("element").optJSONObject(index);
                ComponentClickUtils.OpenItemComponent(itemView.getContext(), componentItem, ob);
                ReportManager.getInstance().click_banner(componentItem.title,componentItem.id+"",componentItem.id+"",componentItem.title,componentItem.id+"",index+"",componentItem.title,"click_banner");
            }
        });
        // From here on the pager builds and fills its pages through this holder's createImageView
        // and displayImage.
        banner.onLooperPagerHandle = this;
    }


    /**
     * The last bound item. It is used for the identity check in setViewHolderData and by the click
     * and slide callbacks.
     */
    ComponentItem componentItem;

    public void setViewHolderData(ComponentItem component) {
        // Reference comparison only: binding the same instance again is skipped, even if its
        // contents have changed.
        if (component == componentItem) {
            return;
        }
        componentItem = component;
        // Clearing all three before refilling keeps the indicators and both lists the same length
        // as the new element array.
        indicatorContainer.removeAllViews();
        bannerTitles.clear();
        bannerImages.clear();
        // 16:9 is used when either width or height is 0, which also avoids dividing by zero.
        float bias = 16 / 9.0f;

        if (component.height != 0 && component.width != 0) {
            bias = component.width / (component.height * 1.0f);
        }
        // For example, a 750 by 300 item gives bias 2.5, so on a 1080 px wide screen the height is
        // 432 px. The full screen width is used, not the view's width.
        int bannerHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / bias);
        // Params are null before the view is attached to a parent, so the height is applied at the
        // first pre-draw instead.
        if (contentLayout.getLayoutParams() == null) {
            contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.height = bannerHeight;
                    contentLayout.setLayoutParams(layoutParams);
                    return true;
                }
            });
        } else {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = bannerHeight;
            contentLayout.setLayoutParams(layoutParams);
        }

        try {
            JSONObject obj = component.orginDataObject;
            JSONObject other_field = obj.optJSONObject("other_field");
            // Without other_field, these fields keep the values from the previously bound item.
            if (other_field != null) {
                title_line = other_field.optInt("title_line", 1);
                is_loop = other_field.optInt("is_loop");
                is_auto = other_field.optInt("is_auto");
                keep_time = other_field.optInt("keep_time");
                title_position = other_field.optInt("title_position");
            }

            JSONArray element = obj.optJSONArray("element");
            // The null check keeps a missing array from throwing; an empty array adds no pages and
            // no indicators.
            for (int i = 0; element != null && i < element.length(); i++) {
                JSONObject itemobj = element.optJSONObject(i);
                CharSequence charSequence = PayTipsUtilsKt.payTips(
                        itemobj, itemView.getContext(), itemView.getContext().getResources().getString(R.string.pay_a_pei),
                        itemView.getResources().getDimension(R.dimen.pay_label_size),
                        (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius));
                bannerTitles.add(charSequence);
                bannerImages.add(itemobj.optString("icon"));

                // Data pairs the title and image just added, and the pager stores it under index
                // i.
                Data data = new Data();
                data.title = bannerTitles.get(i);
                data.url = bannerImages.get(i);
                banner.addItem(i, data);

                // One indicator per element: dimen20 wide, wrap_content high, with a dimen3 start
                // margin.
                View indicator = new View(itemView.getContext());
                indicator.setBackgroundResource(R.drawable.cpt_25_indicator);
                LinearLayout.LayoutParams indicatorlayoutParams = new LinearLayout.LayoutParams(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen20), ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorlayoutParams.setMarginStart(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen3));
                indicatorContainer.addView(indicator, indicatorlayoutParams);
                // The first indicator starts selected; later selection changes come from
                // onLoopPageSelectedReallyReallyIndex.
                if (i == 0) {
                    indicator.setSelected(true);
                }
            }
            // Called once after the loop, so the pager rebuilds with every item added.
            banner.updateLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PageTransform implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {

            float pageHeight = page.getHeight();
            float pageWidth = page.getWidth();
            // Position 0 gives scale 1 and position ±0.1 gives 0.9. From ±0.15 outwards the scale
            // is clamped to 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
            // A centre pivot shrinks the page evenly on all sides.
            page.setPivotY(0.5f * pageHeight);
            page.setPivotX(0.5f * pageWidth);
            page.setScaleY(scaleFactor);
            page.setScaleX(scaleFactor);
            // Each page is shifted toward the centre. For a 1000 by 500 page at scale 0.85,
            // horizontalMargin is 75 and verticalMargin is 37.5, so a left page moves right by
            // 56.25 px and a right page moves left by 56.25 px.
            if (position < 0) {
                page.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                page.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }
            Log.w("APPTAG", "position:" + position);
        }
    }

    @Override
    public void displayImage(Context context, LoopPager.ImageItem item, View view) {
        ImageView imageView = view.findViewById(R.id.image_banner);
        LinearLayout bottomLabelLayout = view.findViewById(R.id.bottomLabelLayout);
        TextView title = view.findViewById(R.id.tv_banner_title);

        // The cast requires bottomLabelLayout to sit directly in a FrameLayout in
        // cpt25_banner_item.
        FrameLayout.LayoutParams blabelllp = (FrameLayout.LayoutParams) bottomLabelLayout.getLayoutParams();
        title.setVisibility(View.VISIBLE);
        Resources resources = bottomLabelLayout.getContext().getResources();
        if (title_position != 1) {
            blabelllp.gravity = Gravity.BOTTOM;
            bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg));
        } else {
            blabelllp.gravity = Gravity.TOP;
            bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg_top));
        }
        bottomLabelLayout.setLayoutParams(blabelllp);

        // The index must be within both lists, which setViewHolderData filled in the same order as
        // the pager items.
        int position = item.index;

        FunKt.load(imageView, bannerImages.get(position));
        title.setText(bannerTitles.get(position));
    }

    class Data {
        String url;
        CharSequence title;
    }

    @Override
    public View createImageView(Context context, LoopPager.ImageItem position) {
        // Inflated without a parent and filled at once, so the card is complete when the pager
        // receives it.
        CardView view = (CardView) LayoutInflater.from(context).inflate(R.layout.cpt25_banner_item, null, false);
        displayImage(context, position, view);
        return view;
    }

    @Override
    public void onLoopPageSelected(int position) {
    }

    @Override
    public void onLoopPageSelectedReallyReallyIndex(int pos) {
        // Exactly one indicator ends up selected, the one whose child index equals pos; a pos
        // outside the range leaves all of them unselected.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (pos == i) {
                indicatorContainer.getChildAt(i).setSelected(true);
            } else {
                indicatorContainer.getChildAt(i).setSelected(false);
            }
        }
        // Passes pos - 1 and pos as strings; for pos 0 the first value is -1.
        ReportManager.getInstance().slide_banner(componentItem.id+"",componentItem.id+"",componentItem.title,(pos-1)+"",pos+"");
    }
}
