/*
 * Shows a component's articles as an image carousel and opens the one that is tapped. The
 * constructor applies fixed styling from the app config. Each bind clears the banner and sizes it
 * from the component's ratio. It reads looping, auto-switching, interval and title position from
 * other_field into fields and applies them through setviewstyel. It then adds one slide per
 * article and sets the click handler. The fields must be filled before setviewstyel reads them,
 * and updateLayout runs last, after the height and title lines are set.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component7Holder extends BaseViewHolder {
    NetImageBannerX banner;
    int title_position;
    int is_auto;
    int is_loop;
    int keep_time;

    public Component7Holder(View itemView) {
        super(itemView);
        banner = (NetImageBannerX) Utility.findViewById(rootView, R.id.banner);
        initBannerConfig();
    }


    protected void initBannerConfig() {
        // The highlighted dot takes the theme color from the app server config.
        int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(rootView.getContext()).getColor());
        banner.currentFocusItemColor = color;
        // Half the screen width is only a starting height; each bind replaces it.
        int h = (int) (rootView.getContext().getResources().getDisplayMetrics().widthPixels * 0.5f);
        banner.defaultHeight = h;
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.currentImage.setVisibility(View.GONE);
    }


    @Override
    public void setViewHolderData(final ComponentItem componentItem) {
        // Slides from a previous bind are removed first, since the holder may be reused.
        banner.cleanAll();
        float width = componentItem.width;
        float height = componentItem.height;

        // Unless both sizes are set, the banner falls back to 16:9, which gives 607px on a
        // 1080px-wide screen.
        float ratio = 16.0f / 9.0f;
        if(height != 0 && width != 0)
             ratio = width / (height* 1.0f);
        int h = (int) (getContext().getResources().getDisplayMetrics().widthPixels / ratio);
        banner.defaultHeight = h;

        List<ArticleItem> bannerData = new ArrayList<>();
        int title_line = 1;
        try {

            JSONObject jsonObject = componentItem.orginDataObject;
            JSONObject others = jsonObject.optJSONObject("other_field");
            if (others != null) {
                title_line = others.optInt("title_line", 1); //0 ，1,2
                // When other_field is present, a missing is_loop, is_auto or keep_time reads as 0,
                // so a missing keep_time gives a switch interval of 0.
                is_loop = others.optInt("is_loop");
                is_auto = others.optInt("is_auto");
                keep_time = others.optInt("keep_time");
                // These fields are holder state, so when other_field is missing the branch below
                // resets them to the defaults that setviewstyel then applies.
                title_position = others.optInt("title_position", 1);

            } else {
                banner.allowLoopTouch = false;
                banner.autoSwitch = true;
                banner.switchInterval = 5000;
                is_loop = 0;
                is_auto = 1;
                keep_time = 5;
                title_position = 1;

            }

            JSONArray article = jsonObject.optJSONArray("element");
            // Each non-null object in element becomes an ArticleItem, and positions in bannerData
            // match slide positions, which the click handler relies on.
            for (int i = 0; article != null && i < article.length(); i++) {
                JSONObject item = article.optJSONObject(i);
                if (item != null) {
                    bannerData.add(ArticleItem.parse(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setviewstyel(componentItem);
        for ( ArticleItem item: bannerData
             ) {
            // Each slide gets the article's logo, a caption built by payTips with the paid-label
            // text and sizes, the default placeholder image and the article type.
            banner.addItem(item.getLogo(), PayTipsUtilsKt.payTips(item, itemView.getContext(), itemView.getResources().getString(R.string.pay_a_pei), itemView.getResources().getDimension(R.dimen.pay_label_size), (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), item.getType());
        }

        banner.setOnItemClickListener(new NetImageBanner.OnItemClickListener() {
            @Override
            public void onClick(NetImageBanner banner1, int position, Object dataObject) {
                // Each click builds a new CatalogItem from the component's id, category, style and
                // name, opens the article, and then reports the tap with the article's title, id,
                // position and content.
                ArticleItem item = bannerData.get(position);
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.setCatid("" + componentItem.getNavigate_id());
                catalogItem.setCatalog_type("" + componentItem.getCategory());
                catalogItem.setCatalogStyle(componentItem.getStyle());
                String name = TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname;
                catalogItem.setCatname(name);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem);

                //上报轮播图点击
                ReportManager.getInstance().click_banner(item.getTitle(),
                        "" + item.getId(),
                        "" + item.getId(),
                        item.getTitle(),
                        "" + item.getId(),
                        "" + position,
                        item.getContent(),
                        "click_banner");
            }
        });

        // With no articles, the banner collapses to zero height.
        if (bannerData.size() == 0) {
            banner.defaultHeight = 0;
        }
        // Title lines are clamped to the range 0 to 2, so 5 becomes 2 and -1 becomes 0.
        if (title_line >= 2) {
            title_line = 2;
        }
        if (title_line < 0) {
            title_line = 0;
        }

        banner.textDesc.setMaxLines(title_line);
        banner.textDesc_top.setMaxLines(title_line);
        banner.updateLayout();
    }

    private void setviewstyel(ComponentItem componentItem) { //轮播专题
        // keep_time is in seconds, so the default of 5 becomes a 5000 ms interval.
        banner.autoSwitch = is_auto == 1 ? true : false;
        banner.allowLoopTouch = is_loop == 1 ? true : false;
        banner.switchInterval = keep_time * 1000;
        banner.setTitlePosition(title_position);
    }
}
