/*
 * Adapter for a list of program-guide items. Each row shows the start time as HH:mm, the name, and
 * a state label in a RectTextView. The selected row gets its own background colour. selectedIndex
 * is a public field that getView and getItemStateLabel both read. getItemStateLabel is protected
 * so that subclasses can change the label text.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RectTextView;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class LiveProgramAdaptor extends BaseAdaptor<ProgramListItem> implements InterfaceLayout {
    /**
     * -1 matches no position, so no row is highlighted or labelled as playing until a caller sets
     * it.
     */
    public int selectedIndex = -1;
    public int livingIndex = -1;
    /**
     * ARGB values with full alpha: the selected and unselected row backgrounds.
     */
    int choosedColor = 0xfff9eede;
    int unchoosedColor = 0xfffffff6;

    /**
     * Public so that a caller can swap the string resource used for the replay label.
     */
    public int replayStrId = R.string.video_replay;

    public LiveProgramAdaptor() {
        super();
    }

    public LiveProgramAdaptor(Context context) {
        super(context);
    }

    public LiveProgramAdaptor(Context context, List<ProgramListItem> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard list recycling: a new row is inflated and tagged with its holder only when no
        // view can be reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            convertView.setTag(new ProgramHolder(convertView));
        }
        ProgramHolder programHolder = (ProgramHolder) convertView.getTag();
        String formatTime = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");
        programHolder.time.setText(formatTime);
        programHolder.programName.setText(getItem(position).getName());
        // The context's tint colour is applied to both the frame line and the text of the label.
        int tint = DefaultBgUtil.getTintColor(mContext);
        programHolder.replay.lineColor = tint;
        programHolder.replay.setTextColor(tint);

        String str = getItemStateLabel(position);
        programHolder.replay.setText(str);
        // An empty label hides the view, so coming-soon rows show no empty frame.
        if (TextUtils.isEmpty(str)) {
            programHolder.replay.setVisibility(View.GONE);
        } else {
            programHolder.replay.setVisibility(View.VISIBLE);
        }
        programHolder.replay.update();
        // Both branches set a background, because a recycled view otherwise keeps the previous
        // row's colour.
        if (position == selectedIndex) {
            convertView.setBackgroundColor(choosedColor);
        } else {
            convertView.setBackgroundColor(unchoosedColor);
        }

        return convertView;
    }

    protected String getItemStateLabel(int position) {
        ProgramListItem.GuideItemState itemState = ProgramListItem.getItemState(getItem(position));

        // COMING_SOON maps to "", and LIVE maps to the program_living string. Any other state
        // gives "播放中" on the selected row and the replay string elsewhere. For example, with
        // selectedIndex 3 a past program at position 3 reads 播放中, while one at position 4 reads
        // the replay text.
        if (itemState.equals(ProgramListItem.GuideItemState.COMING_SOON)) {
            return "";
        } else if (itemState.equals(ProgramListItem.GuideItemState.LIVE)) {
            return mContext.getResources().getString(R.string.program_living);
        } else {
            if (selectedIndex == position) {
                return "播放中";
            }

            return mContext.getResources().getString(replayStrId);
        }

    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram;
    }


    class ProgramHolder {
        TextView time;
        TextView programName;
        RectTextView replay;


        public ProgramHolder(View convertView) {

            time = Utility.findViewById(convertView, R.id.time);
            programName = Utility.findViewById(convertView, R.id.programName);
            replay = Utility.findViewById(convertView, R.id.replay);
        }
    }
}
