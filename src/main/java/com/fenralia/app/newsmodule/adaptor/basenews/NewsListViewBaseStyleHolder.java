/*
 * Binds an article into the simple list item style: title, tip, info row, summary and logo, with
 * the logo placed left or right of the text and a creator row for some catalog types.
 * setBaseNewsItemData is the entry point. It calls setBaseInfo, which stores the item and, for
 * those catalog types, registers this holder with SpiderKit, so that onChanged later updates the
 * follow button when the matching user's status changes. destroy removes that registration. Many
 * views are checked for null before use, so the same holder works with layouts that lack some of
 * them.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus;
import com.fenralia.app.newsmodule.view.NewInfoView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

/**
 * 列表简单模式
 */
public class NewsListViewBaseStyleHolder extends BaseStyleViewHolder implements Observer<SpiderStatus>, SpiderObserver {
    public CornerBlurView logoView;
    public View contentView;
    public View logoLayout;
    public View txtLayout;
    public TextView newsDescription;
    public TextView newsTitle;
    protected ViewGroup stateLayout;
    protected ReadPlayView2 readPlayView;
    protected TextView stateText;
    protected NewInfoView infoView;
    public ImageView baoliaoRankFlag;
    private TextView tvNewsTip;
    private ArticleItem item;
    private ImageView vrTag;

    protected View listSpider;
    private ImageView spiderAvatar;
    private TextView spiderName;
    private TextView spiderTime;
    private TextView spiderAttention;
    private ImageView videoIcon;

    public NewsListViewBaseStyleHolder(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
        contentView = Utility.findViewById(view, R.id.contentView);

        logoLayout = view.findViewById(R.id.imgLayout);
        logoView = view.findViewById(R.id.guideImg);
        baoliaoRankFlag = view.findViewById(R.id.tv_topflag);

        txtLayout = view.findViewById(R.id.txtLayout);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        vrTag = view.findViewById(R.id.vrTag);
        newsDescription = view.findViewById(R.id.newsDescription);
        newsTitle = view.findViewById(R.id.newsTitle);
        stateLayout = view.findViewById(R.id.stateLayout);
        readPlayView = view.findViewById(R.id.readPlayView);
        stateText = view.findViewById(R.id.stateText);
        infoView = view.findViewById(R.id.infoView);
        listSpider = view.findViewById(R.id.listSpider);
        spiderAvatar = view.findViewById(R.id.spiderAvatar);
        spiderName = view.findViewById(R.id.spiderName);
        spiderTime = view.findViewById(R.id.spiderTime);
        spiderAttention = view.findViewById(R.id.spiderAttention);

        videoIcon=view.findViewById(R.id.videoPlayIcon);

    }

