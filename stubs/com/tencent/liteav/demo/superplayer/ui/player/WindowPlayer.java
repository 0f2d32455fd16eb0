// Stand-in for WindowPlayer of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds only
// part of it): the window-mode controls over the video (back, title, play/pause, progress, full screen).
// A tap shows or hides the bars; once "just hidden" a tap runs the click code given instead.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class WindowPlayer extends RelativeLayout {
    private boolean justHidden;
    private SuperPlayerView.CodeSnippet playClickLins;

    public WindowPlayer(Context context) {
        super(context);
        inflate(context, R.layout.superplayer_stub_window, this);
        setOnClickListener(v -> {
            if (justHidden) {
                if (playClickLins != null) playClickLins.code(this);
            } else if (findViewById(R.id.superplayer_rl_top).getVisibility() == VISIBLE) {
                hide();
            } else {
                show();
            }
        });
    }

    public void show() {
        findViewById(R.id.superplayer_rl_top).setVisibility(VISIBLE);
        findViewById(R.id.superplayer_ll_bottom).setVisibility(VISIBLE);
    }

    public void hide() {
        findViewById(R.id.superplayer_rl_top).setVisibility(View.GONE);
        findViewById(R.id.superplayer_ll_bottom).setVisibility(View.GONE);
    }

    public void setJustHidden(boolean justHidden) {
        this.justHidden = justHidden;
    }

    public void setPlayClickLins(SuperPlayerView.CodeSnippet playClickLins) {
        this.playClickLins = playClickLins;
    }
}
