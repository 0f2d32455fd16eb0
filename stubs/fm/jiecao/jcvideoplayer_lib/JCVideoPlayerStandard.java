// Stand-in for JCVideoPlayerStandard of the JieCao video player fork. The served
// fm.jiecao:jiecaovideoplayer:4.8.3 AAR stays on the class path, but the project's fork adds backGone(),
// which no served version has, so this class of the same name replaces the AAR's one. It keeps the AAR's
// JCVideoPlayer base (playback through JCMediaManager) and the AAR's jc_layout_standard layout, and holds
// the members the callers use: thumbImageView, backButton, titleTextView, setUp, startPlayLogic, backGone.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView backButton;
    public ImageView thumbImageView;
    public TextView titleTextView;
    public ProgressBar loadingProgressBar;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        backButton = (ImageView) findViewById(R.id.back);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        titleTextView = (TextView) findViewById(R.id.title);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        findViewById(R.id.back_tiny).setVisibility(View.GONE);
        findViewById(R.id.cover).setVisibility(View.GONE);
        backButton.setOnClickListener(v -> backPress());
        // A tap on the poster starts playback the same way as the start button.
        thumbImageView.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_NORMAL) startButton.performClick();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    /** objects[0], when given, is the title shown in the top bar. */
    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        if (!super.setUp(url, screen, objects)) return false;
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    /** Starts loading and playing at once, without the start button's network check. */
    public void startPlayLogic() {
        prepareVideo();
    }

    /** Asked by the start button on a mobile network: playing on goes on only after the user agrees. */
    @Override
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, (dialog, which) -> {
                    WIFI_TIP_DIALOG_SHOWED = true;
                    prepareVideo();
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Hides the back arrow of the top bar. */
    public void backGone() {
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        boolean loading = state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        boolean poster = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR;
        loadingProgressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        thumbImageView.setVisibility(poster ? View.VISIBLE : View.GONE);
        startButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        if (state == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (state == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
    }
}
