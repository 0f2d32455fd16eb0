/*
 * Binds ArticleItem entries into grid cells that each hold a 16:9 image, a title passed through
 * payTips, a news tip and an optional duration label. Each getView call resizes the image height
 * from the screen width and loads the logo. It then decides whether the duration label shows from
 * the item type and the server-configured list style read through getNewsTypeListStyle.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.NewsListUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class JinghuaItemGridViewAdapter extends BaseAdaptor<ArticleItem> {


    public JinghuaItemGridViewAdapter(Context context) {
        super(context);
    }

    public JinghuaItemGridViewAdapter() {
    }

    class Viewhoder  {
        CornerBlurView farming_list_item_headpic2;
        TextView farming_list_item_title2;
        TextView videoDurationTxt;
        TextView tvNewsTip;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only new views build a holder; the tag is read back below for both new and recycled
        // views.
        if (view == null) {
            Viewhoder hoder = new Viewhoder();

            view = LayoutInflater.from(mContext).inflate(R.layout.jinghua_item_twopic, viewGroup, false);

            hoder.farming_list_item_headpic2 = (CornerBlurView) view.findViewById(R.id.farming_list_item_headpic2);
            hoder.farming_list_item_title2 = (TextView) view.findViewById(R.id.farming_list_item_title2);

            hoder.videoDurationTxt= view.findViewById(R.id.videoDurationTxt);
            hoder.tvNewsTip= view.findViewById(R.id.tvNewsTip);
            view.setTag(hoder);
        }

        ArticleItem articleItem = mContentListData.get(i);

        Viewhoder viewhoder = (Viewhoder) view.getTag();

        // Height is recomputed on every bind, so recycled cells follow the current screen width.
        setSize(viewhoder.farming_list_item_headpic2);

        viewhoder.farming_list_item_headpic2.load(articleItem.getLogo(), true);
        NewsListUtil.INSTANCE.setCpNewsItemTip(articleItem,viewhoder.tvNewsTip);
        PayTipsUtilsKt.payTips(
                viewhoder.farming_list_item_title2,
                mContext.getResources().getText(com.fenralia.app.newsmodule.R.string.pay_a_pei),
                articleItem,
                mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_size),
                mContext.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_bgradius)
        );

        // && binds tighter than ||. The duration shows for any item when the style is "4". When
        // the style is "3", it shows only for types 5, 9, 11, 12 or 13. The null check guards only
        // the first part.
        if (articleItem != null && ((articleItem.getType() == 5 ||
                articleItem.getType() == 11 ||
                articleItem.getType() == 9 ||
                articleItem.getType() == 12 ||
                articleItem.getType() == 13) && "3".equals(getNewsTypeListStyle())) || "4".equals(getNewsTypeListStyle())) {

            viewhoder.videoDurationTxt.setVisibility(View.VISIBLE);
            viewhoder.videoDurationTxt.setText(articleItem.getProp4());
            // An empty prop4 hides the label again, so no empty label is shown.
            if (TextUtils.isEmpty(articleItem.getProp4())) {
                viewhoder.videoDurationTxt.setVisibility(View.GONE);
            }
        } else {
            viewhoder.videoDurationTxt.setVisibility(View.GONE);
        }
        return view;
    }


    public String getNewsTypeListStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video();
    }


    /**
     * Example: a 1080 px screen with a 16 px gap and 24 px margins gives w = 1080 - 16 - 48 =
     * 1016. Half of that is 508, and 508 / (16/9) = 285.75, truncated to a height of 285. Only the
     * height is set; the width is left to the layout.
     */
    protected void setSize(View view) {
        int px_16 = mContext.getResources().getDimensionPixelSize(R.dimen.item_jinghua_gridhorzialgap);
        int w = mContext.getResources().getDisplayMetrics().widthPixels - px_16 - mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        /**
         * 剩余宽度/2 是每个item的宽度, 按 16:9 计算高度
         */
        layoutParams.height = (int) (w / 2.0 / (16f / 9f));
        view.requestLayout();
    }
}