    public void setBaseInfo(ArticleItem item){
        Log.e("AAVVBB"," "+hashCode());
        this.item=item;
        // When the layout has a readPlayView, NewsListUtil sets the title together with the state
        // layout and state text. Otherwise the title is set directly, and the video icon is shown
        // only for types 3, 5, 6, 10 and 15.
        if (readPlayView!=null){
            NewsListUtil.INSTANCE.setNewsTitle(item,newsTitle,stateLayout,readPlayView,stateText);
        }else{
            newsTitle.setText(item.getTitle());
            if (videoIcon!=null){
                videoIcon.setVisibility(item.getType() == 3 || item.getType() == 5 || item.getType()==6||item.getType() == 10 || item.getType() == 15 ? View.VISIBLE:View.GONE);
            }

        }

        // NewsListUtil fills the tip label and the info row and receives this holder as well.
        NewsListUtil.INSTANCE.setNewsItemTip(item,tvNewsTip,this);
        NewsListUtil.INSTANCE.setInfoView(item,infoView,this);


        // Types 12 and 13 show the tag: 13 gets vr_tag_ico and 12 gets vr_tag_live, both on a
        // background tinted with the app tint colour. The cast requires the tag's background to be
        // a GradientDrawable.
        if (item.getType() == 12 ||item.getType() == 13) {
            if (vrTag!=null){
                vrTag.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = (GradientDrawable) vrTag.getBackground();
                gradientDrawable.setColor(DefaultBgUtil.getTintColor(getContext()));
                vrTag.setBackground(gradientDrawable);
                if (item.getType() == 13){
                    vrTag.setImageResource(R.drawable.vr_tag_ico);
                }else {
                    vrTag.setImageResource(R.drawable.vr_tag_live);
                }
            }


        }else {
            if (vrTag!=null)
            vrTag.setVisibility(View.GONE);
        }

        // Catalog types "37" and "30" show the creator row and subscribe to follow-status changes.
        // Any other type, or a null catalog, hides the row. isEmpty is checked before equals, so a
        // null type is never compared.
        if (catalogItem!=null &&!TextUtils.isEmpty(catalogItem.getCatalog_type()) && (catalogItem.getCatalog_type().equals("37")||catalogItem.getCatalog_type().equals("30"))){
            // The subscription is tied to the activity found from the item view's context and
            // keyed by the item's spider user id. Every bind of these catalog types calls observer
            // again for the current item.
            SpiderKit.INSTANCE.observer(ViewUtils.searchTintContextHostActivity(itemView.getContext()),this,item.getSpider().getUserId());
            if (listSpider!=null){
                listSpider.setVisibility(View.VISIBLE);
            }
            NewsListUtil.INSTANCE.spiderAction(item,catalogItem,listSpider,spiderAvatar,spiderName,spiderTime,spiderAttention);
        }else{
            if (listSpider!=null){
                listSpider.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Drops the SpiderKit registration made in setBaseInfo.
     */
    @Override
    public void destroy() {
        SpiderKit.INSTANCE.unObserver(this);
    }

    /**
     * These limits are public static and not final, so changing them affects every holder.
     */
    public static int MAX_LINES_LONG = 3;
    public static int MAX_LINES_SHORT = 2;

    /**
     * 设置列表标题、摘要和logo显示
     */
    public void setBaseNewsItemData(ViewGroup layout, ArticleItem item, boolean single, boolean isLeft) {
        // A null item leaves the layout untouched.
        if (item == null) {
            return;
        }
        // setBaseInfo runs first, so the title, tags and creator row are bound before the layout
        // is made visible.
        setBaseInfo(item);
        layout.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.VISIBLE);
        // Type 19 items show an empty summary.
        if (item.getType() == 19) {
            newsDescription.setText("");
        } else {
            newsDescription.setText(item.getSummary());
        }
        //左右图
        setImageDirection(isLeft);
        // The round flag from the server config is passed to the logo load.
        AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
        boolean fillet = configInfo.isRound();
        logoView.load(item.getLogo(), fillet);
    }



    /**
     * The result depends only on the server config's round flag: true when it is set, false
     * otherwise.
     */
    protected boolean setappfacStyleLabel(ArticleItem item) {
        AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
        boolean fillet = configInfo.isRound();
        if (fillet) {
            boolean show = false;
            if (item.mShowSwitch != null) {
                show = item.mShowSwitch.allowShowPublishDate;
            }
            return true;
        }
        return false;
    }


    /**
     * Moves the logo to the parent's start or end edge, chains the text block beside it, and puts
     * the dime_eight margin on whichever view sits second.
     */
    protected final void setImageDirection(boolean isLeft) {
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();

        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());
        // When the config gives both a logo width and a logo height, the logo width follows that
        // aspect ratio from the current height. For example, 16 by 9 with a 90 px height gives
        // (int)(90 * 16 / 9) = 160. A zero or negative size leaves the layout's width as it is.
        if (config.listlogoHeight > 0 && config.listlogoWidth > 0) {
            float scl = config.listlogoWidth * 1.0f / config.listlogoHeight;
            lp1.height = lp1.height;
            lp1.width = (int) (lp1.height * scl);
        }

        int margin = contentView.getResources().getDimensionPixelSize(R.dimen.dime_eight);

        // The opposite rules are removed before the new ones are added, so the anchors never
        // conflict when a recycled holder switches sides.
        if (isLeft) {
            lp1.alignWithParent = true;
            lp1.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp1.removeRule(RelativeLayout.END_OF);
            lp1.removeRule(RelativeLayout.ALIGN_PARENT_END);

            lp2.removeRule(RelativeLayout.START_OF);
            // A rule value of 0 means the rule is not set, so the END_OF anchor to imgLayout is
            // added only when it is missing.
            if (lp2.getRules()[RelativeLayout.END_OF] == 0) {
                lp2.addRule(RelativeLayout.END_OF, R.id.imgLayout);
            }
            lp2.setMarginStart(margin);
            lp1.setMarginStart(0);
        } else {
            lp1.alignWithParent = true;
            lp1.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp1.removeRule(RelativeLayout.END_OF);
            lp1.removeRule(RelativeLayout.ALIGN_PARENT_START);

            lp2.removeRule(RelativeLayout.END_OF);
            if (lp2.getRules()[RelativeLayout.START_OF] == 0) {
                lp2.addRule(RelativeLayout.START_OF, R.id.imgLayout);
            }
            lp2.setMarginStart(0);
            lp1.setMarginStart(margin);
        }
        // Setting the params back makes both views request a new layout with the changed rules.
        txtLayout.setLayoutParams(lp2);
        logoLayout.setLayoutParams(lp1);
    }

    public String getNewsTypeListStyle(Context context) {
        // The base version returns null.
        return null;
    }

    @Override
    public void onChanged(SpiderStatus spiderStatus) {
        // Only a holder whose item's spider user id equals the changed id updates its follow
        // button; other holders ignore the event. The selected state then picks the text: "已关注"
        // when selected, "+ 关注" otherwise.
        if (item!=null){
            if (item.getSpider_user()!=null&&item.getSpider_user().getUserId().equals(spiderStatus.getId())){
                spiderAttention.setSelected(spiderStatus.getStatus());
                Log.d("AAXXCC",hashCode()+" "+item.getTitle());
                if (spiderAttention.isSelected()){
                    spiderAttention.setText("已关注");
                }else {
                    spiderAttention.setText("+ 关注");
                }
            }
        }


    }
}
