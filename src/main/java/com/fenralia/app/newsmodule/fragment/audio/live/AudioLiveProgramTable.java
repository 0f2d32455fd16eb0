/*
 * Builds the per-day program pages of the audio live screen on top of LiveProgramTableFragment.
 * For each navigation item, getViewContentFragment creates an AudioProgramItemFragment and hands
 * it the close listener, the item, the fullScreen flag and that day's programs. It also shows the
 * title bar, whose close image and close text both forward to the same listener. The fullScreen
 * argument also picks the layout, and the getProgramList override does nothing.
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.fenralia.app.newsmodule.model.SimpleNavigateItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe：节目列表框
 */
public class AudioLiveProgramTable extends LiveProgramTableFragment {
    View.OnClickListener clickListener;

    @Override
    public Fragment getViewContentFragment(SimpleNavigateItem item) {
        AudioProgramItemFragment contentFragment = new AudioProgramItemFragment();
        // The page keeps the listener held at this moment; a listener set later through
        // setOnCloseBtnClickListenser reaches the title bar buttons but not this page.
        contentFragment.closeListener = clickListener;
        contentFragment.liveTableIndex = item.index;

        boolean fullScreen = getFragmentArguments().getBoolean("fullScreen");
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        bundle.putBoolean("fullScreen", fullScreen);

        View title = mRootView.findViewById(R.id.tv_audio_live_program_title);
        title.setVisibility(View.VISIBLE);
        View closeImageView = title.findViewById(R.id.image_close);
        View closeTextView = mRootView.findViewById(R.id.tv_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on every click, so a listener set after the page was built
                // still runs, and the null check covers a table that never got one.
                if (clickListener != null) clickListener.onClick(v);
            }
        });
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(v);
            }
        });
        // The size match keeps item.index a valid index into programListItems; when it fails the
        // bundle has no "Program" key and the page starts without list data. A null programList is
        // sent as an empty list.
        if (programListItems != null && programListItems.size() == navigateItems.size()) {
            List<ProgramListItem> items = programListItems.get(item.index).programList;
            if (items == null) items = new ArrayList<>();
            bundle.putSerializable("Program", (Serializable) items);
        }
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public int getLayoutResID() {
        boolean fullScreen = getFragmentArguments().getBoolean("fullScreen");
        // A missing fullScreen argument reads as false, so the half-height layout is the default.
        if (!fullScreen) {
            return R.layout.aappfactory_audio_live_program_half;
        }
        return super.getLayoutResID();
    }

    public void setOnCloseBtnClickListenser(View.OnClickListener onCloseListener) {
        this.clickListener = onCloseListener;
    }

    @Override
    protected void getProgramList() {
    }
}
