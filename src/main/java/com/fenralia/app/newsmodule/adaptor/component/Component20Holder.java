/*
 * Binds a component item to an image carousel. setViewHolderData sizes the carousel from the
 * item's width/height ratio, reads playback and title options from the JSON "other_field", and
 * parses each "element" into an ArticleItem. It then fills parallel lists of titles and image URLs
 * and starts the carousel. The image loader from getViewLoader, installed once by the constructor,
 * draws each page from those lists by index, and the click listener opens the ArticleItem at the
 * same index. All three lists are cleared and rebuilt together on each new bind, so their
 * positions line up.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.view.PreviewCarouselView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component20Holder extends BaseViewHolder {

    /**
     * Last bound component. It is compared by reference to skip rebinding the same object, and the
     * click listener reads it to build the catalog.
     */
    ComponentItem componentItem;

    /**
     * Options read from other_field: is_auto 1 turns on autoplay, keep_time is the delay in
     * seconds, title_position selects bottom (0), top (1) or hidden titles, and title_line limits
     * the title's line count.
     */
    private int is_auto;
    private int is_loop;
    private int keep_time;
    private int title_position;
    private int title_line = 1;
    /**
     * Parsed elements. Index i here matches index i in bannerTitles and bannerImages, because both
     * are filled from this list in one loop.
     */
    final List<ArticleItem> bannerData = new ArrayList<>();
    List<CharSequence> bannerTitles = new ArrayList<>();
    List<String> bannerImages = new ArrayList<>();
    private PreviewCarouselView banner;
    private int titleGravity = Gravity.BOTTOM;

    public Component20Holder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
        // A click uses the carousel position directly as an index into bannerData. It opens that
        // article with a catalog built from the bound component, then reports the click with the
        // article's id and title.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ArticleItem item = bannerData.get(position);
                CatalogItem catalogItem = new CatalogItem();
                // The catalog name comes from the inherited catalogItem when one is set; the id,
                // type and style come from the bound component.
                if (Component20Holder.this.catalogItem != null) {
                    catalogItem.setCatname(Component20Holder.this.catalogItem.getCatname());
                }
                catalogItem.setCatid(componentItem.getNavigate_id() + "");
                catalogItem.setCatalog_type(componentItem.getCategory() + "");
                catalogItem.setCatalogStyle(componentItem.getStyle());
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem, item.getTag(), false);
                ReportManager.getInstance().click_banner(item.getTitle(), item.getId() + "", item.getId() + "", item.getTitle(), item.getId() + "", position + "", item.getContent() != null ? item.getContent() : "", "click_banner");

            }
        });
        initBannerConfig();
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Binding the same object again returns at once, which skips re-parsing and restarting the
        // carousel.
        if (componentItem == this.componentItem) {
            return;
        }
        this.componentItem = componentItem;
        bannerTitles.clear();
        bannerImages.clear();
        bannerData.clear();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Height is the screen width divided by width/height. With a 750x300 item the ratio is
        // 2.5, so a 1080 px screen gives 432 px; with no size the 16:9 default gives 1080 / 1.778
        // = 607 px.
        float screenRatio = 16 / 9f;
        if (componentItem.height != 0 && componentItem.width != 0) {
            screenRatio = componentItem.width / (componentItem.height * 1.0f);
        }
        int height = (int) (metrics.widthPixels / screenRatio);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = height;
        banner.setLayoutParams(layoutParams);

        try {
            // Any exception while parsing is printed, and the bind continues with whatever
            // elements were parsed up to that point.
            JSONObject jsonObject = componentItem.orginDataObject;
            JSONObject otherFielObj = jsonObject.optJSONObject("other_field");
            if (otherFielObj != null) {
                title_line = otherFielObj.optInt("title_line", 1);
                is_loop = otherFielObj.optInt("is_loop");
                is_auto = otherFielObj.optInt("is_auto");
                keep_time = otherFielObj.optInt("keep_time");
                title_position = otherFielObj.optInt("title_position");
            } else {
                // This default is overridden further down, because isAutoPlay is called again with
                // is_auto, and setDelayTime with keep_time when it is positive.
                banner.isAutoPlay(true).setDelayTime(5000);
            }
            View indicator = banner.indicator;

            // Only 0 and 1 keep the indicator, pinned to the bottom or released from it; any other
            // title_position hides it.
            switch (title_position) {
                case 0: {
                    RelativeLayout.LayoutParams relaLayoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                    relaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    indicator.setLayoutParams(relaLayoutParams);
                    titleGravity = Gravity.BOTTOM;
                }
                break;
                case 1: {
                    RelativeLayout.LayoutParams relaLayoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                    relaLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    indicator.setLayoutParams(relaLayoutParams);
                    titleGravity = Gravity.TOP;
                }
                break;
                default:
                    indicator.setVisibility(View.GONE);
            }

            JSONArray jsonArray = jsonObject.optJSONArray("element");
            // A missing "element" array gives no items, and entries that are not JSON objects are
            // skipped.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.optJSONObject(i);
                if (jsonItem != null) {
                    ArticleItem item = ArticleItem.parse(jsonItem);
                    bannerData.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applies the autoplay and delay options before the lists are filled; the same options are
        // set again below before start.
        setViewStyle();

        for (ArticleItem banner : bannerData) {
            // Each title is built by payTips from the article plus the pay label text, size and
            // corner radius resources, so a title is a CharSequence rather than plain text.
            CharSequence title = PayTipsUtilsKt.payTips(banner, itemView.getContext(), itemView.getContext().getResources().getString(R.string.pay_a_pei), itemView.getResources().getDimension(R.dimen.pay_label_size), (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius));
            bannerTitles.add(title);
            bannerImages.add(banner.getLogo());
        }
        // An empty element list hides the whole carousel, but the remaining setup still runs on
        // it.
        if (bannerData.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }

        // Clamped to 0..2 before the loader uses it as the TextView's max lines; for example, 5
        // becomes 2 and -1 becomes 0.
        if (title_line < 0) {
            title_line = 0;
        } else if (title_line > 2) {
            title_line = 2;
        }

        // keep_time is in seconds, so 3 gives a 3000 ms delay; zero or a negative value leaves the
        // carousel's current delay in place.
        banner.setBannerStyle(0);
        //设置图片集合
        banner.setImages(bannerImages);
        //设置标题集合
        banner.setBannerTitles(bannerTitles);
        //设置自动轮播
        banner.isAutoPlay(is_auto == 1 ? true : false);
        //设置轮播时间
        if (keep_time > 0)
            banner.setDelayTime(keep_time * 1000);
        banner.setIndicatorGravity(Gravity.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        try {
            // The page margin is 22 + 5 = 27 pixels. The indicator is hidden after start whatever
            // title_position chose, and errors here are only printed.
            banner.viewPager.setPageMargin(22 + 5);
            banner.indicator.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the loader that builds and fills each page. It reads title_position, title_line and
     * both lists when a page is drawn, so a rebind affects pages drawn after it.
     */
    protected ImageLoaderInterface getViewLoader() {

        return new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object obj, View view) {
                CornerBlurView imageView = view.findViewById(R.id.image_banner);
                final LinearLayout bottomLabelLayout = view.findViewById(R.id.bottomLabelLayout);
                TextView tvTitle = view.findViewById(R.id.tv_banner_title);

                FrameLayout.LayoutParams labelLayoutParams = (FrameLayout.LayoutParams) bottomLabelLayout.getLayoutParams();

                tvTitle.setSingleLine(false);
                tvTitle.setMaxLines(title_line);
                tvTitle.setVisibility(View.VISIBLE);
                Resources resources = bottomLabelLayout.getContext().getResources();
                // Places the gradient label strip at the bottom or top with a matching background;
                // any other title_position hides the strip.
                switch (title_position) {
                    case 0: {
                        labelLayoutParams.gravity = Gravity.BOTTOM;
                        bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg));
                    }
                    break;
                    case 1: {
                        labelLayoutParams.gravity = Gravity.TOP;
                        bottomLabelLayout.setBackground(resources.getDrawable(R.drawable.banner_text_gradientbg_top));
                    }
                    break;
                    default:
                        bottomLabelLayout.setVisibility(View.GONE);
                }

                bottomLabelLayout.setLayoutParams(labelLayoutParams);

                // obj is cast to int and used as the index into bannerImages and bannerTitles, so
                // the carousel has to pass a page position here; a URL string would throw
                // ClassCastException.
                int i = (int) obj;
                String url = bannerImages.get(i);
                Log.d("ImageLoaderInterface", "url == " + url + "  titles:" + String.valueOf(bannerTitles.get(i)));
                imageView.load(url, false);
                tvTitle.setText(bannerTitles.get(i));
            }

            @Override
            public View createImageView(Context context) {
                // Each page is a CardView inflated without a parent, so the layout's root params
                // are not applied until the carousel adds it to a container.
                CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.preview_carouse_item, null, false);
                return cardView;
            }
        };
    }

    /**
     * Called from the constructor after the click listener is set. A subclass can override
     * getViewLoader to change how pages are rendered.
     */
    protected void initBannerConfig() {
        banner.setImageLoader(getViewLoader());
    }

    /**
     * Autoplay is on only when is_auto is exactly 1, and a non-positive keep_time leaves the delay
     * unchanged.
     */
    private void setViewStyle() {
        banner.isAutoPlay(is_auto == 1);
        if (keep_time > 0)
            banner.setDelayTime(keep_time * 1000);
    }

}
