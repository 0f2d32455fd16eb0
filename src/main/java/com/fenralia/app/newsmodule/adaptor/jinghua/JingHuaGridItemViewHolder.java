/*
 * Binds one article to a grid cell. It passes the title and the pay-label resources to
 * PayTipsUtilsKt.payTips, shows a duration label only for type-5 items, and sizes the image box
 * from its width. It then sets a default background and loads the picture.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;

public class JingHuaGridItemViewHolder extends ViewHolderBase {
    public TextView newsTitile;
    public ImageView guideImg;
    public View imgLayout;
    public TextView videoDurationTxt;

    public JingHuaGridItemViewHolder(View itemView) {
        super(itemView);
        imgLayout = itemView.findViewById(R.id.imgLayout);
        videoDurationTxt = itemView.findViewById(R.id.videoDurationTxt);
        newsTitile = itemView.findViewById(R.id.newsTitile);
        guideImg = itemView.findViewById(R.id.guideImg);
    }

    public void setGridItemData(ArticleItem articleItem) {
        // 付费标签
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei),
                articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));



        // For type 5 the label is shown first and hidden again when prop4 is null or empty, so a
        // recycled cell never keeps an old duration or shows a blank label.
        if (5 == articleItem.getType()) {
            videoDurationTxt.setVisibility(View.VISIBLE);
            videoDurationTxt.setText(articleItem.getProp4());
            if (TextUtils.isEmpty(articleItem.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
        } else {
            videoDurationTxt.setVisibility(View.GONE);
        }

        // The height is the width divided by 1.4925373; a measured width of 320 px gives (int)(320
        // / 1.4925373) = 214 px.
        int width = imgLayout.getMeasuredWidth();
        if (width > 0) {
            ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
            layoutParams.height = (int) (width / 1.4925373F);
            imgLayout.setLayoutParams(layoutParams);
            imgLayout.postInvalidate();
        } else {
            // 尚未测量时，等到绘制前再按宽度调整高度
            guideImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    guideImg.getViewTreeObserver().removeOnPreDrawListener(this);
                    int w = imgLayout.getMeasuredWidth();
                    ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
                    layoutParams.height = (int) (w / 1.4925373F);
                    imgLayout.setLayoutParams(layoutParams);
                    imgLayout.postInvalidate();
                    return true;
                }
            });
        }

        // This is set on every bind, so a recycled cell shows the default background rather than
        // the last item's.
        guideImg.setBackgroundResource(DefaultBgUtil.getDefaultImageBg(itemView.getContext()));

        String overview;
        // Type 100862 takes its picture string from listPic and every other type from logo; the
        // chosen string goes to FunKt.load with the argument 4.
        if (100862 == articleItem.getType()) {
            overview = articleItem.getListPic();//列表图片
        } else {
            overview = articleItem.getLogo();//图片
        }


        FunKt.load(guideImg, overview, 4);
    }


}
