// Stand-in for FullScreenPlayer of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds
// only part of it): the full-screen controls (back, title, quality, episode list, play/pause, replay) and
// an optional background picture. The episode button opens a list of the programs given; choosing one
// calls the ChooseCallback.
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;

import java.util.ArrayList;
import java.util.List;

public class FullScreenPlayer extends RelativeLayout {
    public interface ChooseCallback {
        void onChoose(int position, ProgramBean bean);
    }

    private final ListView chooseList;
    private final List<ProgramBean> programs = new ArrayList<>();
    private ChooseCallback chooseCallback;
    private boolean showReplay;

    public FullScreenPlayer(Context context) {
        super(context);
        inflate(context, R.layout.superplayer_stub_fullscreen, this);
        chooseList = findViewById(R.id.superplayer_lv_choose);
        findViewById(R.id.superplayer_tv_choose).setOnClickListener(v ->
                chooseList.setVisibility(chooseList.getVisibility() == VISIBLE ? GONE : VISIBLE));
        chooseList.setOnItemClickListener((parent, view, position, id) -> {
            chooseList.setVisibility(GONE);
            if (chooseCallback != null) chooseCallback.onChoose(position, programs.get(position));
        });
        setOnClickListener(v -> {
            if (findViewById(R.id.superplayer_rl_top).getVisibility() == VISIBLE) hide(); else show();
        });
    }

    /** series: a series lists its episode numbers, otherwise the program names are listed. */
    public void setProgramBeanList(List<ProgramBean> list, boolean series) {
        programs.clear();
        programs.addAll(list);
        List<String> labels = new ArrayList<>();
        for (ProgramBean bean : programs) labels.add(series ? String.valueOf(bean.orderNumber) : bean.name);
        chooseList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, labels));
        if (!programs.isEmpty()) chooseList.setItemChecked(0, true);
    }

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    /** Marks the program at position as the one playing, without calling the callback. */
    public void noticeChoosePos(int position) {
        chooseList.setItemChecked(position, true);
    }

    public void setBackground(String url) {
        ImageView background = findViewById(R.id.superplayer_iv_background);
        Glide.with(background).load(url).into(background);
    }

    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }

    /** At the end of the video the replay button shows, when asked for. */
    public void onPlayEnd() {
        if (showReplay) findViewById(R.id.superplayer_tv_replay).setVisibility(VISIBLE);
    }

    public void show() {
        findViewById(R.id.superplayer_rl_top).setVisibility(VISIBLE);
        findViewById(R.id.superplayer_ll_bottom).setVisibility(VISIBLE);
    }

    public void hide() {
        findViewById(R.id.superplayer_rl_top).setVisibility(View.GONE);
        findViewById(R.id.superplayer_ll_bottom).setVisibility(View.GONE);
        chooseList.setVisibility(GONE);
    }
}
