/*
 * Binds one SearchByesitem into a search-result row on each convert call. The row's thumbnail goes
 * on the left or right according to server config, and a badge is filled according to the item
 * type. The search keyword is coloured inside the title, and the date, source, hit and comment
 * labels are shown or hidden by GlobalSwitch flags. convert stores three layout views in fields
 * and then calls setImageDirection, which reads those fields, so the two must stay in that order.
 * keyWord must be non-null before any row is bound, because parseSearchKwData calls replace on it.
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
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.GlobalSwitch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果的适配器
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchByesitem, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId, @Nullable List<SearchByesitem> data) {
        super(layoutResId, data);
    }

    public SearchResultAdapter(@Nullable List<SearchByesitem> data) {
        super(data);
    }

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Views of the row bound most recently. They are shared state handed from convert to
     * setImageDirection, and every bind overwrites them.
     */
    private View contentView, logoLayout, txtLayout;
    private final int mainColor = DefaultBgUtil.getTintColor(mContext);

    @Override
    protected void convert(BaseViewHolder helper, SearchByesitem item) {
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
        ImageView icon_360 = helper.getView(R.id.vrTag);
        // A content_list of "1" puts the thumbnail at the start edge. Any other value, null
        // included, puts it at the end. This call has to come after the three field assignments
        // above, or it would rearrange the previous row's views.
        String content_list = AppFactoryGlobalConfig.getAppServerConfigInfo(newsTitle.getContext()).getContent_list();
        setImageDirection("1".equals(content_list));
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound();
        description.setText(item.summary);
        // Every branch sets the visibility of both tvNewsTip and vrTag, because rows are recycled
        // and a badge left visible by an earlier item would otherwise stay. Types 5, 11 and 13
        // show prop4, or "0:00" when it is empty. Type 2 shows the image count, so an image_counts
        // of 6 gives "6图". Only type 13 shows vrTag.
        switch (item.type) {
            case 5:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(TextUtils.isEmpty(item.prop4) ? "0:00" : item.prop4);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_video), null, null, null);
                icon_360.setVisibility(View.GONE);
                break;
            case 2:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(item.image_counts + "图");
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_img), null, null, null);
                icon_360.setVisibility(View.GONE);
                break;
            case 11:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(TextUtils.isEmpty(item.prop4) ? "0:00" : item.prop4);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_audio), null, null, null);
                icon_360.setVisibility(View.GONE);
                break;
            case 13:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(TextUtils.isEmpty(item.prop4) ? "0:00" : item.prop4);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTitle.getContext(), R.drawable.icon_image_model_video), null, null, null);
                icon_360.setVisibility(View.VISIBLE);
                break;
            default:
                tvNewsTip.setVisibility(View.GONE);
                icon_360.setVisibility(View.GONE);
        }
        // Html.fromHtml parses the font tags that parseSearchKwData adds. The highlight colour is
        // the server config's getColor() string.
        newsTitle.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
        guideImg.load(item.logo, isRound);
        // Each label is set to both its visible and its gone state, so a recycled row never keeps
        // a label from a prior item.
        if (GlobalSwitch.allowShowPublishDate) {
            timeTV.setText(item.publishdate_format);
            timeTV.setVisibility(View.VISIBLE);
        } else {
            timeTV.setVisibility(View.GONE);
        }
        if (GlobalSwitch.allowShowSource && !TextUtils.isEmpty(item.referName)) {
            typeTV.setVisibility(View.VISIBLE);
            typeTV.setText(item.referName);
        } else {
            typeTV.setVisibility(View.GONE);
        }
        if (GlobalSwitch.allowShowHitCount) {
            textViewhits.setVisibility(View.VISIBLE);
            textViewhits.setText(item.hitCount_format + "浏览");
        } else {
            textViewhits.setVisibility(View.GONE);
        }

        // When both switches are on, the interaction count wins. The comment count shows only when
        // allowShowComment is on by itself.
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
     * The search term to highlight. It is assigned from outside the adapter and read on every
     * bind.
     */
    public String keyWord;
    public String type;

    /**
     * Wraps kW in a font element with the given colour, so ("news", "#FF0000") gives <font
     * color="#FF0000">news</font>.
     */
    private String replaceString(String kW, String color) {
        return "<font color=\"" + color + "\">" + kW + "</font>";
    }

    /**
     * Strips spaces from the key and quotes it so regex characters match literally. Each distinct
     * matched text is collected in a map, and String.replace then wraps every occurrence. Because
     * the quoted pattern matches only one exact text, the map holds at most one entry. For
     * example, data "AB and AB" with key "A B" becomes key "AB" with two matches and one entry,
     * and both AB are wrapped. An empty key after stripping matches the empty string, and replace
     * then inserts an empty font element around every character.
     */
    private String parseSearchKwData(String data, String key, String color) {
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
     * Reorders the thumbnail and text blocks inside their RelativeLayout. It acts only through the
     * logoLayout, txtLayout and contentView fields, so those must belong to the row being bound.
     */
    protected final void setImageDirection(boolean imgStart) {
        RelativeLayout.LayoutParams lpLogo = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
        AppFactoryGlobalConfig.ServerAppConfigInfo cfg = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());

        int marginDist;

        // 按配置的宽高比计算图片宽度
        if (cfg.listlogoHeight > 0 && cfg.listlogoWidth > 0) {
            // The width is taken from the layout height and the configured ratio. A listlogoWidth
            // of 16, a listlogoHeight of 9 and a height of 180 px give a scale of 1.777… and a
            // width of 320 px. If either configured dimension is not positive, the inflated width
            // is kept.
            float scale = cfg.listlogoWidth * 1f / cfg.listlogoHeight;
            int ht = lpLogo.height;
            lpLogo.width = (int) (ht * scale);
        }
        // The gap between the two blocks. It goes on the text's start margin when the image leads,
        // and on the image's start margin otherwise.
        marginDist = contentView.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.dime_eight);

        // Both branches first remove the opposite side's rules. Params persist on recycled views,
        // and a row may switch orientation between binds. alignWithParent lets RelativeLayout use
        // the parent when an anchor cannot be found.
        if (imgStart) {
            lpLogo.alignWithParent = true;
            lpLogo.addRule(RelativeLayout.ALIGN_PARENT_START);//左靠齐
            lpLogo.removeRule(RelativeLayout.END_OF);
            lpLogo.removeRule(RelativeLayout.ALIGN_PARENT_END);

            lpContent.removeRule(RelativeLayout.START_OF);
            // The anchor is added only when the END_OF slot in the rules array is 0, meaning no
            // anchor id is set yet.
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

        // Setting the params again applies the rule and margin changes and requests a new layout.
        txtLayout.setLayoutParams(lpContent);
        logoLayout.setLayoutParams(lpLogo);
    }

}
