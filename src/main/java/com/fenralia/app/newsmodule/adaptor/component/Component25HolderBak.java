/*
 * Shows a component's JSON "element" array in a PreviewCarouselView banner whose image loader
 * inflates card pages and fills them from parallel title and image lists. The constructor wires
 * the click handling and installs the loader through initBannerConfig. bindViewHolder sizes the
 * container, reads display options from "other_field", positions or hides the indicator, and fills
 * the lists. It then hands images, titles, autoplay and delay to the banner before calling
 * start(). The loader's displayImage treats its path argument as an Integer index into both lists.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.view.PreviewCarouselView;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component25HolderBak extends BaseViewHolder {

    private PreviewCarouselView banner;
    private int is_loop;
    private int is_auto;
    private int keep_time;
    /**
     * Clamped to 0..2 in bindViewHolder and then used as the title's maximum line count.
     */
    private int title_line = 1;
    private int title_position;
    View contentLayout;

    List<CharSequence> bannerTitles;
    List<String> bannerImages;
    private int titleGravity = Gravity.BOTTOM;
    final float MIN_SCALE = 0.85f;

    public Component25HolderBak(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.contentLayout);

        bannerTitles = new ArrayList<>();
        bannerImages = new ArrayList<>();

        banner = (PreviewCarouselView) itemView.findViewById(R.id.banner);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // The banner's click position is used directly as the index into the raw element
                // array.
                JSONObject ob = componentItem.orginDataObject.optJSONArray("element").optJSONObject(position);
                ComponentClickUtils.OpenItemComponent(itemView.getContext(), componentItem, ob);
            }
        });

        // Installs the image loader in the constructor, so it is in place before any bind calls
        // start().
        initBannerConfig();
    }


    ComponentItem componentItem;

    public void bindViewHolder(ComponentItem component) {
        // There is no identity check: every call rebinds, and the click listener reads whichever
        // item was bound last.
        componentItem = component;
        bannerTitles.clear();
        bannerImages.clear();
        float bias = 16 / 9.0f;

        if (component.height != 0 && component.width != 0) {
            bias = component.width / (component.height * 1.0f);
        }
        // For example, with no size given the bias is 16/9, so a 1080 px wide screen gives a
        // height of 607 px.
        int bannerHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / bias);
        // Params are null before the view is attached, so the height is applied at the first
        // pre-draw instead.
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
            if (other_field != null) {
                title_line = other_field.optInt("title_line", 1);
                is_loop = other_field.optInt("is_loop");
                is_auto = other_field.optInt("is_auto");
                keep_time = other_field.optInt("keep_time");
                title_position = other_field.optInt("title_position");
            } else {
                // Without other_field, the delay is set to 5000 ms, and the option fields keep
                // their values from the previous bind.
                banner.isAutoPlay(true).setDelayTime(5000);
            }

            View indicator = banner.indicator;
            // 0 keeps the indicator aligned to the parent's bottom and 1 removes that rule. Any
            // other value hides the indicator.
            switch (title_position) {
                case 0: {

                    // The cast requires the indicator's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams indicatorlp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                    indicatorlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    indicator.setLayoutParams(indicatorlp);
                    titleGravity = Gravity.BOTTOM;
                    break;
                }
                case 1: {
                    RelativeLayout.LayoutParams indicatorlp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                    indicatorlp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    indicator.setLayoutParams(indicatorlp);
                    titleGravity = Gravity.TOP;
                    break;
                }
                default: {
                    indicator.setVisibility(View.GONE);
                    break;
                }
            }


            JSONArray element = obj.optJSONArray("element");

            // The null check skips a missing array; an empty one leaves both lists empty.
            for (int i = 0; element != null && i < element.length(); i++) {
                JSONObject itemobj = element.optJSONObject(i);
                CharSequence charSequence = PayTipsUtilsKt.payTips(itemobj, itemView.getContext(), itemView.getContext().getResources().getString(R.string.pay_a_pei),
                        itemView.getResources().getDimension(R.dimen.pay_label_size), (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius));
                bannerTitles.add(charSequence);

                bannerImages.add(itemobj.optString("icon"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applies is_auto and keep_time; the lines below set both again after the images and
        // titles.
        setViewStyle();


        // An empty element list hides the banner, and later data that is not empty shows it again.
        if (bannerImages.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        // For example, 5 becomes 2 and -1 becomes 0, so a title shows at most two lines.
        if (title_line < 0) {
            title_line = 0;
        } else if (title_line > 2) {
            title_line = 2;
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        banner.setImages(bannerImages);
        // A new transformer is installed on every bind.
        banner.viewPager.setPageTransformer(true, new PageTransform());
        banner.setBannerTitles(bannerTitles);
        banner.isAutoPlay(is_auto == 1);
        // keep_time is in seconds. A keep_time of 0 is skipped here, as in setViewStyle.
        if (keep_time > 0) {
            banner.setDelayTime(keep_time * 1000);
        }
        banner.setIndicatorGravity(6);


        // Called last so the banner starts with the images, titles, autoplay and delay set above.
        banner.start();


    }

    class PageTransform implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {

            // Only scales, with no translation: position 0 gives 1, and position 0.3 gives the
            // floor of 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleY(scaleFactor);
            page.setScaleX(scaleFactor);
            Log.w("APPTAG","position:"+position);
        }
    }

    protected ImageLoaderInterface getViewLoader() {
        // createImageView builds an empty card, and displayImage fills it for one index.
        return new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View view) {
                ImageView imageView = view.findViewById(R.id.image_banner);
                LinearLayout bottomLabelLayout = view.findViewById(R.id.bottomLabelLayout);
                TextView title = view.findViewById(R.id.tv_banner_title);

                FrameLayout.LayoutParams blabelllp = (FrameLayout.LayoutParams) bottomLabelLayout.getLayoutParams();
                // A title_line of 0 after clamping gives setMaxLines(0).
                title.setSingleLine(false);
                title.setMaxLines(title_line);
                title.setVisibility(View.VISIBLE);
                Resources resources = bottomLabelLayout.getContext().getResources();
                // title_position 1 puts the label and its gradient at the top; any other value
                // puts them at the bottom.
                if (title_position != 1) {
                    blabelllp.gravity = Gravity.BOTTOM;
                    bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg));

                } else {
                    blabelllp.gravity = Gravity.TOP;
                    bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg_top));
                }
                bottomLabelLayout.setLayoutParams(blabelllp);

                // The path must be an Integer index within both lists for the cast and lookups to
                // succeed.
                int position = (int) path;


                FunKt.load(imageView, bannerImages.get(position));

                title.setText(bannerTitles.get(position));

            }

            @Override
            public View createImageView(Context context) {
                CardView view = (CardView) LayoutInflater.from(context).inflate(R.layout.cpt25_banner_item, null, false);
                // Cards start at MIN_SCALE; PageTransform then sets each page's scale from its
                // position.
                view.setScaleY(MIN_SCALE);
                view.setScaleX(MIN_SCALE);
                return view;
            }


        };
    }

    /**
     * Protected, so a subclass can install a different loader.
     */
    protected void initBannerConfig() {
        banner.setImageLoader(getViewLoader());
    }

    /**
     * Only an is_auto of exactly 1 turns autoplay on. keep_time is in seconds, so 3 becomes 3000
     * ms.
     */
    private void setViewStyle() {
        if (is_auto == 1) {
            banner.isAutoPlay(true);
        } else {
            banner.isAutoPlay(false);
        }
        if (keep_time > 0) {
            banner.setDelayTime(keep_time * 1000);
        }
    }

}
