/*
 * Lists a catalog's albums in an expandable list with two groups, video then audio, labelled from
 * string resources. onCreate restores saved arguments, creates the group and child collections,
 * and builds an AlbumListDataInvoker. initView binds the adapter to those same collections, reads
 * id and catalog from fragment arguments or the restored bundle, and wires the clicks. onRefresh
 * starts either an LBS location refresh or doRefresh, which asks for page 1 with 100 items;
 * useCache replays a cached page 1 when the list is empty. BaseAlbumListDataInvokeCallBack
 * rebuilds both groups and expands the non-empty ones on success, while fault rolls back paging
 * and picks a state view.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.fenralia.app.newsmodule.fragment.BaseExpandListFragment;
import com.fenralia.app.newsmodule.utils.AlbumListDataInvoker;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专辑列表fragment，分视频、音频两组显示
 */

public class VodAlbumListFragment extends BaseExpandListFragment<VodAlbumNewsListItemAdapter,List<String>, Map<String, List<CatalogItem>>,String, CatalogItem>
{
	/**
	 * Created in initDataInvoker, called from onCreate, and destroyed and nulled in onDestroy.
	 */
	protected AlbumListDataInvoker dataInvoker;

	protected VodAlbumListFragment.BaseDataInvokeCallBack dataCallback;
	protected CatalogItem catalogItem;
	protected Bundle arguments = null;
	public static final String HAVE_BANNER = "1";
	protected String catalogID;

	protected void initDataInvoker() {
		dataCallback = new BaseAlbumListDataInvokeCallBack();
		dataInvoker = new AlbumListDataInvoker(dataCallback);
	}

	/**
	 * The first onRefresh always goes straight to doRefresh and clears this flag; only later
	 * refreshes can take the LBS path.
	 */
	boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = savedInstanceState;

		// Arguments restored from the "SaveArgs" bundle are used in initView only when
		// getFragmentArguments returns null.
		if(bundle != null){

			arguments = bundle.getBundle("SaveArgs");
		}

		// LinkedHashMap keeps insertion order, so the video group stays ahead of the audio group.
		// The adapter is given these same instances at 253 and 254.
		childGropData = new LinkedHashMap<>();
		groupLabel = new ArrayList<>();

