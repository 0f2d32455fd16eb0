/*
 * Shows and hides a loading overlay for the video player. The overlay has a spinner area with
 * optional volume and seek indicators, a buffering logo with a caption or percent, and a blurred
 * poster. Every public show or hide call only posts a coded message to a handler bound to the main
 * looper, and the handler's switch makes the actual view changes. Callers on any thread therefore
 * see their requests applied on the UI thread in posting order. A flag set through
 * canShowLoadingView suppresses the plain, volume and percent requests, while hide, poster and
 * logo requests still go through.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.sb.sbplayer.utils.PosterCornerBlurView;

import java.net.URL;

public class LoadingViewControl {

	private View loadingView;
	private ImageView volume_info, btnLoadingBack, seekbar_info;
	private Context context;
	private ImageView bufferTVLogo;
	private TextView playtvNameInfo;
	/**
	 * Created at field initialisation, so it exists before the constructor looks up child views,
	 * and it is bound to the main looper whatever thread constructs this object.
	 */
	private MessageHandle handler = new MessageHandle();

	/**
	 * True by default. When false, both forms of showLoadingView and showBufferPercent return
	 * without posting, but a request already queued still runs.
	 */
	private boolean canShowLoadingView = true;

	private PosterCornerBlurView poster;

	public LoadingViewControl(Context context, View loadingView) {
		this.context = context;
		this.loadingView = loadingView;
		// Starts hidden; only a handled show message makes it visible.
		loadingView.setVisibility(View.GONE);
		this.poster = (PosterCornerBlurView) findViewById(R.id.poster);
		this.volume_info = (ImageView) findViewById(R.id.volume_info);
		this.btnLoadingBack = (ImageView) findViewById(R.id.btn_loadingback);
		this.seekbar_info = (ImageView) findViewById(R.id.seekbar_info);
		this.bufferTVLogo = (ImageView) findViewById(R.id.bufferTVLogo);
		this.playtvNameInfo = (TextView) findViewById(R.id.playtvNameInfo);
	}

	private View findViewById(int id) {
		return loadingView.findViewById(id);
	}

	public void canShowLoadingView(boolean canShowLoadingView) {
		this.canShowLoadingView = canShowLoadingView;
	}

	/**
	 * Runs directly rather than through the handler, so it must be called on the UI thread. The
	 * poster stays visible until hidePoster's delayed message is handled.
	 */
	public void setPoster(String url, Drawable dark, int blurRadius) {
		poster.setVisibility(View.VISIBLE);
		poster.load(url, dark, blurRadius);
	}

	/**
	 * Posts code 9 with the flag boxed as the message object. The handler shows both the volume
	 * and seekbar indicators when it is true and hides both when it is false, then shows the
	 * overlay.
	 */
	public void showLoadingView(boolean isVolumen) {
		if (!canShowLoadingView)
			return;

		Message msg = handler.obtainMessage();
		msg.what = 9;
		msg.obj = isVolumen;
		handler.sendMessage(msg);
	}

	public void showLoadingView() {
		if (!canShowLoadingView)
			return;
		Message msg = handler.obtainMessage();
		msg.what = 15;
		handler.sendMessage(msg);
	}

	/**
	 * With hideReturn true, the back button keeps its current visibility and toggles full screen
	 * on the player. Otherwise the button is hidden, and its listener, if the button is ever
	 * shown, finishes the context when it is an Activity and does nothing for any other context.
	 */
	public void showBackBtn(final Context context, boolean hideReturn, VideoPlayer player) {
		if (hideReturn) {
			btnLoadingBack.setOnClickListener(view -> player.toggleFullScreen());
		} else {
			btnLoadingBack.setVisibility(View.GONE);
			btnLoadingBack.setOnClickListener(view -> {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			});
		}
	}

	/**
	 * Not gated by canShowLoadingView, so hiding still works while showing is disabled.
	 */
	public void hideLoadingView() {
		handler.sendEmptyMessage(10);
	}

	/**
	 * Posts code 11 with a path; a non-empty path makes the handler download the logo instead of
	 * using a resource id.
	 */
	public void showBufferTextImage(String logo, String textInfo) {
		Message msg = handler.obtainMessage();
		msg.what = 11;
		Bundle data = new Bundle();
		data.putString("logo", logo);
		data.putString("tips", textInfo);

		msg.obj = data;
		handler.sendMessage(msg);
	}

	/**
	 * Same code 11, but with a drawable resource id; an id of zero or below leaves the logo image
	 * as it was.
	 */
	public void showBufferTextImage(int logo, String textInfo) {
		Message msg = handler.obtainMessage();
		msg.what = 11;
		Bundle data = new Bundle();
		data.putInt("logoID", logo);
		data.putString("tips", textInfo);
		msg.obj = data;
		handler.sendMessage(msg);
	}

	public void hidePoster() {
		// Code 140 arrives after 400 ms, so the poster lingers briefly; each call posts its own
		// delayed message.
		handler.sendEmptyMessageDelayed(140, 400);
	}

	private class MessageHandle extends Handler {

		public MessageHandle() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 140:
					poster.setVisibility(View.GONE);
					break;
				case 9:
					Boolean isVolume = (Boolean) msg.obj;
					if (isVolume) {
						volume_info.setVisibility(View.VISIBLE);
						seekbar_info.setVisibility(View.VISIBLE);
					} else {
						volume_info.setVisibility(View.GONE);
						seekbar_info.setVisibility(View.GONE);
					}
					loadingView.setVisibility(View.VISIBLE);

					break;
				case 10:
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);
					playtvNameInfo.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					break;
				case 11:
					// Both overloads store a bundle in obj. A key the sender did not set reads as
					// null for the strings and as 0 for logoID.
					Bundle data = (Bundle) msg.obj;

					String logo_path = (String) data.get("logo");
					String text_info = (String) data.get("tips");

					int logoIcon = data.getInt("logoID");

					bufferTVLogo.setVisibility(View.VISIBLE);

					// A non-empty path wins over the resource id. For example, a bundle holding
					// only logoID 42 skips the download and sets resource 42 at once.
					if (!TextUtils.isEmpty(logo_path)) {
						loadBufferLogo(logo_path);
					} else {
						if (logoIcon > 0) {
							bufferTVLogo.setImageResource(logoIcon);
						}
					}
					loadingView.setVisibility(View.VISIBLE);
					// A missing tips key passes null, which shows an empty caption.
					playtvNameInfo.setText(text_info);
					playtvNameInfo.setVisibility(View.VISIBLE);
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);

					break;
				case 15:
					loadingView.setVisibility(View.VISIBLE);
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);
					break;
				// Code 17 carries the percent in arg1, so showBufferPercent(37) renders "37%" in
				// the caption view.
				case 17:
					loadingView.setVisibility(View.VISIBLE);
					playtvNameInfo.setText(msg.arg1 + "%");
					playtvNameInfo.setVisibility(View.VISIBLE);
					volume_info.setVisibility(View.GONE);
					seekbar_info.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Decodes the stream on a background thread and applies the result on the UI thread. Any
	 * exception is printed and yields null, which clears the logo image rather than keeping the
	 * old one. Each call starts a new task, and none is cancelled.
	 */
	private void loadBufferLogo(String path) {

		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... voids) {
				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeStream(new URL(path).openStream());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				bufferTVLogo.setVisibility(View.VISIBLE);
				bufferTVLogo.setImageBitmap(bitmap);
				super.onPostExecute(bitmap);
			}
		}.execute();
	}

	public void showBufferPercent(int percent) {
		if (!canShowLoadingView)
			return;
		Message msg = handler.obtainMessage();
		msg.arg1 = percent;
		msg.what = 17;
		handler.sendMessage(msg);

	}

	/**
	 * Reads the visibility directly, so a show or hide still queued in the handler is not yet
	 * reflected.
	 */
	public boolean isShowLoadingView() {
		return loadingView.getVisibility() == View.VISIBLE;
	}
}
