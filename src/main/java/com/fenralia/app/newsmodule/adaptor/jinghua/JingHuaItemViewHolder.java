/*
 * Binds one catalog section row: its name, a "more" click handler, a side bar coloured from the
 * app server config, and an embedded grid of the section's articles. The grid's adapter is created
 * on the first bind and kept in the grid's tag. Later binds of a recycled row only swap that
 * adapter's article list and the grid's click listener, then refresh the grid.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.widget.EmbedGridView;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class JingHuaItemViewHolder extends BaseViewHolder {

	public final ImageView leftImgView;
	public final TextView catalogName;
	public final TextView moreNews;
	public final EmbedGridView jinghuaItemGridView;

	public View jinghua_list_title;

	public JingHuaItemViewHolder(View convertView){
		super(convertView);

		leftImgView = (ImageView) convertView.findViewById(R.id.leftImgView);
		catalogName = (TextView) convertView.findViewById(R.id.catalogName);
		moreNews = (TextView) convertView.findViewById(R.id.moreNews);

		jinghuaItemGridView = (EmbedGridView) convertView.findViewById(R.id.jinghuaItemGridView);
		jinghua_list_title = convertView.findViewById(R.id.jinghua_list_title);
	}
	protected Handler handler = new Handler();
	public void setItemJingHuaData(JingHuaItem item, Context mContext) {
		catalogName.setText(item.catalogItem.getCatname());

		MoreListener moreListener = new MoreListener(item.catalogItem);
		moreNews.setOnClickListener(moreListener);
		// Color.parseColor throws IllegalArgumentException when the configured string is not a
		// colour format it accepts, such as #RRGGBB.
		String color = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor();
		int parseColor = Color.parseColor(color);
		leftImgView.setBackgroundColor(parseColor);
		
		if(jinghuaItemGridView.getTag() == null) {
			JingHuaGridItemAdaptor jingHuaGridItemAdaptor = new JingHuaGridItemAdaptor(mContext);
			jinghuaItemGridView.setTag(jingHuaGridItemAdaptor);
			jinghuaItemGridView.setAdapter(jingHuaGridItemAdaptor);
		}
		
		JingHuaGridItemAdaptor adaptor = (JingHuaGridItemAdaptor) jinghuaItemGridView.getTag();
		adaptor.setListContentData(item.articleItems);
		jinghuaItemGridView.setOnItemClickListener(new GridItemListener(item.articleItems,item.catalogItem));
		// Invalidating the data set tells the grid its old cells are stale. The delayed runnable
		// then forces one more redraw and layout of the grid 1200 ms after binding.
		adaptor.notifyDataSetInvalidated();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jinghuaItemGridView.invalidate();
				jinghuaItemGridView.requestLayout();
			}
		}, 1200);
	}

}
