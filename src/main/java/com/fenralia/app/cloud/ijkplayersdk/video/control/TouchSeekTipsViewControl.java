/*
 * Draws the on-screen hint for touch gestures by switching one shared container between three
 * panels. The panels are a brightness bar, a volume percent with a horn icon, and a seek time with
 * a direction arrow and progress. Each show method makes the container visible, turns its own
 * panel on and the other two off, and fills it from the passed value plus the player's maxima or
 * time-format setting. hideSeekTipsView hides the whole container.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

import java.text.DecimalFormat;

/**
 * 用于在onTouch 手势进行 滑动快进，快退 或者 滑动音量条时 显示的提示部分
 */
public class TouchSeekTipsViewControl {

	private View view;
	private RelativeLayout layout_time, layout_light;
	private ImageView img_time, img_sound, img_light;
	private ProgressBar progressBar, progress_light;
	private TextView tv_total, timeText;
	private Context context;
	private RelativeLayout layout;

	private VideoPlayer player;
	private TextView soundText;

	public TouchSeekTipsViewControl(Context context, VideoPlayer player, View view) {
		this.context = context;
		this.player = player;
		this.view = view;

		timeText = (TextView) view.findViewById(R.id.tv_TouchSeekTips_postion);
		soundText = (TextView) view.findViewById(R.id.touchSoundLabel);
		layout = (RelativeLayout) view.findViewById(R.id.layout_touchSound);
		img_sound = (ImageView) view.findViewById(R.id.img_touchsound);

		layout_time = (RelativeLayout) view.findViewById(R.id.layout_TouchSeekTips_time);
		img_time = (ImageView) view.findViewById(R.id.img_seekTips_time);
		progressBar = (ProgressBar) view.findViewById(R.id.bar_TouchSeekTips);

		tv_total = (TextView) view.findViewById(R.id.tv_TouchSeekTips_total);

		layout_light = (RelativeLayout) view.findViewById(R.id.layout_light);
		img_light = (ImageView) view.findViewById(R.id.img_light);
		progress_light = (ProgressBar) view.findViewById(R.id.progress_light);
	}

	public void hideSeekTipsView() {
		view.setVisibility(View.GONE);
	}

	public void showLightTips(int value) {
		view.setVisibility(View.VISIBLE);
		layout_light.setVisibility(View.VISIBLE);

		layout.setVisibility(View.GONE);
		layout_time.setVisibility(View.GONE);

		// Computes the percent of the player's brightness maximum; with a maximum of 255, a value
		// of 128 gives 50.19, which shows as 50.
		float progress = ((float) value / (float) player.getMaxLight()) * 100f;

		progress_light.setProgress((int) progress);

	}

	public void showPrevTimeTips(int value, int duration) {
		// Non-positive positions return at once, leaving whatever panel was last shown untouched.
		if (value <= 0) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		layout_light.setVisibility(View.GONE);

		// Backward seeks pass the player's hour-display setting to the formatter, while
		// showNextTimeTips uses the one-argument form.
		String time = Tools.convertTimeFormat(value, player.getTimeLabelShowHour());

		timeText.setText(time);

		img_time.setImageResource(R.drawable.seek_back);

		tv_total.setText("/" + Tools.convertTimeFormat(duration, player.getTimeLabelShowHour()));

		progressBar.setProgress(Tools.Percent(value, duration));
		layout_time.setVisibility(View.VISIBLE);

		layout.setVisibility(View.GONE);


	}

	public void showNextTimeTips(int value, int duration) {
		if (value <= 0) {
			return;
		}
		layout_light.setVisibility(View.GONE);
		String time = Tools.convertTimeFormat(value);
		layout.setVisibility(View.GONE);

		timeText.setText(time);

		img_time.setImageResource(R.drawable.seek_advance);

		progressBar.setProgress(Tools.Percent(value, duration));

		tv_total.setText("/" + Tools.convertTimeFormat(duration));


		view.setVisibility(View.VISIBLE);

		layout_time.setVisibility(View.VISIBLE);
	}

	public void showSoundVolume(int value) {

		layout_light.setVisibility(View.GONE);

		view.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		layout_time.setVisibility(View.GONE);

		int MaxValue = player.getMaxVolume();
		// Rounded to a whole percent with DecimalFormat's default half-even mode, then parsed
		// back; for example, 7 of 15 gives 46.67, shown as 47%.
		float m = ((float) value / MaxValue) * 100;

		DecimalFormat df = new DecimalFormat("0");
		String result = df.format(m);
		int progress = Integer.parseInt(result);

		// Tests the rounded percent, so a tiny non-zero volume such as 1 of 300 (0.33%) also shows
		// the muted horn.
		if (progress == 0)
			img_sound.setImageResource(R.drawable.horn_normal_0);
		else
			img_sound.setImageResource(R.drawable.horn_normal);

		soundText.setText(result + "%");

	}
}
