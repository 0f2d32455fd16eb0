/*
 * Binds the third activity row style: the title through payTips, the slide picture, and a
 * start–end date range read from the item's raw JSON, where times are in seconds. Unlike style 1
 * it has no state badge, so the range is shown whatever the current time.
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
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ActivityStyle3ViewHolder extends BaseStyleViewHolder{
	public TextView newsTitile;
	public TextView actvity_date;
	public CornerBlurView guideImg;
	public View imgLayout;

	SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public ActivityStyle3ViewHolder(View itemView) {
		super(itemView);
		newsTitile = (TextView) Utility.findViewById(itemView,R.id.newsTitile);
		actvity_date = (TextView) Utility.findViewById(itemView,R.id.actvity_date);
		imgLayout = Utility.findViewById(itemView,R.id.imgLayout);
		guideImg = (CornerBlurView) Utility.findViewById(itemView,R.id.guideImg);
	}

	public void setData(ArticleItem item){
		PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item,
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
				itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
		// Title and picture are bound before the try, so a failure reading the dates leaves only
		// the date text stale.
		guideImg.load(item.getSlidePic(), true);
		try {
			JSONObject jsonObject = item.orginDataObject;
			// A missing key gives 0, which formats as the epoch date in the default time zone
			// (1970-01-01 in UTC).
			long startTime = jsonObject.optLong("startTime") * 1000;
			long endTime = jsonObject.optLong("endTime") * 1000;
			Date startDate = new Date(startTime);
			Date endDate = new Date(endTime);
			String startTimeStr = mDateFormat.format(startDate);
			String endTimeStr = mDateFormat.format(endDate);
			String result = startTimeStr + " " + "—" + " " + endTimeStr;
			actvity_date.setText(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void resizeImgLayout(int w) {
		ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
		// Height is the width divided by 2.4, truncated: a width of 1000 px gives 416.
		layoutParams.height = (int) (w / 2.4f);
		imgLayout.setLayoutParams(layoutParams);
		// postInvalidate queues a redraw and may be called from any thread.
		imgLayout.postInvalidate();
	}
}
