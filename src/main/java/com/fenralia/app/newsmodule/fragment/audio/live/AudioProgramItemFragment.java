/*
 * Shows one day's programs in a list and turns a tap into a play request. initOther picks the list
 * adaptor from the chatStyle and fullScreen arguments and installs the click handling. It also
 * registers a receiver for state updates and loads the "Program" list from the arguments. A chosen
 * item is broadcast locally under "PlayAction"; after that the close listener runs and, in chat
 * style, the activity finishes.
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor1;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramChatAdaptor;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramItemFragment;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import java.util.List;

/**
 * Describe：显示节目列表
 */
public class AudioProgramItemFragment extends LiveProgramItemFragment {
    public View.OnClickListener closeListener;

    /**
     * 初始化
     */
    protected void initOther() {
        boolean fullScreen = getFragmentArguments().getBoolean("fullScreen");
        boolean chatStyle = getFragmentArguments().getBoolean("chatStyle");
        // chatStyle takes priority over fullScreen; otherwise a false or missing fullScreen
        // selects LiveProgramAdaptor1.
        if (chatStyle) {
            liveProgramAdaptor = new LiveProgramChatAdaptor(getActivity());
        } else {
            if (!fullScreen) {
                liveProgramAdaptor = new LiveProgramAdaptor1(getActivity(), true);
            } else {
                liveProgramAdaptor = new LiveProgramAdaptor(getActivity());
            }
        }
        //节目列表点击监听事件
        programList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so they are shifted to adaptor positions
                // before the lookup.
                position -= programList.getHeaderViewsCount();
                ProgramListItem item = liveProgramAdaptor.getItem(position);
                // An item that has not started yet only shows a toast and changes nothing.
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item)) {
                    ToastUtil.show(AudioProgramItemFragment.this.getContext(),
                            "还没到播放时间");
                    return;
                }
                // In chat style a tap on the selected row plays it again; in the other styles such
                // a tap is ignored.
                if (chatStyle) {
                    if (item == null) return;
                } else {
                    if (item == null || liveProgramAdaptor.selectedIndex == position)
                        return;
                }

                liveProgramAdaptor.selectedIndex = position;


                liveProgramAdaptor.notifyDataSetChanged();

                // 播放
                Intent intent = new Intent();
                intent.setAction("PlayAction");
                intent.putExtra("data", item);
                // The play request goes through LocalBroadcastManager, so only receivers
                // registered with it in this process get it.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                sendUpdateChoose();
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
                if (chatStyle) {
                    getActivity().finish();
                }

            }
        });

        liveReplayBroadcast = new LiveReplayBroadcast();
        liveReplayBroadcast.updateListState = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UpdateState");
        intentFilter.addAction("UpdateChoose");
        // This receiver is registered on the activity, not through LocalBroadcastManager, and its
        // updateListState callback is this fragment.
        getActivity().registerReceiver(liveReplayBroadcast, intentFilter);

        List<ProgramListItem> alist = (List<ProgramListItem>) getFragmentArguments().getSerializable("Program");
        if (alist != null) {
            setListData(alist);
        }
        // Set after the adaptor is chosen, so it applies to whichever of the three was created.
        liveProgramAdaptor.replayStrId = R.string.audio_replay;
    }

    protected ProgramListItem updateLiveLabelDelay(int delayTimes) {
        return super.updateLiveLabelDelay(delayTimes);
    }
}
