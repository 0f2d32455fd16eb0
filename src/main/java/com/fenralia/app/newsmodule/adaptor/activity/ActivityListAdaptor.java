/*
 * Binds activity articles to rows of an Android list adapter. Each position gets one of five view
 * types, and a layout is inflated for that type when no recycled row is passed in. A holder cached
 * in the row's tag then fills the row. Advertisement items always get the ad type. All other items
 * share one type taken from defaultStyle, which is set from the catalog's style when a CatalogItem
 * is given.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;

public class ActivityListAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {
	/**
	 * Catalog-wide style code from ActivityListStyle.DefaultStyle. The constructors without a
	 * CatalogItem keep DefaultStyle2.
	 */
	public int defaultStyle = ActivityListStyle.DefaultStyle.DefaultStyle2;
	public ActivityListAdaptor() {
	}

	public ActivityListAdaptor(Context context) {
		super(context);
	}

	public ActivityListAdaptor(Context context, CatalogItem catalogItem) {
		this(context);
		this.catalogItem = catalogItem;
		// Runs after catalogItem is assigned, so it reads the catalog just passed in.
		setupStyle();
	}

	public void setupStyle() {
		// A null catalog falls back to DefaultStyle1, not to the field's DefaultStyle2
		// initializer. A catalog value outside 0..3 later hits the default branch of
		// getItemViewType and renders as style 1.
		defaultStyle = catalogItem != null ? catalogItem.getCatalogStyle() : ActivityListStyle.DefaultStyle.DefaultStyle1;
	}

	@Override
	public int getViewTypeCount() {
		// Type indexes run 0..4 and AdStyle is the highest, so the count is 5. Adding a type with
		// a larger index requires raising this count.
		return ActivityListStyle.ItemTypeStyleIndex.AdStyle + 1;
	}

	@Override
	public int getLayoutResID() {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		// The list hands back a recycled row only for the same view type, so a reused view always
		// matches the holder cast in setViewData.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflating with a null parent means the root layout params from the XML are not
			// applied to the row.
			convertView = inflater.inflate(getLayoutResID(getItemViewType(position)), null);
		}

		setViewData(getItem(position), convertView, position);
		return convertView;
	}

	public void setViewData(ArticleItem item, View convertView, int position) {
		// Each row view gets its holder once and keeps it in its tag, so later binds skip the view
		// lookups. The view type decides which holder class the tag holds.
		switch (getItemViewType(position)) {
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle1: {
				ActivityStyle1ViewHolder holder = (ActivityStyle1ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ActivityStyle1ViewHolder(convertView);
					convertView.setTag(holder);
				}
				holder.setData(item);
				break;
			}
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle2: {
				ActivityStyle2ViewHolder holder = (ActivityStyle2ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ActivityStyle2ViewHolder(convertView);
					convertView.setTag(holder);
				}
				holder.setData(item);
				break;
			}
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle3: {
				ActivityStyle3ViewHolder holder = (ActivityStyle3ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ActivityStyle3ViewHolder(convertView);
					convertView.setTag(holder);
				}
				holder.setData(item);
				break;
			}

			case ActivityListStyle.ItemTypeStyleIndex.AdStyle: {
				AdvStyleCollectionHolder holder = (AdvStyleCollectionHolder) convertView.getTag();
				if (holder == null) {
					holder = new AdvStyleCollectionHolder(convertView);
					convertView.setTag(holder);
				}
				holder.setItemAdvData(item);
				break;
			}

			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle4: {
				ActivityStyle4ViewHolder holder = (ActivityStyle4ViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new ActivityStyle4ViewHolder(convertView);
					convertView.setTag(holder);
				}
				holder.setData(item);
				break;
			}

		}

	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(getItem(position));
	}

	public int getItemViewType(ArticleItem item) {
		// 100861 marks an advertisement entry
		if (item.getType() == 100861) {
			return ActivityListStyle.ItemTypeStyleIndex.AdStyle;
		}
		// Example: defaultStyle 3 (DefaultStyle4) gives item type 3 and, through getLayoutResID,
		// the style4 layout. An unknown value such as 7 gives DefaultStyle1.
		switch (defaultStyle) {
			case ActivityListStyle.DefaultStyle.DefaultStyle2:
				return ActivityListStyle.ItemTypeStyleIndex.DefaultStyle2;
			case ActivityListStyle.DefaultStyle.DefaultStyle3:
				return ActivityListStyle.ItemTypeStyleIndex.DefaultStyle3;
			case ActivityListStyle.DefaultStyle.DefaultStyle4:
				return ActivityListStyle.ItemTypeStyleIndex.DefaultStyle4;
			default:
				return ActivityListStyle.ItemTypeStyleIndex.DefaultStyle1;
		}
	}

	public int getLayoutResID(int itemViewType) {
		switch (itemViewType) {
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle2:
				return R.layout.aappfactory_adaptor_activity_list_style2;
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle3:
				return R.layout.aappfactory_adaptor_activity_list_style3;
			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle4:
				return R.layout.aappfactory_adaptor_activity_list_style4;

			case ActivityListStyle.ItemTypeStyleIndex.AdStyle:
				return R.layout.aappfactory_itemliststyle_advitemstyle_collection;

			case ActivityListStyle.ItemTypeStyleIndex.DefaultStyle1:
			default:
				return R.layout.aappfactory_adaptor_activity_list_style1;
		}
	}
}
