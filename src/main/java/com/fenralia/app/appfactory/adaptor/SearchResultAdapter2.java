/*
 * Binds a SpiderArticleItem into a search-result row with the same steps as SearchResultAdapter,
 * plus an author header. When the item has spiderInfo, the header shows the avatar, nickname and
 * time and a follow button, and the source label also comes from spiderInfo.userNickName. convert
 * assigns logoLayout, txtLayout and contentView before calling setImageDirection, which reads
 * them. The keyword helpers are static here, so they can be called without an adapter instance.
 * keyWord must be non-null before any row is bound.
 */
package com.fenralia.app.appfactory.adaptor;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SpiderArticleItem;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果的适配器
 */
public class SearchResultAdapter2 extends BaseQuickAdapter<SpiderArticleItem, BaseViewHolder> {

    public SearchResultAdapter2(int layoutResId, @Nullable List<SpiderArticleItem> data) {
        super(layoutResId, data);
    }

    public SearchResultAdapter2(@Nullable List<SpiderArticleItem> data) {
        super(data);
    }

    public SearchResultAdapter2(int layoutResId) {
        super(layoutResId);
    }
    private View contentView, logoLayout, txtLayout;
    int mainColor = DefaultBgUtil.getTintColor(mContext);
    @Override
    protected void convert(BaseViewHolder helper, SpiderArticleItem item) {
        {
            View listSpider = helper.getView(R.id.listSpider);
            ImageView sp_avatar = helper.getView(R.id.spiderAvatar);
            TextView sp_name = helper.getView(R.id.spiderName);
            TextView sp_time = helper.getView(R.id.spiderTime);
            TextView sp_attention = helper.getView(R.id.spiderAttention);

            // The author header is only filled when spiderInfo exists; otherwise listSpider is
            // hidden.
            if (item.spiderInfo != null) {

                listSpider.setVisibility(View.VISIBLE);
                // The attention flag sets both the button's selected look and its label. Both
                // label branches are written, so a recycled button never keeps the previous
                // author's state.
                sp_attention.setSelected(item.spiderInfo.attention);
                if(sp_attention.isSelected()){
                    sp_attention.setText("已关注");
                }else{
                    sp_attention.setText("+ 关注");
                }
                sp_name.setText(item.spiderInfo.userNickName);
                FunKt.load(sp_avatar, item.spiderInfo.userImage);
                sp_time.setText(item.publishdate_format);

                // Listeners are replaced on every bind, so a recycled header always opens the
                // author of the item bound last. The item is also stored under recyclerItemData
                // for code that reads the view's tag.
                listSpider.setOnClickListener(v -> {
                    MediaAuthorDetailActivity.start(listSpider.getContext(), item.spiderInfo.userId);
                });
                listSpider.setTag(R.id.recyclerItemData, item);

                // The callback ignores issuccess and reads item.spiderInfo.attention again, so the
                // label shows whatever that field holds when SpiderKit calls back. The selected
                // state is not changed here, and onAttentionFail leaves the label as it was.
                sp_attention.setOnClickListener(v -> SpiderKit.INSTANCE.attention(sp_attention.getContext(), item.spiderInfo.userId, new IAttentionCall() {
                    @Override
                    public void onAttentionResult(boolean issuccess) {
                        if (item.spiderInfo.attention) {
                            sp_attention.setText("已关注");
                        } else {
                            sp_attention.setText("+ 关注");
                        }
                    }

                    @Override
                    public void onAttentionFail() {

                    }
                }, sp_attention));
            } else {
                listSpider.setVisibility(View.GONE);
            }
        }
        CornerBlurView guideImg = helper.getView(R.id.guideImg);
        TextView newsTitle = helper.getView(R.id.newsTitle);
        TextView description = helper.getView(R.id.newsDescription);
        TextView tvNewsTip = helper.getView(R.id.tvNewsTip);
        logoLayout = helper.getView(R.id.imgLayout);
        txtLayout = helper.getView(R.id.txtLayout);
        contentView = helper.getView(R.id.contentView);
        TextView typeTV = helper.getView(R.id.typeTV);
        TextView timeTV = helper.getView(R.id.text_date);
        TextView textViewhits = helper.getView(R.id.newsHitCountLabel);
        TextView commentCount = helper.getView(R.id.text_hudong);
        String content_list = AppFactoryGlobalConfig.getAppServerConfigInfo(newsTitle.getContext()).getContent_list();
        // A content_list of "1" puts the image first. This call must follow the three field
        // assignments above.
        setImageDirection("1".equals(content_list));
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound();
        description.setText(item.summary);
        // Unlike SearchResultAdapter there is no vrTag, and type 13 falls to default. Every branch
        // sets tvNewsTip's visibility because rows are recycled. Type 2 with an image_counts of 4
        // shows "4图".
        switch (item.type) {
            case 5:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(TextUtils.isEmpty(item.prop4) ? "0:00" : item.prop4);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_video), null, null, null);
                break;
            case 2:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(item.image_counts + "图");
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_img), null, null, null);
                break;
            case 11:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(TextUtils.isEmpty(item.prop4) ? "0:00" : item.prop4);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_audio), null, null, null);
                break;
            default:
                tvNewsTip.setVisibility(View.GONE);
        }
        newsTitle.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
        guideImg.load(item.logo, isRound);
        if (GlobalSwitch.allowShowPublishDate) {
            timeTV.setText(item.publishdate_format);
            timeTV.setVisibility(View.VISIBLE);
        } else {
            timeTV.setVisibility(View.GONE);
        }
        // The source label is the author nickname. It is hidden when spiderInfo is null, when the
        // switch is off or when the name is empty.
        if (GlobalSwitch.allowShowSource && item.spiderInfo != null && !TextUtils.isEmpty(item.spiderInfo.userNickName)) {
            typeTV.setVisibility(View.VISIBLE);
            typeTV.setText(item.spiderInfo.userNickName);
        } else {
            typeTV.setVisibility(View.GONE);
        }
        if (GlobalSwitch.allowShowHitCount) {
            textViewhits.setVisibility(View.VISIBLE);
            textViewhits.setText(item.hitCount_format + "浏览");
        } else {
            textViewhits.setVisibility(View.GONE);
        }

        // When both switches are on, the interaction count wins over the comment count.
        if (GlobalSwitch.allowShowComment || GlobalSwitch.allowShowInteractionCount) {
            if (GlobalSwitch.allowShowInteractionCount) {
                commentCount.setVisibility(View.VISIBLE);
                commentCount.setText(item.interactionCount + "互动");
            } else {
                commentCount.setVisibility(View.VISIBLE);
                commentCount.setText(item.commentCount + "评");
            }
        } else {
            commentCount.setVisibility(View.GONE);
        }
    }

    /**
     * The term to highlight. The caller assigns it, and convert reads it for every row.
     */
    public String keyWord;

    /**
     * Static so it can be used without an adapter. ("x", "#00FF00") gives <font
     * color="#00FF00">x</font>.
     */
    public static String replaceString(String kW, String color) {
        return "<font color=\"" + color + "\">" + kW + "</font>";
    }

    /**
     * Literal, space-stripped and case-sensitive matching. Data "Rain, rain" with key "rain"
     * matches once, so only the second word is wrapped. The map keeps one entry however often the
     * key occurs, and String.replace wraps every occurrence.
     */
    public static String parseSearchKwData(String data, String key, String color) {
        key = key.replace(" ", "");
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(data);
        Map<String, String> map = new HashMap<>();
        while (matcher.find()) {
            map.put(matcher.group(), matcher.group());
        }

        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> me : entrySet) {
            String keyWord = me.getKey();
            String originKW = keyWord;
            keyWord = replaceString(keyWord, color);
            data = data.replace(originKW, keyWord);
        }
        return data;
    }

    /**
     * Works only on the fields set by convert, so it lays out whichever row was assigned last.
     */
    protected final void setImageDirection(boolean imgStart) {
        RelativeLayout.LayoutParams lpLogo = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
        AppFactoryGlobalConfig.ServerAppConfigInfo cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());

        // 按配置的宽高比计算图片宽度
        if (cfg.listlogoHeight > 0 && cfg.listlogoWidth > 0) {
            // With listlogoWidth 4, listlogoHeight 3 and a layout height of 120 px, the scale is
            // 1.333… and the width becomes 160 px.
            float scale = cfg.listlogoWidth * 1f / cfg.listlogoHeight;
            int ht = lpLogo.height;
            lpLogo.width = (int) (ht * scale);
        }

        // The gap goes on the text's start margin when the image leads, and on the image's start
        // margin when it trails.
        int marginDist = contentView.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.dime_eight);

        // The opposite side's rules are removed first, because recycled params may still hold the
        // other orientation. alignWithParent makes the parent the fallback anchor.
        if (imgStart) {
            lpLogo.alignWithParent = true;
            lpLogo.addRule(RelativeLayout.ALIGN_PARENT_START);//左靠齐
            lpLogo.removeRule(RelativeLayout.END_OF);
            lpLogo.removeRule(RelativeLayout.ALIGN_PARENT_END);

            lpContent.removeRule(RelativeLayout.START_OF);
            // The anchor is added only when no END_OF anchor id is set yet (the slot holds 0).
            if (lpContent.getRules()[RelativeLayout.END_OF] == 0) {//是否被占用。
                lpContent.addRule(RelativeLayout.END_OF, com.fenralia.app.newsmodule.R.id.imgLayout);
            }
            lpContent.setMarginStart(marginDist);
            lpLogo.setMarginStart(0);
        } else {
            lpLogo.alignWithParent = true;
            lpLogo.addRule(RelativeLayout.ALIGN_PARENT_END);
            lpLogo.removeRule(RelativeLayout.END_OF);
            lpLogo.removeRule(RelativeLayout.ALIGN_PARENT_START);

            lpContent.removeRule(RelativeLayout.END_OF);
            if (lpContent.getRules()[RelativeLayout.START_OF] == 0) {//是否被占用。
                lpContent.addRule(RelativeLayout.START_OF, com.fenralia.app.newsmodule.R.id.imgLayout);
            }
            lpContent.setMarginStart(0);
            lpLogo.setMarginStart(marginDist);
        }

        // Reapplying the params makes the changed rules and margins take effect on the next
        // layout.
        txtLayout.setLayoutParams(lpContent);
        logoLayout.setLayoutParams(lpLogo);
    }

}
