/*
 * Lets the user cache the video of the one article passed in the "data" extra, picking a rate from
 * the JSON array in the "mp4" extra. mHaveDown mirrors the downloading and completed rows in
 * DownloadDB and is reloaded in initView, in onResume and after queueing. checkIsDownload matches
 * the article's id key against it to set hasDown and isChoce. The one-row PositiveAdapter draws
 * those flags and toggles isChoce on tap. The bottom bar calls onDownLoad, which builds a DownLoad
 * record, queues it through the DownloadManagers service bound in onResume and unbound in onPause,
 * and then opens the in-progress list.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.views.SelectRate;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.DownLoad;
import com.fenralia.app.newsmodule.model.OnDownloadProcessListener;
import com.fenralia.app.newsmodule.service.DownloadManagers;
import com.fenralia.app.newsmodule.utils.DownloadDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoDownloadActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
	TextView tx_begin_catch;
	DownloadDB mDownloadDB;
	ArticleItem mArticleItem;
	LinearLayout mSendToDown;
	ListView mDownLoadList;
	PositiveAdapter mPositiveAdapter;
	ArrayList<DownLoad> mSelectData;
	SelectRate mSelectRate;
	TextView tx_selectrate;
	ArrayList<DownLoad> mHaveDown;
	DownloadManagers mDownloadService;
	String mp4Data;
	/**
	 * selectRate is an index into the mp4 JSON array and starts at the first entry, while -1 means
	 * the rate picker reported no resource.
	 */
	int selectCount = 0, selectRate = 0;
	/**
	 * True when the article already appears in mHaveDown. It overrides isChoce when the row is
	 * drawn and stops the row tap from changing the label.
	 */
	boolean hasDown;
	/**
	 * Set once the service binds. onPause unbinds only when it is true, because unbinding a
	 * connection that was never bound throws.
	 */
	boolean isConnect = false;
	private ServiceConnection conn = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownloadManagers.DownLoadServiceBinder binder = (DownloadManagers.DownLoadServiceBinder) service;
			mDownloadService = binder.getService();
			// Registers a listener that ignores progress callbacks, since this screen uses the
			// service only for addQueue.
			mDownloadService.setOnDownloadProcessListener(new OnDownloadProcessListener() {
				@Override
				public void onProcess(String url, long totalsize, long currentsize, String status) {

				}
			});
			isConnect = true;

		}

		public void onServiceDisconnected(ComponentName name) {
			// Clearing the reference makes onDownLoad skip queueing until the service binds again.
			mDownloadService = null;
		}
	};

	@Override
	protected void moreClicked() {
		super.moreClicked();
		startActivity(new Intent(this, UserDownloadEditActivity.class));
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_video_down;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.video_dowload_catch);
		setBackTxType(true);
		mDownloadDB = new DownloadDB(this);
		// initView reads mArticleItem straight away, so the "data" extra is required.
		mArticleItem = (ArticleItem) getIntent().getParcelableExtra("data");
		mp4Data = getIntent().getStringExtra("mp4");
		initView();
		mPositiveAdapter = new PositiveAdapter();
		mDownLoadList.setAdapter(mPositiveAdapter);
	}

	/**
	 * Whether the single row is selected for caching. It starts true when the article is already
	 * cached, and the row tap flips it.
	 */
	boolean isChoce = false;

	private void initView() {
		mHaveDown = new ArrayList<>();
		mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
		mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
		// The id key is getId() plus getCatalogId() turned into a string. onDownLoad stores the
		// same expression as the DownLoad id, so later checks find it.
		hasDown = checkIsDownload((mArticleItem.getId() + mArticleItem.getCatalogId()) + "");
		isChoce = checkIsDownload((mArticleItem.getId() + mArticleItem.getCatalogId()) + "");
		tx_begin_catch = (TextView) findViewById(R.id.tx_begin_catch);
		mDownLoadList = (ListView) findViewById(R.id.download_list);
		mSelectRate = (SelectRate) findViewById(R.id.view_selecrate);
		tx_selectrate = (TextView) findViewById(R.id.tx_selectrate);

		mSendToDown = (LinearLayout) findViewById(R.id.bottoms);

		mSendToDown.setOnClickListener(this);
		tx_selectrate.setOnClickListener(this);
		mSelectRate.setOnRateSelectListener(new SelectRate.OnRateSelectListener() {
			@Override
			public void onSelectCode(int index) {
				selectRate = index;
				// -1 from the picker means no rate is available, and onDownLoad refuses to queue
				// in that state.
				if (index == -1) {

					tx_selectrate.setText(R.string.no_video_resource);
				} else {
					// Shows the "title" field of the chosen rate entry from the picker's own data
					// list.
					tx_selectrate.setText(mSelectRate.mData.get(index).item.optString("title"));
				}
			}
		});
		mSelectRate.setRatear(mp4Data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding here and unbinding in onPause ties the connection to the period the screen is in
		// front.
		bindServices();
		// Reloads the cached list, because downloads may have been added or removed on the screens
		// opened from here.
		mHaveDown.clear();
		mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
		mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));
		hasDown = checkIsDownload((mArticleItem.getId() + mArticleItem.getCatalogId()) + "");
		isChoce = checkIsDownload((mArticleItem.getId() + mArticleItem.getCatalogId()) + "");
		mPositiveAdapter.notifyDataSetChanged();
		// The label goes back to plain text, and the row tap adds the count again when the row is
		// selected.
		tx_begin_catch.setText(R.string.start_cache);
		tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));

	}

	private void bindServices() {
		Intent intent = new Intent(this, DownloadManagers.class);
		bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isConnect) unbindService(conn);

	}

	public int dip2px(float dipValue) {

		float scale = getResources().getDisplayMetrics().density;

		// Adds 0.5 before truncating so the value rounds to the nearest pixel: 15dp at density 1.5
		// gives 22.5 + 0.5 = 23.
		return (int) (dipValue * scale + 0.5f);

	}

	@Override
	public void onClick(View v) {
		Animation animation = null;
		int id = v.getId();
		if (id == R.id.tx_selectrate) {
			// Shows the rate picker above the other views with its entry animation.
			mSelectRate.setVisibility(View.VISIBLE);
			mSelectRate.bringToFront();
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_audio_program_animation);
			mSelectRate.startAnimation(animation);
		} else if (id == R.id.bottoms) {
			onDownLoad();
		}

	}

	class PositiveAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public PositiveAdapter() {
			mInflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			// Exactly one row, which stands for the article itself.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// New rows are inflated and their views cached in a ViewHolder tag, and recycled rows
			// reuse that holder.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_video_down_select, null);
				holder.btn_positive = (Button) convertView.findViewById(R.id.btn_positive);
				holder.choiceTag = (ImageButton) convertView.findViewById(R.id.img_chocie_tag);
				holder.typeTag = (TextView) convertView.findViewById(R.id.tx_type_tag);
				holder.img_isdown_tag = (ImageButton) convertView.findViewById(R.id.img_isdown_tag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.btn_positive.setText(mArticleItem.getTitle());
			// Already cached: filled yellow style and the download tag, with the choice tag hidden
			// whatever isChoce is.
			if (hasDown) {
				holder.img_isdown_tag.setVisibility(View.VISIBLE);
				holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_style);
				holder.btn_positive.setTextColor(0xfff88b38);
				holder.choiceTag.setVisibility(View.GONE);
			} else {
				if (isChoce) {
					holder.choiceTag.setVisibility(View.VISIBLE);
					holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_style);
					holder.btn_positive.setTextColor(0xfff88b38);
				} else {
					holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
					holder.btn_positive.setTextColor(getResources().getColor(R.drawable.text_yellow_bored_pressed_style));
					holder.choiceTag.setVisibility(View.GONE);
				}
				holder.img_isdown_tag.setVisibility(View.GONE);
			}

			holder.btn_positive.setTag(position);
			holder.btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap flips the selection even when the article is already cached, but the
					// label changes only when it is not cached, and onDownLoad rejects cached
					// items anyway.
					isChoce = !isChoce;
					if (!hasDown) {
						if (isChoce) {
							tx_begin_catch.setTextColor(0xfff88b38);
							// Appends a count of one, since this screen offers a single item.
							tx_begin_catch.setText(getResources().getString(R.string.start_cache) + "（1）");
						} else {
							tx_begin_catch.setText(R.string.start_cache);
							tx_begin_catch.setTextColor(getResources().getColor(R.color.lbscity_noraml_color));
						}
					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class ViewHolder {
			Button btn_positive;
			ImageButton choiceTag;
			ImageButton img_isdown_tag;
			TextView typeTag;
		}
	}

	private void onDownLoad() {

		// Checks run in order: no rate available, already cached, then not selected, and each one
		// stops the download.
		if (selectRate == -1) {
			Toast.makeText(this, R.string.no_video_resource, Toast.LENGTH_SHORT).show();
			return;
		}

		if (checkIsDownload((mArticleItem.getId() + mArticleItem.getCatalogId()) + "")) {
			Toast.makeText(this, R.string.had_added_cache, Toast.LENGTH_SHORT).show();
			return;
		}
		// An unselected row makes the bottom bar do nothing and shows no message.
		if (!isChoce) {
			return;
		}

		mSelectData = new ArrayList<>();
		DownLoad downLoad = new DownLoad();
		downLoad.setNames(mArticleItem.getTitle() + "");
		downLoad.setXjName(mArticleItem.getTitle() + "" + mArticleItem.getId() + mArticleItem.getCatalogId());
		downLoad.setId((mArticleItem.getId() + mArticleItem.getCatalogId()) + "");
		downLoad.setIsXj("0");
		downLoad.setXjID("");
		JSONArray array;
		try {
			// Without an mp4 extra there is no URL to queue, so the method stops after the
			// message.
			if (null == mp4Data) {
				Toast.makeText(this, R.string.resource_error, Toast.LENGTH_SHORT).show();
				return;
			}
			array = new JSONArray(mp4Data);
			if (array.length() > 0) {
				// When selectRate is inside the array, that entry's url is used; otherwise the
				// first entry's url is used while rate still records selectRate. With 2 entries,
				// selectRate 1 picks index 1, and selectRate 3 falls back to index 0 with rate
				// "3".
				if (array.length() >= selectRate + 1) {
					downLoad.setUrl(array.getJSONObject(selectRate).optString("url"));
					downLoad.setTypes("1");
					downLoad.setRate(selectRate + "");
					downLoad.setTagId("");
				} else {
					downLoad.setUrl(array.getJSONObject(0).optString("url"));
					downLoad.setTypes("1");
					downLoad.setRate(selectRate + "");
					downLoad.setTagId("");
				}
			} else {
				Toast.makeText(this, R.string.no_mp4_resource, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Queues only while the service is bound, and then reloads mHaveDown from DownloadDB so
		// checkIsDownload can see the new row.
		if (null != mDownloadService) {
			mDownloadService.addQueue(downLoad);
			Toast.makeText(this, R.string.had_added_cache_quee, Toast.LENGTH_SHORT).show();
			mHaveDown.clear();
			mHaveDown.addAll(mDownloadDB.getDownLoadData("downloading"));
			mHaveDown.addAll(mDownloadDB.getDownLoadData("downloadcomplete"));

		}
		mPositiveAdapter.notifyDataSetChanged();
		// The in-progress list opens whether or not the service was bound.
		startActivity(new Intent(this, UserDownloadIngActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private boolean checkIsDownload(String id) {
		// Linear scan that compares id strings, so an empty mHaveDown gives false.
		for (int i = 0; i < mHaveDown.size(); i++) {
			if (mHaveDown.get(i).getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private void setSelectCount() {
		tx_begin_catch.setText(getResources().getString(R.string.start_cache) + (selectCount > 0 ? "(" + "" + selectCount + ")" : ""));
	}
}