		initDataInvoker();
	}



	@Override
	public void initView()
	{
		attached = false;
		isLoading = false;
		pageNum = 1;
		loadingView = findViewById(R.id.mLoadingView);
		initStateView();
		loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				showStateView("loading",false);
				onRefresh();
			}
		});

		mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView,
				R.id.mCatalogContentItemListView);


		mCatalogContentItemListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group taps, so tapping a header never expands or
				// collapses it; expansion is set only by the loop at the end of success.
				return true;
			}
		});
		mCatalogContentItemListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int positionGroup, int positionChild, long l) {
				CatalogItem catalogItem =  adaptor.getChild(positionGroup, positionChild);
				if(catalogItem!=null){
					NewsItemClickUtils.OpenItemNewsHandle(getActivity(),catalogItem.getCatalogStyle(),catalogItem,VodAlbumListFragment.this.catalogItem);

				}
				return false;
			}
		});
		mEmptyContent = findViewById(R.id.mEmptyContent);




		adaptor = new VodAlbumNewsListItemAdapter(getActivity());
		adaptor.setBaseExpandableListParents(groupLabel);
		adaptor.setBaseExpandableLisChilds(childGropData);


		// Fragment arguments win over the restored bundle and also replace it, so they are the
		// ones kept in arguments.
		if (getFragmentArguments() != null) {
			arguments = getFragmentArguments();
			catalogID = getFragmentArguments().getString("id");
			catalogItem = getFragmentArguments().getParcelable("catalog");
		}else if(arguments != null){
			catalogID = arguments.getString("id");
			catalogItem = arguments.getParcelable("catalog");
		}

		adaptor.catalogItem = catalogItem;

		addLBSChosoeHeader(catalogItem);

		mCatalogContentItemListView.addHeaderView(headerViewContainer);
		// The same catalogItem goes to the adapter, the LBS header and the component styles, so
		// they all share one navigation context.
		componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;

		refreshLayout.setEnableRefresh(true);
		// Load-more stays off because one request with page size 100 loads the whole album list.
		refreshLayout.setEnableLoadMore(false);

		mCatalogContentItemListView.setAdapter(adaptor);
		mEmptyContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showStateView("loading",false);
				onRefresh();
			}
		});

		setRefreshLayoutColor(refreshLayout,getNavigate());
	}

	@Override
	public Navigate getNavigate() {
		if(catalogItem !=null && catalogItem.getNavigate()!=null){
			return catalogItem.getNavigate();
		}else {
			return super.getNavigate();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(dataInvoker != null){
			dataInvoker.destory();
			dataInvoker = null;
		}

		attached = false;
		if(componetContainer!=null){
			componetContainer.dispose();
		}
		componetContainer = null;
	}


	@Override
	public int getLayoutResID() {
		return R.layout.fragment_ablum_list;
	}

	public void CatalogListContentPagerFragment()
	{
	}

	@Override
	public void onRefresh() {

        // An LBS update is needed only when location is in auto mode and GPS is on.
        boolean needUpateLBS = new AppConfig(getActivity()).lbsIsAutoMode() && Utility.gpsIsOpen(getActivity());


        // The location path is taken only when the catalog has an LBS item, this is not the first
        // refresh and an update is needed; in every other case the list reloads directly.
        if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && needUpateLBS) {
            new LBSRefreshLocation(VodAlbumListFragment.this).start(getActivity());
        } else {
			isFirst = false;
            doRefresh();
        }
    }


	public final void doRefresh()
	{
		super.doRefresh();
		// super.doRefresh still runs before the isLoading guard, so a refresh during a pending
		// request only skips the new request.
		if (isLoading)  return;
		isLoading = true;
		pageNum = 1;
		if (mCatalogContentItemListView != null)
		{
			Log.w("APPTAG", "onFresh");
			getNewsListData();
		}
	}

	@Override
	public void useCache() {
		if(mCatalogContentItemListView != null){
			// The cached page is replayed through dataCallback only when the adapter's children
			// map is empty and a cache entry exists for catalogID. Otherwise, including when the
			// map is null, a normal refresh runs.
			AlbumListData album = CacheDataKt.readData(this, catalogID, AlbumListData.class);
			if ((adaptor !=null)&&(adaptor.getBaseExpandableLisChilds()!=null)){
				if(adaptor.getBaseExpandableLisChilds().size()==0 && dataCallback!=null && album!=null){
					Log.w("APPTAG", "useCache");
					dataCallback.success(album);
				}else {
					onRefresh();
				}
			}else {
				onRefresh();
			}
		}
	}

	protected void getNewsListData()
	{
		dataInvoker.getArticleListById(catalogID,pageNum,100);
	}

	@Override
	public void onLoadMore() {
		// pageNum is raised before the request, and fault steps it back if the request fails.
		if (isLoading) return;
		isLoading = true;
		pageNum++;
		getNewsListData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("id", catalogID);
		outState.putParcelable("catalog", catalogItem);
		super.onSaveInstanceState(outState);
	}

	public abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T>
	{

		@Override
		public void fault(Object msg) {
			isLoading = false;
			// A failed load-more steps pageNum back; a failed page 1 leaves it at 1.
			if (pageNum > 1) {
				pageNum--;
			}

			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();

			// An error is shown only when nothing is displayed: a null msg means noContent,
			// anything else means network. With content present the old rows stay and the state
			// view closes.
			if ((adaptor != null) && ((adaptor.getBaseExpandableLisChilds() == null) || (adaptor.getBaseExpandableLisChilds().size() == 0) ))
			{
				if(msg == null){
					showStateView("noContent",false);
				}else {
					showStateView("network",false);
				}
			}else {

				closeStateView();
			}
		}
	}

	public class BaseAlbumListDataInvokeCallBack extends VodAlbumListFragment.BaseDataInvokeCallBack<AlbumListData>
	{

		@Override
		public void success(AlbumListData result) {

			if (adaptor == null)
				return;
			//数据请求状态
			isLoading = false;
			if (pageNum == 1)
			{
				// Only page 1 is cached, as the raw JSON text stored under catalogID, which
				// useCache later reads back as AlbumListData.
				CacheDataKt.saveData(VodAlbumListFragment.this, catalogID, result.orginData + "");
			}



			// For example, currentPage 1 and lastPage 3 keep load-more open, while currentPage 3
			// and lastPage 3 end it.
			if (result.currentPage < result.lastPage)
			{
				refreshLayout.finishLoadMore();
			} else
			{
				refreshLayout.finishLoadMoreWithNoMoreData();
			}

			// optJSONObject gives null when "data" is missing or not an object, and that null is
			// what haveFloatField then receives.
			JSONObject obj = result.orginData.optJSONObject("data");

			if (pageNum == 1) {
				if (FloatButtonGroup.haveFloatField(obj)) {
					initFloatWin(obj);
				} else {
					hideFloatWin();
				}
			}

			if (pageNum == 1) {
				refreshLayout.finishRefresh();
				{
					if(adaptor.getBaseExpandableListParents()!=null)
					{
						adaptor.getBaseExpandableListParents().clear();
					}

					if(adaptor.getBaseExpandableLisChilds()!=null)
					{
						adaptor.getBaseExpandableLisChilds().clear();
					}
					// On page 1 the header components are replaced from result.componentItems
					// after the adapter's collections are emptied.
					componetContainer.updateComponent(result.componentItems);
				}
			}

					// Both groups are rebuilt on every success, whatever the page, so a later page
					// replaces the video and audio lists rather than adding to them.
					childGropData.clear();
					groupLabel.clear();
                   adaptor.groupOpend = result.isOpenedGroup();

					String videoStr = getResources().getString(R.string.vodalbum_video);
					groupLabel.add(videoStr);
					childGropData.put(videoStr, result.videoList);

					String audioStr = getResources().getString(R.string.vodalbum_audio);
					groupLabel.add(audioStr);
					childGropData.put(audioStr, result.audioList);

					adaptor.setBaseExpandableListParents(groupLabel);
					adaptor.setBaseExpandableLisChilds(childGropData);

				adaptor.notifyDataSetChanged();
				closeStateView();
			if (childGropData.size() == 0)
			{
				showStateView("noContent",false);
			}

				/***
				 * 展开有子项的分组
				 */
			for (int i = 0; i < adaptor.getGroupCount(); i++) {

				// Only groups with children are expanded, so an empty video or audio list leaves
				// its group collapsed.
				if (adaptor.getChildrenCount(i) > 0) {
					mCatalogContentItemListView.expandGroup(i);
				}
			}
		}
	}
}
