/*
 * Binds one ad into a thumbnail-plus-text row and places the thumbnail at the start or end from
 * server config. setItemAdvData sets the title and loads the image, then calls setImageDirection.
 * setImageDirection rewrites the RelativeLayout rules of the image and text containers each time.
 * A content_list value of "1" puts the image at the start; any other value puts it at the end.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AdvSmallImgWithDesHolder extends BaseViewHolder {

    NetImageViewX advImg;
    TextView advLabel;
    TextView advTitile;

    View txtLayout;
    View imgLayout;

    public AdvSmallImgWithDesHolder(View itemView) {
        super(itemView);

        advImg = (NetImageViewX) Utility.findViewById(itemView, R.id.advImg);
        advTitile = (TextView) Utility.findViewById(itemView, R.id.advTitile);
        advLabel = (TextView) Utility.findViewById(itemView, R.id.advLabel);
        txtLayout = Utility.findViewById(itemView, R.id.txtLayout);
        imgLayout = Utility.findViewById(itemView, R.id.imgLayout);
    }

    /**
     * A null ad still gets the placeholder image and the layout direction, but the title is left
     * unchanged.
     */
    public void setItemAdvData(IAdResultItem adVResultData) {
        if (adVResultData != null) {
            advTitile.setText(adVResultData.getAdTitle());
        }
        advImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        advImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        if (adVResultData != null) {
            advImg.load(adVResultData.getSrcUrl());
        }

        // Calling equals on the literal means a null content_list gives false, placing the image
        // at the end, rather than throwing.
        setImageDirection("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list()));
    }

    /**
     * Both branches remove the opposite side's rules before adding their own, because a recycled
     * row keeps rules from its previous bind and conflicting anchors would otherwise coexist.
     */
    protected final void setImageDirection(boolean isNormal) {

        RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) txtLayout.getLayoutParams();

        int padding = itemView.getResources().getDimensionPixelSize(R.dimen.dime_eight);
        if (isNormal) {
            imgLp.alignWithParent = true;
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_START);
            imgLp.removeRule(RelativeLayout.END_OF);
            imgLp.removeRule(RelativeLayout.ALIGN_PARENT_END);

            textLp.removeRule(RelativeLayout.START_OF);
            // A rule value of 0 means no anchor is set, so the END_OF anchor to imgLayout is added
            // only when missing.
            if (textLp.getRules()[RelativeLayout.END_OF] == 0) {
                textLp.addRule(RelativeLayout.END_OF, R.id.imgLayout);
            }
            // The gap sits on the side facing the other view: here the text gets the start margin
            // and the image gets none.
            textLp.setMarginStart(padding);
            imgLp.setMarginStart(0);
        } else {
            imgLp.alignWithParent = true;
            imgLp.addRule(RelativeLayout.ALIGN_PARENT_END);
            imgLp.removeRule(RelativeLayout.END_OF);
            imgLp.removeRule(RelativeLayout.ALIGN_PARENT_START);

            textLp.removeRule(RelativeLayout.END_OF);
            // Mirrors the normal branch, with the text anchored before imgLayout when no START_OF
            // anchor exists yet.
            if (textLp.getRules()[RelativeLayout.START_OF] == 0) {
                textLp.addRule(RelativeLayout.START_OF, R.id.imgLayout);
            }
            textLp.setMarginStart(0);
            // With the image at the end, its start margin forms the gap from the text.
            imgLp.setMarginStart(padding);
        }
        // Setting the params back makes both views request a layout with the changed rules.
        txtLayout.setLayoutParams(textLp);
        imgLayout.setLayoutParams(imgLp);
    }

}
