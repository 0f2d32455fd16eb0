/*
 * Plays the media path given in the intent extra "path" full screen. onCreate finds the
 * VideoPlayer, turns off its full-screen toggle, shows the loading view and posts playTask 1.5 s
 * later. playTask wraps the path in a one-entry Videoobj and starts entry 0. The lifecycle methods
 * pause playback in onPause, unregister the player's receiver in finish, and cancel the pending
 * start and stop the player in onDestroy.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenralia.app.cloud.ijkplayersdk.obj.VideoMedia;
import com.fenralia.app.cloud.ijkplayersdk.obj.Videoobj;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadPlayActivity extends FragmentActivityBase implements View.OnClickListener {

    private VideoPlayer player;
    String path = "";
    /**
     * Held in a field so onDestroy can remove this same Runnable if the screen closes before the
     * delay ends.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            setData();
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_download_paly;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        path = getIntent().getStringExtra("path");
        player.setFullScreenBtnVisible(View.GONE);
        player.toggleFullScreenEnable(false);
        // Playback starts 1500 ms after this loading view shows. The task is posted on the player
        // view, so removeCallbacks on that view cancels it.
        player.showLoadingView();
        //缓冲动画
        player.postDelayed(playTask, 1500);
        setFullSysUiV();
    }

    //设置全屏状态
    final void setFullSysUiV() {
        // FLAG_FULLSCREEN hides the status bar through the window. The flags below also hide the
        // navigation bar and let the layout extend under both bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // IMMERSIVE_STICKY exists from API 19; with it, a swipe shows the bars only briefly before
        // they hide again.
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Builds a one-item list whose quality label is the "buffer" string, then adds it to the
     * player and plays index 0.
     */
    private void setData() {
        VideoMedia vod = new VideoMedia();
        vod.address = path;
        vod.quality = getResources().getString(R.string.buffer);
        List<MediaVideoItem> danmuItems = new ArrayList<>();
        danmuItems.add(vod);
        Videoobj vobj = new Videoobj();
        vobj.list = danmuItems;
        player.addMediaObjs(vobj);
        player.playobj(0);
        player.setvideoQualityTitleViseble(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back calls finish directly, so the receiver is unregistered there; returning false skips
        // the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void finish() {
        // Only the receiver is released here; the player is stopped later, in onDestroy.
        super.finish();
        if (player != null) {
            player.onUnregisterReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Removing the task prevents a start that is still pending from running after the
            // activity is destroyed.
            player.removeCallbacks(playTask);
            player.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
