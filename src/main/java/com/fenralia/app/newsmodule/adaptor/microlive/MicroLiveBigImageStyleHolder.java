/*
 * Binds a micro-live article to a large-image row. The constructor finds the title, logo, join
 * label, view count and share views and styles them from the app's server config. setData fills
 * the views for each item, and onClick opens the share grid for the article stored on the clicked
 * view. setData has to run before a click, because onClick reads the article from the view tag
 * that setData writes onto the share view.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveBigImageStyleHolder extends ViewHolderBase implements View.OnClickListener {

    TextView title;
    ImageView logo;
    TextView jointTalk;
    TextView viewCount;

    View share;

    public MicroLiveBigImageStyleHolder(View itemView) {
        super(itemView);
        title = findViewById(R.id.title);
        logo = findViewById(R.id.logo);
        jointTalk = findViewById(R.id.jointTalk);
        share = findViewById(R.id.share);
        viewCount = findViewById(R.id.viewCount);
        // The join label's background is a rounded shape filled with the configured main color,
        // using the shared loading corner radius.
        int radius = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.defaultloading_roundradius);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
        jointTalk.setBackground(generateRoundShapeDrawable(radius, mainColor));
        // Any main color other than -1 gives the label white text; with -1 the text color comes
        // from the configured top color instead.
        if (mainColor != -1) {
            jointTalk.setTextColor(Color.WHITE);
        } else {
            int topTextColor = 0xff888888;
            // A missing or unparsable top color string makes parseColor throw; the exception is
            // swallowed and the 0xff888888 default stays.
            try {
                topTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_show_top_color());
            } catch (Exception ignore) {
            }
            jointTalk.setTextColor(topTextColor);
        }
        title.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));
    }

    @Override
    public void onClick(View view) {
        ArticleItem articleItem = (ArticleItem) view.getTag(R.id.tagSaveId);

        // Clicks on a view with no stored article do nothing.
        if (articleItem == null) return;

        // The item view's context must be an Activity or this cast throws; its decor view anchors
        // the share popup.
        Activity dialog = (Activity) itemView.getContext();
        CatalogItem catalog = new CatalogItem();

        ShareGridPopUtils.show(itemView.getContext(), articleItem, catalog, false, false, dialog.getWindow().getDecorView());

    }

    public void setData(ArticleItem item) {

        share.setTag(R.id.tagSaveId, item);

        // The title text, with any pay label, is set through payTips rather than directly, using
        // the label's size and corner radius dimensions.
        PayTipsUtilsKt.payTips(title, itemView.getResources().getText(R.string.pay_a_pei)
                , item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                , itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // The empty-string prefix makes setText receive text rather than a number that could be
        // taken as a resource id, e.g. 12 shows as "12".
        viewCount.setText("" + item.getCommentCount());

        FunKt.load(logo, item.getLogo());
    }
}
