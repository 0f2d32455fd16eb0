/*
 * Shows the detail of one tip-off item inside BaoLiaoDetailActivity. Once the view exists,
 * getDetail requests the item by the id in the arguments. setData then fills the title, author,
 * time, text, location and reply, builds a media grid and the comment components, and reports a
 * click and a read. The loaded status and meta also go to the host, through the public consumer
 * and the activity's setArticleItem. Taps on grid cells come back through onClick, which opens the
 * video detail screen or an image gallery. Share taps use the articleItem that setData filled.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoDetailAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.BaoLiaoDetailData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.BaoLiaoDetailModel;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.zly.widget.CollapsedTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailFragment extends BaseFragment implements OnItemClickListener {
	/**
	 * Set by setData from the loaded detail; onClick reads its content and catalog name and passes
	 * it to the video screen, so grid clicks depend on a finished load.
	 */
	private BaoLiaoMeta meta;
	BaoLiaoDetailActivity activity;
	/**
	 * Filled in setData with title, summary, logo and share HTML URL, and used as the share
	 * payload in onItemClick; until a load succeeds it stays an empty ArticleItem.
	 */
	ArticleItem articleItem = new ArticleItem();
	/**
	 * Assigned by the host; after each load it receives the server status paired with the meta,
	 * and any exception it throws is printed without stopping rendering.
	 */
	public Consumer<Pair<Integer, BaoLiaoMeta>> consumer;
	/**
	 * Starts from the "status" argument, default 1, and is replaced by the meta's status in
	 * setData.
	 */
	int status;
	private RecyclerView mRecyclerView;
	private long articleId;
	private TextView mContent;
	private TextView mAddTime;
	private TextView tvReads;
	private TextView mNickName;
	private TextView mTitle;
	private LinearLayout mReplyLayout;
	private TextView mReplyUser;
	private TextView mLocation;
	private BaoLiaoDetailAdapter adapter;
	/**
	 * Created with three columns; setData changes the span count once the number of media cells is
	 * known.
	 */
	GridLayoutManager gridLayoutManager;
	protected CollapsedTextView mReply;
	/**
	 * The detail observer is created from this controller, so calling destory on it in
	 * onDestroyView releases the request.
	 */
	private final BaseController controller = new BaseController();

	@Override
	public int getLayoutResID() {
		return R.layout.baoliao_detail_frag_layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is hosted by any other activity, and
		// getArguments must be non-null.
		activity = (BaoLiaoDetailActivity) getActivity();
		articleId = getArguments().getLong("id");
		// A missing "status" argument falls back to 1; a missing "id" reads as 0 through
		// Bundle.getLong.
		status = getArguments().getInt("status", 1);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The request is issued every time the view is created, so a recreated view reloads the
		// detail.
		getDetail();
	}

	@Override
	public void initView() {
		initView(mRootView);
	}

	public void initView(View v) {
		mTitle = v.findViewById(R.id.title);
		mNickName = v.findViewById(R.id.nickName);
		mContent = v.findViewById(R.id.content);
		mAddTime = v.findViewById(R.id.addTime);
		tvReads = v.findViewById(R.id.tv_bao_liao_detail_reads);
		mLocation = v.findViewById(R.id.location);
		mReplyLayout = v.findViewById(R.id.replyLayout);
		mReply =  v.findViewById(R.id.mReplyText);
		mReplyUser = v.findViewById(R.id.replyUser);
		mRecyclerView = v.findViewById(R.id.mRecyclerView);
		// rootScroll is found through getView() rather than v; it is the scroll container given to
		// the adapter and, in commentList, to the component builder.
		View rootScroll = getView().findViewById(R.id.rootScroll);
		adapter = new BaoLiaoDetailAdapter(getActivity(), this, rootScroll);
		gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.addItemDecoration(new XdNineGridDivider(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen5)));
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) adapter.ondestory();
	}

	private void getDetail() {
		// The id is sent as a string; the JSON is parsed into BaoLiaoDetailModel, and
		// schedulersTransformer chooses the threads the observer runs on.
		DataInvokeUtil.getLanmeLorApi().getTipOffDetail(articleId+"")
				.compose(TransUtils.fastJSonTransform(BaoLiaoDetailModel.class))
				.compose(RxUtils.schedulersTransformer())
				.subscribe(controller.new BaseObserver<BaoLiaoDetailModel>() {
					@Override
					public void onNext(BaoLiaoDetailModel detailModel) {
						// Rendering happens only when state is true and both data and meta are
						// present; any other reply shows the host's "noContent" state.
						if (detailModel.isState() && detailModel.getData() != null && detailModel.getData()
								.getMeta() != null) {
							setData(detailModel.getData());
							closeActivityshowStateView();
						} else {
							showActivityStateView("noContent");
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						// Every error, including a parse failure, shows the "network" state.
						showActivityStateView("network");
					}
				});
	}

	/**
	 * When the fragment is detached, getActivity returns null and the instanceof check fails, so
	 * these helpers then do nothing.
	 */
	private void showActivityStateView(String emptyOrnetwork) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaoLiaoDetailActivity) {
			((BaoLiaoDetailActivity) activity).showStateView(emptyOrnetwork,false);
		}
	}

	private void closeActivityshowStateView() {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaoLiaoDetailActivity) {
			((BaoLiaoDetailActivity) activity).closeStateView();
		}
	}

	private void setData(BaoLiaoDetailData data) {
		meta = data.getMeta();
		if (data.getMeta() != null) {
			articleItem.setTitle(data.getMeta().getTitle());
			articleItem.setSummary(data.getMeta().getSummary());
			articleItem.setLogo(data.getMeta().getLogo());
			articleItem.setUrl(data.getMeta().getShareHtml());
		}
		// The server status replaces the argument value before the consumer sees it.
		status = data.getMeta().getStatus();
		try {
			if (consumer!=null) consumer.accept(Pair.create(status, data.getMeta()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or empty formatted hit count shows "0浏览"; addReads may later replace it with the
		// count returned by the server.
		String readNum = TextUtils.isEmpty(data.getMeta().getHitCount_format()) ? "0" : data.getMeta()
				.getHitCount_format();
		tvReads.setText(readNum+"浏览");
		((BaoLiaoDetailActivity) getActivity()).setArticleItem(data.getMeta());
		commentList(data,activity.getArticleItem());

		List<ImageGridItem> gridList = new ArrayList<>();
		// Only the first video entry is used. It is parsed as JSON and its "poster" becomes a
		// video cell, or "" when the key is absent. Malformed JSON drops the video cell.
		if (data.getMeta().getVideo() != null && data.getMeta().getVideo().size() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(data.getMeta().getVideo().get(0));
				String poster = jsonObject.optString("poster");
				gridList.add(new ImageGridItem(poster, true));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Images are appended after the video, so a video cell is always at index 0, which onClick
		// relies on.
		if (data.getMeta().getImage() != null) {
			for (String uri : data.getMeta().getImage()) {
				gridList.add(new ImageGridItem(uri, false));
			}
		}
		// A null catalog name becomes "", so the separator span then starts at index 1.
		String catalogName = data.getMeta().getCatalogName() == null ? "" : data.getMeta().getCatalogName();
		String title = data.getMeta().getTitle();
		SpannableStringBuilder  spannableStringBuilder = new SpannableStringBuilder();
		// The "\t\t\t" separator places the divider image on the second tab. For example, with a
		// catalog name of length 4, the span covers characters 5 to 6.
		spannableStringBuilder.append(catalogName).append("\t\t\t").append(title);
		Drawable dra = getResources().getDrawable(R.drawable.vertical_line);
		dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());//setbounds与图片大小一致
		spannableStringBuilder.setSpan(new ImageSpan(dra), catalogName.length()+1,catalogName.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mTitle.setText(spannableStringBuilder);
		mNickName.setText(data.getMeta().getNickName());
		mAddTime.setText(data.getMeta().getAddTime_format());
		mContent.setText(data.getMeta().getContent());
		// One cell gives one column; two or four give two columns, so four items form a 2x2 grid.
		// Zero, three or five or more use three columns, so five items form rows of 3 and 2.
		if (gridList.size() == 1) {
			gridLayoutManager.setSpanCount(gridList.size());
		} else if (gridList.size() == 2 || gridList.size() == 4) {
			gridLayoutManager.setSpanCount(2);
		} else {
			gridLayoutManager.setSpanCount(3);
		}
		// The adapter is given the final span count so its cells match the column layout.
		adapter.setSpancount(gridLayoutManager.getSpanCount());
		adapter.setGridList(gridList, meta);
		// An empty grid hides the RecyclerView; nothing here makes it visible again.
		if (gridList.size() == 0) {
			mRecyclerView.setVisibility(View.GONE);
		}
		// The location row is shown, with the "所在位置:" prefix, only when the location is non-empty.
		if (!TextUtils.isEmpty(data.getMeta().getLocation())) {
			mLocation.setText("所在位置:" + data.getMeta().getLocation());
			mLocation.setVisibility(View.VISIBLE);
		} else {
			mLocation.setVisibility(View.GONE);
		}

		mReply.setTipsColor(DefaultBgUtil.getTintColor(requireContext()));
		if (!TextUtils.isEmpty(data.getMeta().getReplyContent())) {
			mReply.setText(data.getMeta().getReplyContent());
			// Without a reply subject the label falls back to "回复:".
			if (TextUtils.isEmpty(data.getMeta().getReplySubject())) {
				mReplyUser.setText("回复:");
			} else {
				mReplyUser.setText(data.getMeta().getReplySubject());
			}
			mReplyLayout.setVisibility(View.VISIBLE);
		} else mReplyLayout.setVisibility(View.GONE);

		UserInfo user = UserInfo.getUserInfo(getContext());
		// Records a click for the current user with the article id, title and content.
		AcquisitionManager.getInstance().click(user, articleId+"", "", "", data.getMeta().getTitle(), data.getMeta().getContent());
		addReads(data.getMeta());
	}

	/**
	 * Sends read statistics for the meta id with arguments 1 and 5. On a successful reply it shows
	 * data.reads; an empty value keeps the earlier count, and a missing data object throws and is
	 * caught.
	 */
	private void addReads(BaoLiaoMeta meta) {
		ReadStatusInvoker readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
			@Override
			public void success(BaseMessageReciver msgReciver) {
				Log.d(TAG, "readStatusInvoker  success");
				if (msgReciver.state) {
					try {
						JSONObject reads = msgReciver.orginData.optJSONObject("data");
						String readsText = reads.optString("reads");
						if (!TextUtils.isEmpty(readsText)) {
							tvReads.setText(readsText+"浏览");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fault(Object errdata) {
				Log.d(TAG, "readStatusInvoker  fault");
			}
		});
		readStatusInvoker.readStatistics("" + meta.getId(), 1, 5);
	}

	/**
	 * 点击宫格项：视频跳转到视频详情，图片打开图集
	 */
	@Override
	public void onClick(int position) {
		// The cell's video flag decides between the video screen and the image gallery.
		if (adapter.getItem(position).isVideo()) {
			Intent intent = new Intent(getActivity(), BaoLiaoVideoDetailActivity.class);
			Bundle bundle = new Bundle();
			// The catalog id comes from the host's article item, which setData supplied through
			// setArticleItem.
			bundle.putInt("catalog_id", activity.getArticleItem().getCatalogId());
			bundle.putParcelable("meta", meta);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			try {
				List<ImageGridItem> data = adapter.getData();
				JSONArray jsonArray = new JSONArray();
				// Video cells are skipped, so the gallery receives only images. position still
				// counts the video cell, which setData puts first, so it is shifted back past it.
				int imageIndex = data.get(0).isVideo() ? position - 1 : position;
				// Each image becomes an entry whose "info" is the meta content and whose "src" is
				// the cell's path.
				for (int i = 0; i < data.size(); i++) {
					if (!data.get(i).isVideo()) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("info", meta.getContent());
						jsonObject.put("src", data.get(i).getPath());
						jsonArray.put(jsonObject);
					}
				}
				ArticleItem imgArticle = new ArticleItem();
				imgArticle.setTitle(meta.getCatalogName());
				imgArticle.setImage(jsonArray.toString());
				// Type 2, which is also passed to OpenItemNewsHandle, opens the gallery, starting
				// at imageIndex.
				imgArticle.setType(2);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// getActivity is checked again inside the posted task because the fragment
						// may have detached before it runs.
						if (getActivity() != null) {
							NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, imgArticle,
									new CatalogItem(), imageIndex,true);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void commentList(BaoLiaoDetailData data, ArticleItem articleItem) {
		ArrayList<ComponentItem> componentList = new ArrayList<ComponentItem>();

		// The try wraps the whole loop, so the first entry that fails to parse abandons the rest
		// while earlier items stay in the list.
		if (data.getComponents() != null && data.getComponents().size() > 0) {
			try {
				for (int i = 0; i < data.getComponents().size(); i++) {
					JSONObject jsonObject = new JSONObject(data.getComponents().get(i));
					ComponentItem item1 = new ComponentItem();
					item1.parse(jsonObject);
					componentList.add(item1);
				}
			}catch (Exception e){
				//不解析
			}

		}
		View rootScroll = getView().findViewById(R.id.rootScroll);
		// The components are added into contentView, with the article item, catalog id, the value
		// 5 and rootScroll passed along.
		NewsDetailComponentUtils.addComponentList((ViewGroup) findViewById(R.id.contentView), componentList, articleItem, getActivity(),
				getChildFragmentManager(), 5, BaoLiaoDetailFragment.this,
				data.getMeta().getCatalogId(), rootScroll);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Playback follows the fragment lifecycle: it resumes here and pauses in onPause.
		if (adapter != null) adapter.playResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) adapter.pausePlay();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The detail request starts with the view and is dropped with it.
		controller.destory();
		if (adapter != null) adapter.ondestory();
	}

	@ShareComponent.AdapterViewItemClicked
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem item) {
		Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" +
				"" + parent + "view " + view + "position " + position + "id " + id);
		ShareGridClickUtil.ShareGridClickHandle(item.label, articleItem,new CatalogItem(),getActivity());

	}
}
