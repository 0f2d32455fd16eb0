/*
 * Binds the second activity row style. The title is passed through payTips with the pay label
 * string and sizes read from resources, and the image loads the item's slide picture.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;

public class ActivityStyle2ViewHolder extends BaseStyleViewHolder{

	public TextView newsTitile;
	public TextView actvity_date;
	public CornerBlurView guideImg;

	public ActivityStyle2ViewHolder(View itemView) {
		super(itemView);
		newsTitile = (TextView) Utility.findViewById(itemView,R.id.newsTitile);
		actvity_date = (TextView) Utility.findViewById(itemView,R.id.actvity_date);
		guideImg = (CornerBlurView) Utility.findViewById(itemView,R.id.guideImg);
	}

	public void setData(ArticleItem item){
		PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item,
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

		// Loads the slide picture, whereas style 1 loads the list picture.
		guideImg.load(item.getSlidePic(), true);
	}
}
