/*
 * Binds one article into a large-image list item: the constructor looks up each title, author,
 * time, duration, comment-label, image and overlay view once by id, and setExtraStyleNewsItemData
 * fills them for each item. Each bind hides the video play icon and the bottom video bar. It sizes
 * the image box to half of the usable screen width and loads the article logo into it. It adds a
 * pay label to both title views and shows the interaction count with the interaction icon in both
 * comment labels.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;

public class ExtraBaseStyleViewHolderTag extends BaseExtraStyleViewHolder {
    public ExtraBaseStyleViewHolderTag(View itemView) {
        super(itemView);
        newsTitile = (TextView) itemView.findViewById(R.id.newsTitile);
        authorName = (TextView) itemView.findViewById(R.id.authorName);
        publish_time = (TextView) itemView.findViewById(R.id.publish_time);
        newsTitileBottom = (TextView) itemView.findViewById(R.id.newsTitileBottom);
        newsCommentLabel = (TextView) itemView.findViewById(R.id.newsCommentLabel);
        videoDurationTxt = (TextView) itemView.findViewById(R.id.videoDurationTxt);
        viewBg = itemView.findViewById(R.id.view_bg);

        playedTime = (TextView) itemView.findViewById(R.id.playedTime);
        videoCommentLabel = (TextView) itemView.findViewById(R.id.videoCommentLabel);

        videoPlayIcon = (ImageView) itemView.findViewById(R.id.videoPlayIcon);
        authorIcon = (ImageView) itemView.findViewById(R.id.authorIcon);
        guideImg = itemView.findViewById(R.id.guideImg);
        imgLayout = itemView.findViewById(R.id.imgLayout);

        ll_top_title = itemView.findViewById(R.id.ll_top_title);
        bottomVideoContentLayout = itemView.findViewById(R.id.bottomVideoContentLayout);
        virtualLabel = itemView.findViewById(R.id.virtualLabel);
    }


    public LinearLayout ll_top_title;
    public View virtualLabel;

    public TextView newsTitile;
    public TextView authorName;
    public TextView publish_time;
    public TextView newsTitileBottom;
    public TextView newsCommentLabel;
    public TextView videoDurationTxt;
    public View viewBg;
    public CornerBlurView guideImg;
    public ImageView videoPlayIcon;
    public View bottomVideoContentLayout;
    public RelativeLayout imgLayout;

    public TextView playedTime;
    public TextView videoCommentLabel;

    public ImageView authorIcon;

    public void setExtraStyleNewsItemData(ArticleItem datas, boolean authorShow) {
        bottomVideoContentLayout.setVisibility(View.GONE);
        videoPlayIcon.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = imgLayout.getLayoutParams();
        // Usable width is the screen width minus the left/right list margin counted twice; e.g. a
        // 1080 px screen with a 24 px margin gives 1080 - 48 = 1032 px.
        int padding = view.getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        int screenW = view.getContext().getResources().getDisplayMetrics().widthPixels - padding;
        // The height is half the usable width, which makes a 2:1 box: 1032 / 2 = 516 px. The
        // integer division runs before the float multiply, so an odd width rounds down (1033 gives
        // 516).
        lp.height = (int) ((screenW / 2) * 1.0f);
        imgLayout.setLayoutParams(lp);
        guideImg.load(datas.getLogo(),true);
        // Both title views, top and bottom, get the same pay label text, size and corner radius,
        // so whichever one the layout shows carries the label.
        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),datas,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        PayTipsUtilsKt.payTips(newsTitileBottom,itemView.getResources().getText(R.string.pay_a_pei),datas,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        String commentCount = datas.getCommentCount() + "";

        // The duration label takes the item's prop4 string as it is.
        videoDurationTxt.setText(datas.getProp4());

        newsCommentLabel.setText(commentCount);

        videoCommentLabel.setText(commentCount);

        newsCommentLabel.setText(datas.getInteractionCount() + "");
        // A new drawable is built from the constant state so that this label and videoCommentLabel
        // each hold their own instance, because one Drawable object shares its bounds and state
        // wherever it is set. The drawable id comes from getInteractDrawableId in the base holder.
        newsCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(itemView.getContext(), (getInteractDrawableId())).getConstantState().newDrawable()
                , null, null, null);
        // A transparent background clears any background the layout gives the label.
        newsCommentLabel.setBackgroundColor(Color.TRANSPARENT);

        videoCommentLabel.setText(datas.getInteractionCount() + "");
        videoCommentLabel.setBackgroundColor(Color.TRANSPARENT);
        videoCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(itemView.getContext(), (getInteractDrawableId())).getConstantState().newDrawable()
                , null, null, null);
    }
}
