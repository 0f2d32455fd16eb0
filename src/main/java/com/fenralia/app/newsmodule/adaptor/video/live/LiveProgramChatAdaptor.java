/*
 * Program-list adapter for the chat layout. Each row shows the time with a "播出时间：" prefix, the
 * name, and a replay icon. The icon is visible whenever the state label is non-empty, which is
 * every state except COMING_SOON. The label text itself is never shown, only tested for emptiness.
 * The overridden label has no case for the playing row.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class LiveProgramChatAdaptor extends LiveProgramAdaptor {
    /**
     * This field hides LiveProgramAdaptor.selectedIndex. Code that reaches the object through the
     * parent type reads the parent's field, not this one.
     */
    public int selectedIndex = -1;

    int choosedColor = 0xfff9eede;
    int unchoosedColor = 0xfffffff6;
    /**
     * Hides the parent's replayStrId. The override of getItemStateLabel below reads this one.
     */
    public int replayStrId = R.string.video_replay;

    public LiveProgramChatAdaptor() {
        super();
    }

    public LiveProgramChatAdaptor(Context context) {
        super(context);
    }

    public LiveProgramChatAdaptor(Context context, List<ProgramListItem> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new LiveProgramChatAdaptor.ProgramHolder(convertView));
        }
        LiveProgramChatAdaptor.ProgramHolder programHolder = (LiveProgramChatAdaptor.ProgramHolder) convertView.getTag();
        String formatTime = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");
        programHolder.time.setText("播出时间：" + formatTime);
        programHolder.programName.setText(getItem(position).getName());
        // The replay view is an ImageView, so only the emptiness of the label matters here.
        if (TextUtils.isEmpty(getItemStateLabel(position)))
            programHolder.replay.setVisibility(View.GONE);
        else
            programHolder.replay.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    protected String getItemStateLabel(int position) {
        ProgramListItem.GuideItemState itemState = ProgramListItem.getItemState(getItem(position));

        // Unlike the parent, there is no selected-row case, so a selected past program still maps
        // to the replay string.
        if (itemState.equals(ProgramListItem.GuideItemState.COMING_SOON)) {
            return "";
        } else if (itemState.equals(ProgramListItem.GuideItemState.LIVE)) {
            return mContext.getResources().getString(R.string.program_living);
        } else {
            return mContext.getResources().getString(replayStrId);
        }

    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram_chat;
    }


    class ProgramHolder {
        TextView time;
        TextView programName;
        ImageView replay;


        public ProgramHolder(View convertView) {

            time = Utility.findViewById(convertView, R.id.time);
            programName = Utility.findViewById(convertView, R.id.programName);
            replay = Utility.findViewById(convertView, R.id.replay);
        }
    }
}
