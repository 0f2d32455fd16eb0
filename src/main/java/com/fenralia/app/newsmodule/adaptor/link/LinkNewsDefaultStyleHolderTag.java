/*
 * Lays out a link news row in the default list style, picking one of three variants from the
 * server config value for link content. After the base class binds the article, the value returned
 * by getNewsTypeListStyle sets the title line count, description visibility, logo size and row
 * padding. The style label is set only for the first two variants.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 外链新闻默认样式Holder
 */
public class LinkNewsDefaultStyleHolderTag extends NewsListViewBaseStyleHolder {


    public LinkNewsDefaultStyleHolderTag(View contentView, CatalogItem catalogItem) {
        super(contentView, catalogItem);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup contentView, ArticleItem articleItem, boolean showNewsLabel, boolean showFollow) {
        super.setBaseNewsItemData(contentView, articleItem, showNewsLabel, showFollow);
        int paddingLR = contentView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        int paddingTB = contentView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        int paddingTop = paddingTB;
        boolean hasSetStyleLabel = false;

        // "2" hides the description and allows the long title, while "1" shows the description
        // with the short title.
        if ("2".equals(getNewsTypeListStyle(this.contentView.getContext()))) {
            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);
        } else if ("1".equals(getNewsTypeListStyle(this.contentView.getContext()))) {
            newsDescription.setVisibility(View.VISIBLE);
            newsTitle.setMaxLines(MAX_LINES_SHORT);
        } else {
            // Any other value, null included, lands here: the logo stays invisible but is resized
            // to 1 px wide and 78 dp high, so it still takes up height while using almost no
            // width.
            logoLayout.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = logoLayout.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = Utility.dpToPx(getContext(), 78);
            logoLayout.setLayoutParams(layoutParams);

            newsDescription.setVisibility(View.GONE);
            newsTitle.setMaxLines(MAX_LINES_LONG);

            // This variant uses its own top padding and skips the style label below.
            paddingTop = contentView.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb_4newinfo);
            hasSetStyleLabel = true;
        }

        // Dimensions come from the parameter view, but the padding is applied to the holder's own
        // contentView.
        this.contentView.setPadding(paddingLR, paddingTop, paddingLR, paddingTB);

        if (!hasSetStyleLabel) {
            setappfacStyleLabel(articleItem);
        }

    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_link();
    }


}
