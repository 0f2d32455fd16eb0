/*
 * Binds the fourth activity row style: a title through payTips and an icon loaded from the item's
 * slide picture. A helper sets the icon's height from a given width.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityStyle4ViewHolder extends BaseStyleViewHolder {
	public TextView tvTitle;

	public CornerBlurView itemIcon;

	SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public ActivityStyle4ViewHolder(View itemView) {
		super(itemView);
		itemIcon = (CornerBlurView) Utility.findViewById(itemView, R.id.itemIcon);
		tvTitle = (TextView) Utility.findViewById(itemView, R.id.tvtitle);
	}

	public void setData(ArticleItem item) {
		PayTipsUtilsKt.payTips(tvTitle, itemView.getResources().getText(R.string.pay_a_pei), item,
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

		// Uses the one-argument load, while the other styles pass true as a second argument.
		itemIcon.load(item.getSlidePic());
	}

	protected void resizeImgLayout(int w) {
		ViewGroup.LayoutParams layoutParams = itemIcon.getLayoutParams();
		// Height is the width divided by 2.7692308, truncated to int: a width of 1000 px gives
		// 361.
		layoutParams.height = (int) (w / 2.7692308f);
		itemIcon.setLayoutParams(layoutParams);
		itemIcon.postInvalidate();
	}
}
