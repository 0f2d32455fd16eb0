/*
 * A related-content strip that shows relative catalogs either as a three-column vertical grid or
 * as a horizontal list, depending on the style code given to the constructor. The constructor
 * applies the layout manager after the base class has set up the view, so mRootView and
 * mRecyclerView must already exist by then. onDataSuccess gives the catalogs to the RecyclerView
 * adapter and keeps the response's catalog list. A tap on a cell reaches onItemClick through the
 * adapter's click listener, and the catalog at the same position is then opened.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播回看
 */
public class ComponentLiveLookBackView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener
		, BaseRecyclerAdapter.ItemClickListener {

	/**
	 * Every style code except STYLE_GRID, this one included, gets the horizontal list in
	 * initManagerStyle.
	 */
	private static final int STYLE_HORIZONTAL =1013;
	private static final int STYLE_GRID =1007;  //网格


	private RecyclerView mRecyclerView;
	private RecommendComponentAdapter mAdapter;
	private int style;
	/**
	 * Set by onDataSuccess and indexed by the click handlers with the tapped adapter position, so
	 * clicks only work after a successful load.
	 */
	private ArrayList<CatalogItem> mCatalogItem;

	/**
	 * initManagerStyle needs mRecyclerView, so the layout manager can only be set here after
	 * super(context) has returned.
	 */
	public ComponentLiveLookBackView(Context context, int style) {
		super(context);
		this.style = style;
		initManagerStyle();
	}

	@Override
	public int setLayoutRes() {
		return R.layout.component_related_column;
	}

	@Override
	public void initOtherViews() {
		// Wires the adapter and click callback but no layout manager; initManagerStyle adds that
		// once the style is known.
		mRecyclerView = Utility.findViewById(mRootView, R.id.recycler_view_recommended_column_component);
		mAdapter = new RecommendComponentAdapter(getContext());
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setItemClickListener(this);


	}

	/**
	 * For style 1007 this builds a vertical grid with three columns. Any other code, for example
	 * 1013, gives a horizontal single row with dimen6 of left padding so the first cell is inset.
	 */
	private void initManagerStyle() {

		if (this.style == STYLE_GRID) {
			GridLayoutManager gridLayoutManager = new GridLayoutManager(mRootView.getContext(), 3);
			gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(gridLayoutManager);
		} else {
			int paddingLeaft = (int) getResources().getDimension(R.dimen.dimen6);
			mRecyclerView.setPadding(paddingLeaft, 0, 0, 0);
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootView.getContext());
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecyclerView.setLayoutManager(linearLayoutManager);
		}
	}

	@Override
	public void onDataSuccess(ArticleListData article) {
		// The view is only shown when the response succeeded and has at least one relative
		// catalog. Otherwise visibility is left as it was.
		if (article.state && article.mRelativecatalogs.size() > 0) {
			this.setVisibility(View.VISIBLE);
			mRootView.setVisibility(View.VISIBLE);
			// Stores the response's catalog list for the click handlers, while the adapter shows
			// mRelativecatalogs.
			mCatalogItem = article.mCatalogItem;
			mAdapter.setData(article.mRelativecatalogs);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataFault(Object error) {

	}

	/**
	 * AdapterView 的Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same lookup as the RecyclerView callback below, for callers that use this view as an
		// AdapterView listener.
		ArticleItem item = mAdapter.getItem(position);
		CatalogItem catalogItem = mCatalogItem.get(position);
		NewsItemClickUtils.OpenItemNewsHandle(getContext(), catalogItem.getCatalogStyle(), catalogItem, new CatalogItem());
	}

	@Override
	public void onItemClick(int position, boolean isClick, BaseRecyclerAdapter parent) {

		ArticleItem item = mAdapter.getItem(position);
		// position comes from the adapter row, so mCatalogItem must hold at least as many entries
		// as the adapter data.
		CatalogItem catalogItem = mCatalogItem.get(position);
		NewsItemClickUtils.OpenItemNewsHandle(getContext(), catalogItem.getCatalogStyle(), catalogItem, new CatalogItem());


	}

	/**
	 * A ListView adapter over its own copy of the articles, rendered with the related_column_item
	 * layout.
	 */
	public class RelatedAdapter extends BaseAdapter {
		List<ArticleItem> articleList = new ArrayList<ArticleItem>();
		Context mContext;

		public RelatedAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return articleList.size();
		}

		/**
		 * Clears and then copies, so later changes to the caller's list do not reach this adapter,
		 * and passing an empty list empties it.
		 */
		public void setArticleList(List<ArticleItem> articleList) {
			this.articleList.clear();
			this.articleList.addAll(articleList);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return articleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convert, ViewGroup parent) {
			// Reuses the recycled row when one is given and only inflates when convert is null.
			if (convert == null) {
				convert = View.inflate(mContext, R.layout.related_column_item, null);
			}
			NetImageViewX image = (NetImageViewX) convert.findViewById(R.id.relatedColumnImage);
			TextView title = (TextView) convert.findViewById(R.id.relatedColumnTitle);
			image.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
			image.load(articleList.get(position).getLogo());
			PayTipsUtilsKt.payTips(title, mContext.getResources().getText(R.string.pay_a_pei), articleList.get(position), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
			return convert;
		}
	}

	/****
	 * 适配器ViewHolder
	 */
	private class RecommendComponentViewHolder extends RecyclerView.ViewHolder {
		public RecommendComponentViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Finds the child views on every bind instead of caching them in fields.
		 */
		public void onBindViewHolder(ArticleItem articleItem) {

			ImageView image = (ImageView) itemView.findViewById(R.id.relatedColumnImage);
			TextView title = (TextView) itemView.findViewById(R.id.relatedColumnTitle);

			CardView cardView = itemView.findViewById(R.id.card_view);

			AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext());
			// The card corners are only flattened when the server config says cards are not round;
			// otherwise the layout's radius is kept.
			if (!appServerConfigInfo.isRound()) {
				cardView.setRadius(0);
			}
			Drawable defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

			FunKt.load(image,articleItem.getLogo(),defaultImageLoadDrawable);

			title.setText(articleItem.getTitle());
			PayTipsUtilsKt.payTips(title, itemView.getContext().getResources().getText(R.string.pay_a_pei), articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

		}
	}

	/***
	 * 适配器
	 */
	private class RecommendComponentAdapter extends BaseRecyclerAdapter<ArticleItem> {

		public RecommendComponentAdapter(Context context) {
			super(context);
		}

		public RecommendComponentAdapter(List<ArticleItem> data, Context context) {
			super(data, context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(ComponentLiveLookBackView.this.getContext()).inflate(R.layout.related_column_item, parent, false);
			return new RecommendComponentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof RecommendComponentViewHolder) {
				RecommendComponentViewHolder componentViewHolder = (RecommendComponentViewHolder) holder;
				// The listener captures the position at bind time and always reports isClick as
				// true.
				componentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(position, true, RecommendComponentAdapter.this);
						}
					}
				});
				componentViewHolder.onBindViewHolder(getData().get(position));
			}
		}

	}

}
