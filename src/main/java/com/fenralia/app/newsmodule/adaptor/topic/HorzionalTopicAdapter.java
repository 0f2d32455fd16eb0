/*
 * Adapter for horizontal topic cards. It inflates each row, sizes the logo so two cards fit across
 * the screen, and stores the article on the row as a tag. A tap on the row opens that article
 * through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class HorzionalTopicAdapter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {

	/**
	 * Catalog context passed to the click handler together with the tapped article; the caller
	 * sets it.
	 */
	public CatalogItem catalogItem;



	public HorzionalTopicAdapter(List<ArticleItem> mitems, Context c) {
		super(mitems, c);
	}



	public HorzionalTopicAdapter(Context c) {

		super(c);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		HorionalTopicItemHolder viewholder = new HorionalTopicItemHolder(LayoutInflater.from(context).inflate(R.layout.horizonaltopicstyleitem, parent, false));

		// The adapter itself is the one listener for every row; the bound item reaches it through
		// the view tag.
		viewholder.itemView.setOnClickListener(this);
		return viewholder;
	}

	/**
	 * Cached logo width in pixels; 0 means it has not been computed yet, so it is worked out on
	 * the first bind and reused.
	 */
	public int singleWidth = 0;


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		HorionalTopicItemHolder ihoder = (HorionalTopicItemHolder) holder;

		if(singleWidth==0) {

			// Screen width minus two dimen8 and two dimen14 margins, then halved. For example,
			// 1080px with 24px and 42px margins gives (1080-48-84)/2 = 474, and the height becomes
			// 474*107/160 = 316 in integer math.
			singleWidth = Utility.getScreenSize(context)[0] -
					context.getResources().getDimensionPixelSize(R.dimen.dimen8)*2-
					context.getResources().getDimensionPixelSize(R.dimen.dimen14)*2;
			singleWidth = singleWidth / 2 ;

		}
		ViewGroup.LayoutParams params=ihoder.itemLogo.getLayoutParams();
		params.width = singleWidth;
		params.height = singleWidth*107/160;
		ihoder.itemLogo.setLayoutParams(params);

		// The tag must be set here because onClick reads the item back from it.
		holder.itemView.setTag(getItem(position));

		ihoder.setData(getItem(position));
	}

	@Override
	public void onClick(View view) {
		ArticleItem item=(ArticleItem) view.getTag();

		NewsItemClickUtils.OpenItemNewsHandle(context,item.getType(), item, catalogItem);
	}
}
