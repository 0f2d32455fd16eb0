/*
 * Binds an article into a horizontal topic card: a pay label on the title, a rounded logo, and for
 * live types a status badge. The badge's text, background and play animation follow liveStatus.
 * The owning adapter inflates the layout, sizes the logo and calls setData on every bind.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

public class HorionalTopicItemHolder extends RecyclerView.ViewHolder {


	/**
	 * 标签文字
	 */
	TextView stateText;

	TextView itemTitle;

	TextView timeLabel;


	/**
	 * Optional status badge; when the layout lacks it, setData skips all live handling.
	 */
	LinearLayout liveTag;

	/**
	 * 是否小样式
	 */
	public boolean isSmall;
	CornerBlurView itemLogo;
	ReadPlayView2 playView;

	public HorionalTopicItemHolder(View itemview){
		super(itemview);
		itemTitle=itemview.findViewById(R.id.itemTitle);
		itemLogo=itemview.findViewById(R.id.itemLogo);
		timeLabel=itemview.findViewById(R.id.timeLabel);
		liveTag=itemview.findViewById(R.id.stateLayout);

		playView=itemview.findViewById(R.id.readPlayView);
		this.stateText=(TextView) itemview.findViewById(R.id.stateText);
	}

	public void setData(ArticleItem item){
		PayTipsUtilsKt.payTips(itemTitle,itemView.getResources().getText(R.string.pay_a_pei),item,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
		if(timeLabel!=null)timeLabel.setVisibility(View.GONE);
		// Logo corner radius is the dimen2 size in pixels when isSmall is set and 12 otherwise, so
		// isSmall must be set before setData.
		itemLogo.load(item.getLogo(),isSmall?itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen2):12);
		if(liveTag!=null) {
			// Types 3 and 15 show the badge. Inside this branch playView and stateText are used
			// without null checks, so any layout that has stateLayout must have both.
			if(item.getType()== 3 || item.getType()== 15) {
				liveTag.setVisibility(View.VISIBLE);
				Context context = liveTag.getContext();
				switch (item.liveStatus) {
					// Status 0 is a reservation, 1 is live with the white play indicator started,
					// 2 has ended, and 3 is a replay. Only status 1 shows playView.
					case 0:
						playView.setVisibility(View.GONE);
						stateText.setText("预约");
						liveTag.setBackground(ContextCompat.getDrawable(context,R.drawable.live_living_tag_bg));
						break;
					case 1:

						stateText.setText("直播中");

						playView.setVisibility(View.VISIBLE);
						playView.setPaintColor(0xFFFFFFFF);
						playView.start();
						liveTag.setBackground(ContextCompat.getDrawable(context,R.drawable.live_living_tag_bg));
						break;
					case 2:
						stateText.setText("直播结束");
						playView.setVisibility(View.GONE);
						liveTag.setBackground(ContextCompat.getDrawable(context,R.drawable.live_finish_tag_bg));
						break;
					case 3:
						playView.setVisibility(View.GONE);
						stateText.setText("直播回放");
						liveTag.setBackground(ContextCompat.getDrawable(context,R.drawable.live_back_tag_bg));
						break;
				}
			}else if(liveTag!=null)liveTag.setVisibility(View.GONE);
		}
	}
}
