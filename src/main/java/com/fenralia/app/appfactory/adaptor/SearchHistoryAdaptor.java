/*
 * Lists saved search history entries, one text row each, in the layout returned by getLayoutResID,
 * with a divider under every row except the last.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.newsmodule.model.SearchHistoryItem;

import java.util.List;

public class SearchHistoryAdaptor extends BaseAdaptor<SearchHistoryItem> implements InterfaceLayout {

	public SearchHistoryAdaptor(Context context, List<SearchHistoryItem> list) {
		super(context, list);
	}

	/**
	 * Sets neither context nor list; getView inflates with mContext, so one must be present before
	 * rows are drawn.
	 */
	public SearchHistoryAdaptor() {
	}

	@Override
	public int getLayoutResID() {
		return R.layout.adaptor_search_history;
	}

	public SearchHistoryAdaptor(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation goes through getLayoutResID, so a subclass overriding it changes the row
			// layout here as well.
			convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
		}
		TextView historyItem = Utility.findViewById(convertView, R.id.historyItem);
		historyItem.setText(getItem(position).getData());
		View viewById = Utility.findViewById(convertView, R.id.listDivider);
		// Visibility is set in both branches because a recycled row may have been the last one;
		// e.g. with 3 entries only position 2 hides its divider.
		if (position == getCount() - 1) {
			viewById.setVisibility(View.GONE);
		} else {
			viewById.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
