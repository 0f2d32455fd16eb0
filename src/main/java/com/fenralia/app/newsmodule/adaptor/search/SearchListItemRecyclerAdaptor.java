/*
 * Renders search results as list rows. Each row shows an article's title with every
 * case-insensitive occurrence of the search keyword wrapped in a colored font tag, plus its
 * summary, a type tip, a thumbnail on the left or right as the server config says, and date,
 * source, view and interaction counts gated by global switches. The adapter reads the highlight
 * color from server config once at construction, and callers set searchKeyWords before binding.
 * onBindViewHolder hands each item to the inner Holder, which does all the view work. The static
 * helpers parseSearchKwData and replaceString build the highlighted HTML, and two public helpers
 * tint a tag label for special types or custom list tags.
 */
package com.fenralia.app.newsmodule.adaptor.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.model.SearchNewsItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.GlobalSwitch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListItemRecyclerAdaptor extends BaseRecyclerAdapterX<SearchNewsItem> {

    /**
     * Used for resource lookups and inflation; Holder also reads it through the outer instance.
     */
    private final Context mContext;
    /**
     * Keyword highlighted in titles; it is read at every bind, so a change affects only rows bound
     * afterwards.
     */
    public String searchKeyWords;
    /**
     * Highlight color captured once here from server config; setItemData passes it to its first
     * parseSearchKwData call.
     */
    public String color;
    /**
     * Maps integer article type codes to localized label strings, filled by initTypeLabel.
     */
    SparseArray<String> NewsTypeLable = new SparseArray<>();

    public SearchListItemRecyclerAdaptor(Context context) {

        super(context);
        mContext = context;
        // Config is fetched once at construction, so later config changes do not reach color.
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        color = config.getColor();
        initTypeLabel();

    }

    /**
     * Keys are the codes returned by ArticleItem.getType, such as 5, the same code setItemData
     * treats as video. The method runs from the constructor after mContext is set, so an override
     * can rely on mContext.
     */
    protected void initTypeLabel() {
        NewsTypeLable.put(2, mContext.getResources().getString(R.string.newstype_label_groupimg));
        NewsTypeLable.put(3, mContext.getResources().getString(R.string.newstype_label_live));
        NewsTypeLable.put(5, mContext.getResources().getString(R.string.newstype_label_video));
        NewsTypeLable.put(8, mContext.getResources().getString(R.string.newstype_label_topic));
        NewsTypeLable.put(11, mContext.getResources().getString(R.string.newstype_label_audiovod));
        NewsTypeLable.put(10, mContext.getResources().getString(R.string.newstype_label_audiolive));
        NewsTypeLable.put(21, mContext.getResources().getString(R.string.drama_newsTypeLabel));
        NewsTypeLable.put(19, mContext.getResources().getString(R.string.newstype_label_baoliao));
        NewsTypeLable.put(20, mContext.getResources().getString(R.string.newstype_label_politics));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root's layout_ attributes from the XML are not applied
        // and RecyclerView gives the row default layout params.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.adaptor_item_search_result, null);
        Holder holder = new Holder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        SearchNewsItem newsitem = getItem(position);
        // The cast holds because onCreateViewHolder only ever creates Holder.
        Holder viewHolder = (Holder) holder;
        viewHolder.setItemData(newsitem);
    }

    /**
     * Looks up each row view once, then setItemData rewrites the views on every bind. Any view
     * that can be hidden is also shown again explicitly, because a recycled holder keeps whatever
     * the previous item set.
     */
    class Holder extends ViewHolderBase {
        private TextView newsTips;
        private CornerBlurView imageView;
        private TextView titleTv;
        private TextView desc;

        private View contentView;
        private View logoLayout;//图片容器
        private View txtLayout;//文字容器

        public Holder(View view) {
            super(view);
            imageView = (CornerBlurView) view.findViewById(R.id.guideImg);
            titleTv = (TextView) view.findViewById(R.id.newsTitle);
            desc = view.findViewById(R.id.newsDescription);
            newsTips = (TextView) view.findViewById(R.id.tvNewsTip);
            logoLayout = view.findViewById(R.id.imgLayout);
            txtLayout = view.findViewById(R.id.txtLayout);
            contentView = view.findViewById(R.id.contentView);
            // fromTv, dateTv, hitCountTv and hudongTv are declared at the end of this class.
            fromTv=view.findViewById(R.id.typeTV);
            dateTv=(TextView)view.findViewById(R.id.text_date);
            hitCountTv=(TextView)view.findViewById(R.id.newsHitCountLabel);
            hudongTv=(TextView)view.findViewById(R.id.text_hudong);
        }

        public void setItemData(SearchNewsItem snewsItem) {
            final ArticleItem item = snewsItem.articleItem;
            parseSearchKwData(item.getTitle(), searchKeyWords, color);

            // A content list style of "1" puts the image on the left; any other value, including
            // null, puts it on the right.
            final String configStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(titleTv.getContext()).getContent_list();
            // Corner flag handed to imageView.load further down.
            final boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound();//列表页 文章缩略图 是否圆角;
            final ArticleItem news = item;
            boolean isLeft = "1".equals(configStyle);
            // Runs on every bind because the layout params still carry the rules from whichever
            // item this holder showed last.
            setImageDirection(isLeft);
            //====================================================
            //显示 摘要 描述
            desc.setText( item.getSummary());

            //tips
            switch (news.getType()) {
                // Video shows the duration from prop4, or "0:00" when that is empty, with a video
                // icon on its left.
                case 5:
                    newsTips.setVisibility(View.VISIBLE);
                    newsTips.setText(TextUtils.isEmpty(news.getProp4()) ? "0:00" : news.getProp4());
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(titleTv.getContext(), R.drawable.icon_image_model_video), null, null, null);
                    break;
                // Audio shows the same duration text with an audio icon.
                case 11:
                    newsTips.setVisibility(View.VISIBLE);
                    newsTips.setText(TextUtils.isEmpty(news.getProp4()) ? "0:00" : news.getProp4());
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(titleTv.getContext(), R.drawable.icon_image_model_audio), null, null, null);
                    break;
                // An image gallery shows the image count followed by 图, so 6 gives "6图".
                case 2:
                    newsTips.setVisibility(View.VISIBLE);
                    newsTips.setText(news.getImage_counts() + "图");
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(titleTv.getContext(), R.drawable.icon_image_model_img), null, null, null);
                    break;
                // Any other type hides the tip.
                default:
                    newsTips.setVisibility(View.GONE);
            }

            //显示 标题，关键词高亮
            titleTv.setText( Html.fromHtml(parseSearchKwData(news.getTitle(), searchKeyWords, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));

            //====================================

            imageView.load(news.getLogo(), isRound);
            //====================================

            if (GlobalSwitch.allowShowPublishDate) {
                // Shown only while GlobalSwitch.allowShowPublishDate is set.
                dateTv.setText(news.getPublishDate_format());
                dateTv.setVisibility(View.VISIBLE);
            } else {
                dateTv.setVisibility(View.GONE);
            }
            // Source appears only when the switch allows it and the refer name is non-empty.
            if (GlobalSwitch.allowShowSource && !TextUtils.isEmpty(news.getReferName())) {
                fromTv.setVisibility(View.VISIBLE);
                fromTv.setText(news.getReferName());
            } else {
                fromTv.setVisibility(View.GONE);
            }

            if (GlobalSwitch.allowShowHitCount) {
                hitCountTv.setVisibility(View.VISIBLE);
                // View text is the formatted hit count followed by 浏览.
                hitCountTv.setText(news.getHitCount_format() + "浏览");
            } else {
                hitCountTv.setVisibility(View.GONE);
            }
            // The interaction count wins when both switches are on. Only allowShowComment gives
            // the comment count with 评, and neither switch hides the view.
            if (GlobalSwitch.allowShowComment||GlobalSwitch.allowShowInteractionCount) {
                if (GlobalSwitch.allowShowInteractionCount){
                    hudongTv.setVisibility(View.VISIBLE);
                    hudongTv.setText(news.getInteractionCount() + "互动");

                }else{
                    hudongTv.setVisibility(View.VISIBLE);
                    hudongTv.setText(news.getCommentCount() + "评");
                }
            } else {
                hudongTv.setVisibility(View.GONE);
            }

        }

        /**
         * 图文混排：左图右文，右图左文
         *
         * @param isLeft 左图
         */
        protected final void setImageDirection(boolean isLeft) {//显示每个条目左右两边的图片的样式
            // Both casts require logoLayout and txtLayout to sit directly in a RelativeLayout. The
            // params objects are changed in place and set back at the end so the new layout is
            // applied.
            final RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();//左右图片的容器
            final RelativeLayout.LayoutParams txtLayoutParams = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();
            AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(contentView.getContext());

            // When the server supplies a logo size, the width follows that aspect ratio from the
            // current height. For example, width 4 and height 3 with a 90px height give 90*4/3 =
            // 120px; with no size the XML width stays.
            if (info.listlogoHeight > 0 && info.listlogoWidth > 0) {
                float coe = (1.0f * info.listlogoWidth) / (1.0f * info.listlogoHeight);
                int defaultHeight = imageLayoutParams.height;
                imageLayoutParams.height = defaultHeight;//设置高度
                imageLayoutParams.width = (int) (defaultHeight * coe);//动态计算 图片 宽度


            }
            // The margin always goes between image and text: on the text's start when the image is
            // left, and on the image's start when it is right.
            final int margin = contentView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
            if (isLeft) {//左图右文
                // alignWithParent makes the rule fall back to the parent when an anchor view is
                // missing or gone.
                imageLayoutParams.alignWithParent = true;
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                // Opposite-side rules are removed because these params persist across binds;
                // keeping ALIGN_PARENT_END next to ALIGN_PARENT_START would pin the image to both
                // edges.
                imageLayoutParams.removeRule(RelativeLayout.END_OF);
                imageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);

                txtLayoutParams.removeRule(RelativeLayout.START_OF);
                // A zero entry in getRules means no anchor is set, so END_OF is added only when it
                // is missing.
                if (txtLayoutParams.getRules()[RelativeLayout.END_OF] == 0) {
                    txtLayoutParams.addRule(RelativeLayout.END_OF, R.id.imgLayout);
                }//加在 image 右边
                txtLayoutParams.setMarginStart(margin);
                imageLayoutParams.setMarginStart(0);
            } else {//右图左文
                imageLayoutParams.alignWithParent = true;
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                imageLayoutParams.removeRule(RelativeLayout.END_OF);
                imageLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);

                txtLayoutParams.removeRule(RelativeLayout.END_OF);
                // Same missing-anchor check for START_OF in the right-image case.
                if (txtLayoutParams.getRules()[RelativeLayout.START_OF] == 0) {
                    txtLayoutParams.addRule(RelativeLayout.START_OF, R.id.imgLayout);
                }//加在 image 左边
                txtLayoutParams.setMarginStart(0);
                imageLayoutParams.setMarginStart(margin);
            }

            // Setting the params again requests a new layout pass with the changed rules and
            // margins.
            txtLayout.setLayoutParams(txtLayoutParams);
            logoLayout.setLayoutParams(imageLayoutParams);

        }

        private TextView dateTv;// 日期
        private TextView fromTv;//来源
        private TextView hitCountTv;//浏览数量
        private TextView hudongTv;// 互动

    }

    /**
     *  在文中处理关键词
     *
     * @param searchKw    原文
     * @param keywords    关键词
     * @param hightLight  高亮字 色号
     * @return 关键词高亮后处理结果
     */
    public static String parseSearchKwData(String searchKw, String keywords, String hightLight) {
        // Pattern.quote makes the keyword match literally, so characters like . or * are not regex
        // syntax, and (?i) makes the match case-insensitive.
        String regex = "(?i)" + Pattern.quote(String.valueOf(keywords));
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(searchKw);
        //匹配到的原文数据
        Map<String, String> dataGroup = new HashMap();
        while (match.find()) {
            String kwData = match.group();
            dataGroup.put(kwData, kwData);
        }
        Set<Map.Entry<String, String>> entrySet = dataGroup.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String old = entry.getKey();
            String now = replaceString(old, hightLight);
            // String.replace is literal and case-sensitive, so each spelling wraps only its own
            // occurrences. For text "News and news" with keyword "news", the map collects "News"
            // and "news", and both end up wrapped in the font tag.
            searchKw = searchKw.replace(old, now);

        }
        return searchKw;
    }

    /**
     * 将关键词换成 例如 <font color="#fc1616">新闻</font>
     */
    public static String replaceString(String keywords, String hightLight) {
        // hightLight is inserted as-is into the color attribute, so it must already be a color
        // string Html.fromHtml understands, such as "#fc1616".
        String hightHeaderText = "<font color=\"" + hightLight + "\">";
        String hightFootText = "</font>";

        keywords = hightHeaderText + keywords + hightFootText;
        return keywords;
    }
    /**
     * Returns true only after tinting, which needs three things: the type is found in the
     * special-type array, newsTips is non-null, and the app language does not match language_jx.
     * The background shape and the text both take DefaultBgUtil's tint color; any exception there
     * is printed and yields false.
     */
    public boolean setNewsTagLabelBg(TextView newsTips, int type) {
        // Arrays.binarySearch needs the special-type array sorted ascending, otherwise a type that
        // is present can be missed.
        if(Arrays.binarySearch(TypeX.INSTANCE.getSpecialNewsTypeArr4Label(), type)>=0 && newsTips!=null) {
            if(Utility.checkLanguageCodeEquals(newsTips.getResources().getString(R.string.language_jx), newsTips.getContext())){
                return false;
            }
            try {
                Drawable mdrawable = ContextCompat.getDrawable(newsTips.getContext(), R.drawable.newstag_bgshape);
                int tcolor = DefaultBgUtil.getTintColor(newsTips.getContext());
                newsTips.setBackground(Utility.tintDrawable(tcolor,mdrawable));
                newsTips.setTextColor(tcolor);
                return true;
            }catch (Exception ex){
                ex.printStackTrace();
                return false;
            }

        }else{
            return false;
        }

    }
    /**
     * Shows the item's custom list tag on newsTips and returns true, tinted like
     * setNewsTagLabelBg, when the tag is non-null, non-empty and differs from the default_tag
     * string. Otherwise it returns false and leaves newsTips unchanged. item must be non-null, and
     * newsTips must be non-null whenever a tag is present.
     */
    public final boolean setSpecialCustomMark(ArticleItem item,TextView newsTips) {
        if(item.getCustomColumns()!=null && item.getCustomColumns().getListTag()!=null
                &&!TextUtils.isEmpty(item.getCustomColumns().getListTag()) &&
                !newsTips.getResources().getString(R.string.default_tag).equals(item.getCustomColumns().getListTag())){
            newsTips.setVisibility(View.VISIBLE);
            Drawable mdrawable = ContextCompat.getDrawable(newsTips.getContext(), R.drawable.newstag_bgshape);
            int tcolor = DefaultBgUtil.getTintColor(newsTips.getContext());

            newsTips.setBackground(Utility.tintDrawable(tcolor,mdrawable));
            newsTips.setTextColor(tcolor);
            newsTips.setText(item.getCustomColumns().getListTag());
            return true;
        }else{

            return false;
        }
    }
}
