/*
 * Controller for a small overlay view holding the danmu write button. show and hide switch the
 * whole view between VISIBLE and GONE. A tap on the button is forwarded to ControlBarViewControl,
 * which decides how the write area appears.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenralia.app.cloud.ijkplayer.R;

public class DamuWriteBView implements View.OnClickListener {

	private Context context;

	private View view;

	private ImageView img_danmu_write;

	private Animation showAnimation;

	private Animation hideAnimation;

	private ControlBarViewControl controlBarViewControl;

	/**
	 * @param view
	 *            view
	 * @param controlBarViewControl
	 *            控制栏对象
	 */
	public DamuWriteBView(Context context, View view,
			ControlBarViewControl controlBarViewControl) {
		this.context = context;
		this.view = view;
		this.controlBarViewControl = controlBarViewControl;

		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.quality_list_hide);

		// The button is looked up inside the passed view, so that view's layout must contain
		// R.id.damu_write or the setOnClickListener call below throws.
		img_danmu_write = (ImageView) view.findViewById(R.id.damu_write);
		img_danmu_write.setOnClickListener(this);

	}

	/**
	 * 隐藏
	 */
	public void hide() {
		view.setVisibility(View.GONE);
	}

	/**
	 * 显示
	 */
	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The click view is ignored because only the write button registers this listener.
		controlBarViewControl.showDamuWriteVisibility();

	}

}
