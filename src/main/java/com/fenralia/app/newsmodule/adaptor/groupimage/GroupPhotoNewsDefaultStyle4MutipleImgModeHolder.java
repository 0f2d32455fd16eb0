/*
 * Binds one article into a row of three CornerBlurView images, with title, tip, info, a VR/live
 * tag and an optional spider author bar. The constructor picks one of two title layouts from the
 * server config and caches the chosen views. setPhotoGroupBaseStyleOnlyTitle calls setBaseInfo,
 * reads up to three image entries from the article's custom params or its image string, and loads
 * them. Each image's height is set from the screen width, either at once or from a pre-draw
 * listener once the view has been measured. As a SpiderStatus observer, it updates the follow
 * button when the bound article's spider user changes state.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPhotoNewsDefaultStyle4MutipleImgModeHolder extends BaseStyleViewHolder implements Observer<SpiderStatus> {
    protected TextView newsTitle;
    protected TextView tvNewsTip;
    protected NewInfoView infoView;
    protected ViewGroup stateLayout;
    protected TextView stateText;
    protected ReadPlayView2 readPlayView;
    private ImageView vrTag;
    CornerBlurView img1, img2, img3;

    private int type;

    /**
     * Finds the views once per row. The title group comes from getThree(): 1 uses the plain ids
     * and hides titleLayout2, while any other value uses the ids ending in 2 and hides
     * titleLayout, so later binding writes to the visible set.
     */
    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(View view, CatalogItem item) {
        super(view, item);
        img1 = (CornerBlurView) view.findViewById(R.id.img1);
        img2 = (CornerBlurView) view.findViewById(R.id.img2);
        img3 = (CornerBlurView) view.findViewById(R.id.img3);

        vrTag = (ImageView) view.findViewById(R.id.vrTag);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView = view.findViewById(R.id.infoView);
if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1) {
    stateLayout = view.findViewById(R.id.stateLayout);
    readPlayView = view.findViewById(R.id.readPlayView);
    stateText = view.findViewById(R.id.stateText);
    newsTitle = view.findViewById(R.id.newsTitle);
    view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
    view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
} else {
    stateLayout = view.findViewById(R.id.stateLayout2);
    readPlayView = view.findViewById(R.id.readPlayView2);
    stateText = view.findViewById(R.id.stateText2);
    newsTitle = view.findViewById(R.id.newsTitle2);
    view.findViewById(R.id.titleLayout2).setVisibility(View.VISIBLE);
    view.findViewById(R.id.titleLayout).setVisibility(View.GONE);
}


       initSpiderView();
    }

    /**
     * Article last passed to setBaseInfo. onChanged checks spider events against it, so it stays
     * null until the first bind.
     */
    private ArticleItem item;
    private View listSpider;
    private ImageView spiderAvatar;
    private TextView spiderName;
    private TextView spiderTime;
    private TextView spiderAttention;


    protected void initSpiderView() {
        listSpider = view.findViewById(R.id.listSpider);
        spiderAvatar = view.findViewById(R.id.spiderAvatar);
        spiderName = view.findViewById(R.id.spiderName);
        spiderTime = view.findViewById(R.id.spiderTime);
        spiderAttention = view.findViewById(R.id.spiderAttention);
    }

    public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem item, Context context, boolean showComment) {
        setBaseInfo(item);
        final CornerBlurView[] views = {img1, img2, img3};

        // isRound decides whether the outer images get a corner radius; that radius is a dimen in
        // pixels.
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        float defaultloading_roundradius = itemView.getResources().getDimension(R.dimen.defaultloading_roundradius);


        JSONArray imgPath = null;
        try {
            // A JSONException, for example from a malformed params string, is caught, and
            // imgPath stays null, so no image loads.
            JSONObject object = new JSONObject(item.getAppCustomParams() == null ? "{}" : item.getAppCustomParams());
            // A missing customStyle becomes an empty object, so the opt calls below give null and
            // 0 and the fallback branch is taken.
            JSONObject object2 = object.optJSONObject("customStyle");
            if (object2 == null) {
                object2 = new JSONObject();
            }
            JSONArray array = object2.optJSONArray("imgPath");
            type = object2.optInt("type");
            // The custom imgPath is used only when it is non-empty and customStyle.type is
            // non-zero; otherwise the item's image string is parsed as JSON array text.
            if (null != array && array.length() > 0 && type != 0) {
                imgPath = object2.optJSONArray("imgPath");
            } else if (!TextUtils.isEmpty(item.getImage())) {
                imgPath = new JSONArray("" + item.getImage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs for all three slots even when fewer images exist: every view is resized, but only a
        // slot with a JSON object at index i is loaded here.
        for (int i = 0; i < 3; i++) {
            final CornerBlurView itemImageView2 = views[i];
            // A width of 0 means the view has not been measured yet, so the resize waits for a
            // pre-draw pass.
            if (itemImageView2.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageView2);
            } else {
                ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int stateNum = itemImageView2.getMeasuredWidth();
                        if (stateNum > 0) {
                            // The listener removes itself after the first measured pass, so the
                            // resize happens once; returning true lets that frame draw.
                            itemImageView2.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(itemImageView2);
                        }
                        return true;
                    }
                };
                itemImageView2.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
            }
            JSONObject object = null;
            if (imgPath != null && i < imgPath.length()) {
                object = imgPath.optJSONObject(i);
            }
            if (object != null) {

                // With rounding on, img1 gets the radius in the first and third corner arguments
                // and img3 in the second and fourth, while the middle image loads with no radius.
                if (isRound) {
                    if (i == 0) {
                        img1.load(object.optString("src"), defaultloading_roundradius, 0, defaultloading_roundradius, 0);
                    } else if (i == 2) {
                        img3.load(object.optString("src"), 0, defaultloading_roundradius, 0, defaultloading_roundradius);
                    } else {
                        img2.load(object.optString("src"));
                    }
                } else {
                    views[i].load(object.optString("src"));
                }

            }
        }

    }

    /**
     * Stores the item for onChanged, then fills the title, tip and info through NewsListUtil.
     */
    public void setBaseInfo(ArticleItem item) {
        this.item = item;
        NewsListUtil.INSTANCE.setNewsTitle(item, newsTitle, stateLayout, readPlayView, stateText);
        NewsListUtil.INSTANCE.setNewsItemTip(item, tvNewsTip, this);
        NewsListUtil.INSTANCE.setInfoView(item, infoView, this);

        // Only types 12 and 13 show vrTag, on the tint color: 13 uses the VR icon and 12 the live
        // icon. Any other type hides it. The cast expects a GradientDrawable background in the
        // layout.
        if (item.getType() != 13 && item.getType() != 12) {
            if (vrTag != null) {
                vrTag.setVisibility(View.GONE);
            }
        } else {
            if (vrTag != null) {
                vrTag.setVisibility(View.VISIBLE);
                GradientDrawable bgRound = (GradientDrawable) vrTag.getBackground();
                bgRound.setColor(DefaultBgUtil.getTintColor(getContext()));
                vrTag.setBackground(bgRound);
                if (item.getType() == 13) {
                    vrTag.setImageResource(R.drawable.vr_tag_ico);
                } else {
                    vrTag.setImageResource(R.drawable.vr_tag_live);
                }
            }
        }


        //蜘蛛
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type()) && (catalogItem.getCatalog_type().equals("37") || catalogItem.getCatalog_type().equals("30"))) {
            // For catalog types "37" and "30" the row registers with SpiderKit against the host
            // activity and shows the spider bar, so item.getSpider() must be non-null here. Other
            // catalogs hide the bar.
            SpiderKit.INSTANCE.observer(ViewUtils.searchTintContextHostActivity(itemView.getContext()), this, item.getSpider().getUserId());
            if (listSpider != null) {
                listSpider.setVisibility(View.VISIBLE);
            }
            NewsListUtil.INSTANCE.spiderAction(item, catalogItem, listSpider, spiderAvatar, spiderName, spiderTime, spiderAttention);
        } else {
            if (listSpider != null) {
                listSpider.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets only the height. Screen width minus two dividers and two side paddings is split three
     * ways at a 4:3 ratio. For example, a 1080 px screen with a 6 px divider and 30 px padding
     * gives 1008 px, 336 px per image, and a height of about 252 px.
     */
    protected void resizeItemImage(View itemImageView2) {
        ViewGroup.LayoutParams layoutParams1 = itemImageView2.getLayoutParams();


        int dividerWidth = this.view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int padding = this.view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        int canUseWidth = (this.view.getResources().getDisplayMetrics().widthPixels - dividerWidth * 2 - padding * 2);
        layoutParams1.height = (int) (canUseWidth / 3 / 1.3333334F);//计算高度
        itemImageView2.setLayoutParams(layoutParams1);
        itemImageView2.requestLayout();
        this.view.postInvalidate();
    }

    /**
     * Gets every posted spider status. Only an event whose id matches the bound item's spider user
     * changes the button, so a recycled row ignores other users.
     */
    @Override
    public void onChanged(SpiderStatus spiderStatus) {
        if (item != null && item.getSpider_user() != null) {
            if (item.getSpider_user().getUserId().equals(spiderStatus.getId())) {
                // The selected state drives the label: selected shows the followed text, and
                // unselected shows the "+ follow" text.
                spiderAttention.setSelected(spiderStatus.getStatus());
                if (spiderAttention.isSelected()) {
                    spiderAttention.setText("已关注");
                } else {
                    spiderAttention.setText("+ 关注");
                }
            }
        }
    }
}
