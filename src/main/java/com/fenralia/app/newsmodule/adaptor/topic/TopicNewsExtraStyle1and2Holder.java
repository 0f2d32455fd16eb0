/*
 * Binds one article into the card for extra topic styles 1 and 2. It shows the card, decorates and
 * bolds the title, loads the logo over a default placeholder and fills in the summary. The
 * constructor looks up each child view once, and the bind method uses newsType to decide whether
 * the image block or the text block comes first in contentView.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsExtraStyle1and2Holder extends BaseExtraStyleViewHolder {


    public  TopicNewsExtraStyle1and2Holder(View itemView){
        super(itemView);
        contentView=(LinearLayout)Utility.findViewById(itemView,R.id.contentView);
        imgLayout=itemView.findViewById(R.id.imgLayout);
        guideImg=(NetImageViewX)itemView.findViewById(R.id.guideImg);

        txtLayout=itemView.findViewById(R.id.txtLayout);
        newsTitile=(TextView)itemView.findViewById(R.id.newsTitile);
        newsDescription=(TextView)itemView.findViewById(R.id.newsDescription);
    }

    public View  txtLayout,imgLayout;
    public NetImageViewX guideImg;
    public TextView newsTitile,newsDescription;
    public LinearLayout contentView;

    /**
     * newsType 1 keeps imgLayout ahead of txtLayout, and any other value moves imgLayout behind
     * it. Both branches check the current order first, so a recycled card that is already in the
     * right order is left alone.
     */
    public void setExtraStyle1and2NewsItemData(ViewGroup viewGroup, ArticleItem newsItem, int newsType) {
        viewGroup.setVisibility(View.VISIBLE);
        imgLayout.setVisibility(View.VISIBLE);
        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),newsItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Fake bold is set on the title TextView's own paint, so it stays on for every later bind
        // of this holder.
        TextPaint tp = newsTitile.getPaint();
        tp.setFakeBoldText(true);

        guideImg.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        guideImg.defaultDrawable = (AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        guideImg.setDefaultRes();
        guideImg.load(newsItem.getLogo());
        newsDescription.setText(newsItem.getSummary());
        if(newsType == 1) {
            if(!imgLayout.equals(contentView.getChildAt(0))){
                // A child must be removed before addView, because Android refuses to add a view
                // that still has a parent. Adding at getChildCount() appends it at the end.
                contentView.removeView(txtLayout);
                contentView.addView(txtLayout,contentView.getChildCount());
            }
        }else {
            if(imgLayout.equals(contentView.getChildAt(0))){
                contentView.removeView(imgLayout);
                contentView.addView(imgLayout,contentView.getChildCount());
            }
        }

    }


}
