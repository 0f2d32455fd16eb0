/*
 * Shows a grid of share targets in a sliding panel over the player's control bar. The caller
 * supplies the item list once, which builds a recycling adapter on the grid. A tap hides the panel
 * and then forwards the tap to an optional callback. Hiding is animated, and the end of the
 * animation also hides the control bar and clears its shown flag, so closing this panel closes the
 * whole control overlay.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareOnItemClick;

import java.util.List;

public class ShareView implements AdapterView.OnItemClickListener {
	private GridView gridView;
	private View view;
	private Context context;
	private LayoutInflater inflater;
	private Animation showAnimation, hideAnimation;
	/**
	 * Held by reference; the adapter reads it live on every call rather than copying it.
	 */
	private List<ShareItem> Listshare;
	private ShareAdapter adpter;
	private ControlBarViewControl controlBarViewControl;

	private ShareOnItemClick shareOnItemClick ;

	public ShareView(Context context, View view, ControlBarViewControl controlBarViewControl) {
		this.context = context;
		this.view = view;
		this.controlBarViewControl = controlBarViewControl;
		inflater = LayoutInflater.from(context);

		showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);

		initView();
		setListener();
	}

	public void hide() {
		// Returns early when the panel is not visible, so hiding a closed panel does not run the
		// end listener and hide the control bar again.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		hideAnimation.reset();
		view.startAnimation(hideAnimation);
	}

	public void show() {
		this.view.setVisibility(View.VISIBLE);
		this.view.startAnimation(showAnimation);
	}

	/**
	 * Keeps only the first non-null list and ignores later calls; a null first call leaves the
	 * slot open for the next call.
	 */
	public void setShareItemData(List<ShareItem> listshare) {
		if (this.Listshare == null) {
			this.Listshare = listshare;
			setAdapter();
		}
	}

	private void initView() {
		gridView = ((GridView) view.findViewById(R.id.gridView));
	}

	private void setListener() {
		gridView.setOnItemClickListener(this);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				controlBarViewControl.setVisibility(View.GONE);
				controlBarViewControl.isShowControlView = false;

			}
		});
	}

	/**
	 * Reached only from setShareItemData, when the list is first set.
	 */
	private void setAdapter() {
		if (Listshare != null) {
			adpter = new ShareAdapter();
			gridView.setAdapter(adpter);
		}
	}

	private class ShareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Listshare.size();
		}

		@Override
		public Object getItem(int position) {
			return Listshare.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when the grid has none to recycle, and caches its two child
			// views in the tag so recycled rows skip the lookups.
			if (convertView == null) {
				// Inflated with no parent, so layout attributes on the item's root are not applied
				// by the grid.
				convertView = inflater.inflate(R.layout.share_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.share_img);
				holder.title = (TextView) convertView.findViewById(R.id.share_tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img.setImageResource(Listshare.get(position).getImgId());
			holder.title.setText(Listshare.get(position).getTitle());

			return convertView;
		}

		class ViewHolder {
			ImageView img;
			TextView title;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hides before forwarding, so the callback runs while the hide animation starts. The
		// callback still runs if the panel was already hidden.
		hide();
		if(this.shareOnItemClick!=null){
			shareOnItemClick.shareonItemClick(parent,view,position,id);
		}
	}

	public void setShareOnItemClick(ShareOnItemClick shareOnItemClick) {
		this.shareOnItemClick = shareOnItemClick;
	}
}
