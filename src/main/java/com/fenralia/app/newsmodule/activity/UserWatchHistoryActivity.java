/*
 * Shows the user's watch history as an expandable list grouped by date. The activity supplies only
 * the layout, the title from the "title" intent extra and the bar styling, and its nested fragment
 * does the work. On each resume, the fragment reads the stored read-news records on a background
 * task and parses each one into an ArticleItem. It files the items under a formatted date key,
 * then reverses both the group order and the item order inside each group. setData then runs on
 * the main thread and either shows the empty state or binds the adapter, expands the groups and
 * sends child clicks to the shared news opener.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.watchhistory.DiffrentDateWatchAdaptorX;
import com.fenralia.app.newsmodule.model.DiffrentDateWatchData;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;

public class UserWatchHistoryActivity extends BaseBackActivity {
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_watchlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected String getContent_show_top_color() {
		// Paints the title bar white as a side effect, then returns the dark grey used for the top
		// content on that white bar.
		mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
		return "#333333";
	}

	@Override
	public int getStatusBarColor() {
		return -1;
	}

	@Override
	protected boolean whenOfflineFinishPage() {
		return true;
	}

	public static class UserWatchHistoryFragment extends BaseNavigateFragment {
		ExpandableListView watchHistoryList;
		View emptyTips;
		@Override
		public int getLayoutResID() {
			return R.layout.aappfactory_fragment_watchlist;
		}

		@Override
		public void initView() {
			watchHistoryList = (ExpandableListView) Utility.findViewById(mRootView,R.id.watchHistoryList);
			emptyTips = Utility.findViewById(mRootView,R.id.emptyTips);
			watchHistoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning true marks group clicks as handled, so tapping a header never
					// collapses or expands a group, and groups stay as setData expanded them.
					return true;
				}
			});

			loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
			showStateView("loading", false);
		}

		@Override
		public void onResume() {
			super.onResume();
			//观看历史
			getWathcHistory();
		}

		protected void getWathcHistory() {

			// Each call starts a new task on its own cached thread pool. parentTitle and childData
			// belong to that task instance: doInBackground fills them and onPostExecute reads them
			// on the main thread.
			new AsyncTask<Void, Void, Void>(){
				ArrayList<String> parentTitle = new ArrayList<>();
				LinkedHashMap<String, List<ArticleItem>> childData = new LinkedHashMap<>();
				@Override
				protected Void doInBackground(Void... params) {
					List<CollectionUtils.ReadNewsItem> readNewsItems = CollectionUtils.getReadNewsItems(getActivity());
					LinkedHashMap<String, List<ArticleItem>> map = new LinkedHashMap<>();
					for(CollectionUtils.ReadNewsItem ri : readNewsItems){
						ArticleItem a = ArticleItem.parse(ri.newsContent);
						a.setCmsCustomStyle(null);
						VideoPlayHistory vph = VideoPlayHistory.parse(a.extendField+"");
						// extendField is parsed as a play record and then overwritten with that
						// record's time value.
						a.extendField = vph.time;
						// Items whose dates format to the same key share one group, and the
						// LinkedHashMap keeps the keys in the order they first appear in
						// readNewsItems.
						String key = DateParse.individualTime2(vph.date, null, getActivity());
						if (!map.containsKey(key)) {
							map.put(key, new ArrayList<>());
						}
						map.get(key).add(a);
					}
					parentTitle.clear();
					childData.clear();

					List<DiffrentDateWatchData> listDifferentData = new ArrayList<>();
					// Walk the dates newest-first
					for (ListIterator<Map.Entry<String, List<ArticleItem>>> it = new ArrayList<>(map.entrySet()).listIterator(map.size()); it.hasPrevious(); ) {
						Map.Entry<String, List<ArticleItem>> entry = it.previous();
						String date = entry.getKey();
						DiffrentDateWatchData model = new DiffrentDateWatchData();
						model.date = date;
						model.wacthData = entry.getValue();
						// Reverses the group's list in place, and childData stores this same list
						// object, so the adapter sees the reversed order.
						Collections.reverse(model.wacthData);
						listDifferentData.add(model);
						parentTitle.add(date);
						childData.put(date, model.wacthData);
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					setData(parentTitle, childData);
				}
			}.executeOnExecutor(Executors.newCachedThreadPool());

		}


		protected void setData(ArrayList<String> parentTitle,LinkedHashMap<String, List<ArticleItem>> childData) {
			// The task can finish after the fragment has detached, and without an activity the
			// views and resources below can't be used.
			if (getActivity() == null) return;
			if (parentTitle.size() == 0 || childData.size() == 0) {
				emptyTips.setVisibility(View.VISIBLE);
				showStateView("noContent",false);
				return;
			}
			closeStateView();
			final DiffrentDateWatchAdaptorX diffrentDateWatchAdaptor = new DiffrentDateWatchAdaptorX(parentTitle, childData, getActivity());
			watchHistoryList.setAdapter(diffrentDateWatchAdaptor);
			int groupCount = diffrentDateWatchAdaptor.getGroupCount();
			// Expands every group that has children, and since group clicks are consumed, every
			// item stays visible.
			for (int i = 0; i < groupCount; i++) {
				int childCount = diffrentDateWatchAdaptor.getChildrenCount(i);
				if (childCount > 0) {
					watchHistoryList.expandGroup(i);
				}
			}
			watchHistoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					ArticleItem item = diffrentDateWatchAdaptor.getChild(groupPosition, childPosition);
					CatalogItem catalogItem = new CatalogItem();
					// The opener gets a catalog built here from the item's cid and the
					// watch-history label, not the item's own catalog.
					catalogItem.setCatid(item.getCid() + "");
					catalogItem.setCatname(getResources().getString(R.string.mywatch_hostory));

					NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);

					return false;
				}
			});
		}
	}
}
