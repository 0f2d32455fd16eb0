/*
 * Drives the player's settings panel: a volume seekbar bound to the system music stream, a
 * brightness seekbar bound to the current window, a mute toggle, and a radio group that switches
 * the player between full and fit sizing. The constructor fetches the audio service, sizes both
 * bars and syncs them and the radio selection with current values. Only then does it attach
 * listeners, so the initial syncing does not call back into the player, the audio stream or the
 * window. Dragging either bar pauses the shared control bar's auto-hide and restarts it on
 * release. The end of the hide animation hides this panel together with the control bar.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

public class ScreenSLViewControl implements RadioGroup.OnCheckedChangeListener {
	private View view;
	private ControlBarViewControl controlView;
	private Context context;
	private ImageView soundToggleBtn;
	private Animation showAnimation;
	private Animation hideAnimation;
	private RadioGroup group;
	private RadioButton btn_full, btn_100;
	private SeekBar soundProgressBar;
	private SeekBar lightProgressBar;
	private AudioManager mAudioManager;
	private VideoPlayer player;
	private Window window;
	/**
	 * Last non-zero volume, restored by the mute toggle. It is seeded from the stream at
	 * construction and updated by every positive change of the volume bar.
	 */
	private int volumeValue;
	private int lightValue;

	private static String TAG = "ScreenSLViewControl";
	/**
	 * Brightness fraction used when the window has no override of its own; 0.1 of 255 reads back
	 * as 25.
	 */
	final static float DEFAULT = 0.1f;
	private static final int ERROR_RETURN_CODE = -1;
	private static final int MAXLIGHT_CODE = 255;

	public ScreenSLViewControl(Context context, ControlBarViewControl controlView, View view, VideoPlayer player) {
		this.context = context;
		this.view = view;
		this.player = player;
		// The context must be an Activity; any other context fails this cast.
		this.window = ((Activity) context).getWindow();// 获取当前窗口对象
		this.controlView = controlView;

		group = (RadioGroup) this.view.findViewById(R.id.group_screen);
		btn_full = (RadioButton) this.view.findViewById(R.id.radio_full);
		btn_100 = (RadioButton) this.view.findViewById(R.id.radio_100);

		soundProgressBar = (SeekBar) this.view.findViewById(R.id.seekbar_sound);
		lightProgressBar = (SeekBar) this.view.findViewById(R.id.seekbar_light);
		soundToggleBtn = (ImageView) this.view.findViewById(R.id.img_sound);

		showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);

		// Always true here, since the field has no initialiser. It must be set before getVolume
		// and getMaxVolume run, because both return -1 without it.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}

		this.volumeValue = getVolume();

		// The maxima must be set before refreshVolume and refreshLight, or a brightness progress
		// of up to 255 would be clamped to the bar's default maximum.
		setMaxSound(getMaxVolume());
		setMaxLight(MAXLIGHT_CODE);
		refreshVolume();
		// Runs before setListener, so checking a radio button here does not yet call fullSize or
		// fitSize on the player.
		initWithTenantId(context);
		refreshLight();
		setListener();
	}

	/**
	 * Only starts the animation; the view stays visible until onAnimationEnd sets it and the
	 * control bar to GONE.
	 */
	public void hide() {
		hideAnimation.reset();
		view.startAnimation(hideAnimation);
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
		showAnimation.reset();
		view.startAnimation(showAnimation);
	}

	/**
	 * 获取当前的值
	 */
	public int getVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return ERROR_RETURN_CODE;
	}

	/**
	 * 获取当前的最大值
	 */
	public int getMaxVolume() {
		if (mAudioManager != null) {
			return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		return ERROR_RETURN_CODE;
	}

	private void setListener() {
		group.setOnCheckedChangeListener(this);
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
				controlView.setVisibility(View.GONE);

				controlView.isShowControlView = false;

			}
		});

		soundToggleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decides on the live stream volume, not on the bar: any positive level mutes, and
				// zero restores the remembered level. For example, muting at 9 and toggling again
				// returns to 9.
				if (getVolume() > 0)
					controlView.setVolume(0);
				else
					controlView.setVolume(volumeValue);
			}
		});

		soundProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				controlView.hideControlerDelay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				controlView.cancelHideControlerDelay();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Writes to the stream only within 0..max and with no flags. Progress set in code
				// through setProgress also lands here, not just drags.
				if (progress >= 0 && progress <= getMaxVolume() && mAudioManager != null) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
				if (progress > 0) {
					soundToggleBtn.setImageResource(R.drawable.more_sound);
					// Zero is never remembered, so unmuting never restores silence.
					volumeValue = progress;
				} else
					soundToggleBtn.setImageResource(R.drawable.more_sound_0);
			}
		});

		lightProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				controlView.hideControlerDelay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				controlView.cancelHideControlerDelay();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (progress >= 0 && progress <= MAXLIGHT_CODE) {
					changeBrightness(progress);
				}
			}
		});
	}

	public void setMaxSound(int max) {
		this.soundProgressBar.setMax(max);
	}

	public void setMaxLight(int max) {
		this.lightProgressBar.setMax(max);
	}

	public int getMAXLight() {
		return MAXLIGHT_CODE;
	}

	public void refreshVolume() {
		// A -1 from a missing audio manager falls into the else branch, which shows the muted icon
		// with progress 0.
		if (getVolume() > 0) {
			soundToggleBtn.setImageResource(R.drawable.more_sound);
			soundProgressBar.setProgress(getVolume());
		} else {
			soundToggleBtn.setImageResource(R.drawable.more_sound_0);
			soundProgressBar.setProgress(0);
		}
	}

	public void refreshLight() {
		if (getLight() > 0) {
			lightProgressBar.setProgress(getLight());
		} else {
			lightProgressBar.setProgress(0);
		}
	}

	/**
	 * Clamps only from above; negative values are left to the bar's own handling.
	 */
	public void changeVolume(int value) {
		if (value > soundProgressBar.getMax()) {
			value = soundProgressBar.getMax();
		}
		this.soundProgressBar.setProgress(value);
	}

	/**
	 * Converts the window's 0..1 brightness to the 0..255 bar scale by truncating, so 0.5 gives
	 * 127. A negative value means the window follows the system setting; it is read as DEFAULT,
	 * giving 25.
	 */
	public int getLight() {
		WindowManager.LayoutParams wl = this.window.getAttributes();
		float tmpFloat = wl.screenBrightness;
		if (wl.screenBrightness < 0) {
			tmpFloat = DEFAULT;
		}

		return (int) (tmpFloat * MAXLIGHT_CODE);
	}

	/**
	 * A value of -1 restores DEFAULT brightness. Zero and other negatives map to 1/255, so the
	 * brightness is never set to 0, and 1..255 map to value/255, so 128 gives about 0.502. The bar
	 * is then moved to match, so a value set from outside the panel also shows on it.
	 */
	public void changeBrightness(int value) {
		WindowManager.LayoutParams wl = this.window.getAttributes();// 获得当前窗口参数
		if (value > MAXLIGHT_CODE) {
			value = MAXLIGHT_CODE;
		}

		if (value == -1) {
			wl.screenBrightness = DEFAULT;
		} else {
			wl.screenBrightness = (float) (value <= 0 ? 1 : value) / MAXLIGHT_CODE;
		}

		this.window.setAttributes(wl);

		if (value > lightProgressBar.getMax()) {
			value = lightProgressBar.getMax();
		}

		lightProgressBar.setProgress(value);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Buttons are matched by id; a check on any other id leaves the player's sizing untouched.
		if (checkedId == btn_full.getId()) {
			this.player.fullSize();
		} else if (checkedId == btn_100.getId()) {
			this.player.fitSize();
		}
	}

	protected void initWithTenantId(Context context) {
		// Compares two string resources; when they are equal the panel starts on full size,
		// otherwise on fit size.
		if (context.getResources().getString(R.string.tenantid)
				.equals(context.getResources().getString(R.string.tenant_qingdao_lanjing))) {
			this.btn_full.setChecked(true);
			this.btn_100.setChecked(false);
		} else {
			this.btn_100.setChecked(true);
			this.btn_full.setChecked(false);
		}
	}
}
