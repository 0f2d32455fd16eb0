/*
 * Program-list adapter that uses a different row layout and styles each row by guide state through
 * a switch instead of a single text label. Replay and live rows show a state badge, and the
 * selected one gets a blue dot and blue text. Coming-soon and booked rows show a booking badge
 * unless isAudio is set. The parent's selectedIndex decides which row counts as playing. Its own
 * ProgramHolder shadows the parent's, because this layout has a different set of views.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class LiveProgramAdaptor1 extends LiveProgramAdaptor {

    /**
     * Read only in the COMING_SOON and APPOINTMENTED cases, where true hides the booking badge.
     */
    public boolean isAudio = false;

    public LiveProgramAdaptor1() {
        super();
    }

    public LiveProgramAdaptor1(Context context, List<ProgramListItem> mData) {
        super(context, mData);
    }

    public LiveProgramAdaptor1(Context context, boolean isAudio) {
        super(context);
        this.isAudio = isAudio;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            // The qualified name picks this adapter's inner holder, not the parent's, to match the
            // fields of the itemprogram1 layout.
            convertView.setTag(new LiveProgramAdaptor1.ProgramHolder(convertView));
        }
        LiveProgramAdaptor1.ProgramHolder programHolder = (LiveProgramAdaptor1.ProgramHolder) convertView.getTag();
        String formatTime = DateParse.getDate(0, 0, 0, 0, getItem(position).getStarttime(), null, "HH:mm");
        programHolder.time.setText(formatTime);
        programHolder.programName.setText(getItem(position).getName());
        ProgramListItem.GuideItemState itemState = getGuideItemState(position);
        Context context = programHolder.programName.getContext();
        Resources resources = context.getResources();
        // Every case resets text colours, badge visibility and drawables, because recycled views
        // keep the previous row's styling. A state with no case leaves the row exactly as the
        // recycled view had it.
        switch (itemState) {
            case REPLAY:
                programHolder.state.setVisibility(View.VISIBLE);
                programHolder.liveTag.setVisibility(View.GONE);
                // A selected replay row shows "播放中" with a dot and no background, with all three
                // texts blue. Otherwise it shows a grey "回看" badge.
                if (position == selectedIndex) {
                    programHolder.state.setText("播放中");
                    programHolder.state.setBackground(null);
                    // 添加圆点图标
                    Drawable dot = ContextCompat.getDrawable(context, R.drawable.dot_blue_5);
                    // setCompoundDrawables draws a drawable at the size of its bounds, so the
                    // bounds must be set to the intrinsic size first.
                    dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
                    programHolder.state.setCompoundDrawables(dot, null, null, null);
                    // 设置drawablePadding
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen2);
                    programHolder.state.setCompoundDrawablePadding(padding);
                    //修改字体颜色为蓝色
                    programHolder.time.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                    programHolder.programName.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                    programHolder.state.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                } else {
                    programHolder.state.setText("回看");
                    programHolder.state.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dbdb_14));
                    // Clears a dot that the recycled row may have carried from a selected state.
                    programHolder.state.setCompoundDrawables(null, null, null, null);
                    //修改字体颜色为灰色
                    programHolder.time.setTextColor(resources.getColor(R.color._333));
                    programHolder.programName.setTextColor(resources.getColor(R.color._333));
                    programHolder.state.setTextColor(resources.getColor(R.color._333));
                }
                break;
            case LIVE:
                programHolder.state.setVisibility(View.VISIBLE);
                // The live tag icon is made visible only in this case. Every other case hides it.
                programHolder.liveTag.setVisibility(View.VISIBLE);
                if (position == selectedIndex) {
                    programHolder.state.setText("播放中");
                    programHolder.state.setBackground(null);
                    // 添加圆点图标
                    Drawable dot = ContextCompat.getDrawable(context, R.drawable.dot_blue_5);
                    dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
                    programHolder.state.setCompoundDrawables(dot, null, null, null);
                    // 设置drawablePadding
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen2);
                    programHolder.state.setCompoundDrawablePadding(padding);
                    //修改字体颜色为蓝色
                    programHolder.time.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                    programHolder.programName.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                    programHolder.state.setTextColor(context.getResources().getColor(R.color.color_7095F7));
                } else {
                    programHolder.state.setText("直播中");
                    programHolder.state.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dbdb_14));
                    programHolder.state.setCompoundDrawables(null, null, null, null);
                    //修改字体颜色为灰色
                    programHolder.time.setTextColor(resources.getColor(R.color._333));
                    programHolder.programName.setTextColor(resources.getColor(R.color._333));
                    programHolder.state.setTextColor(resources.getColor(R.color._333));
                }

                break;
            case COMING_SOON:
                // Coming-soon and booked rows share the grey time and name colours and differ only
                // in the badge.
                programHolder.liveTag.setVisibility(View.GONE);
                //修改字体颜色为灰色
                programHolder.time.setTextColor(resources.getColor(R.color._999));
                programHolder.programName.setTextColor(resources.getColor(R.color._999));

                if (isAudio) {
                    programHolder.state.setVisibility(View.GONE);
                } else {
                    programHolder.state.setVisibility(View.VISIBLE);
                    programHolder.state.setText("预约");
                    // Both booking states use the same background drawable, and only this selected
                    // flag (true here, false for booked) plus the text and colour set them apart.
                    programHolder.state.setSelected(true);
                    programHolder.state.setCompoundDrawables(null, null, null, null);
                    programHolder.state.setTextColor(resources.getColor(R.color.color_7095F7));
                    programHolder.state.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_program_item_selector));
                }
                break;
            case APPOINTMENTED:
                programHolder.liveTag.setVisibility(View.GONE);
                //修改字体颜色为灰色
                programHolder.time.setTextColor(resources.getColor(R.color._999));
                programHolder.programName.setTextColor(resources.getColor(R.color._999));

                if (isAudio) {
                    programHolder.state.setVisibility(View.GONE);
                } else {
                    programHolder.state.setVisibility(View.VISIBLE);
                    programHolder.state.setText("已预约");
                    programHolder.state.setSelected(false);
                    programHolder.state.setCompoundDrawables(null, null, null, null);
                    programHolder.state.setTextColor(resources.getColor(R.color._333));
                    programHolder.state.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_program_item_selector));
                }

                break;
        }
        return convertView;
    }


    /**
     * Delegates to ProgramListItem.getItemState for the item at this position.
     */
    private ProgramListItem.GuideItemState getGuideItemState(int position) {
        return ProgramListItem.getItemState(getItem(position));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemprogram1;
    }


    class ProgramHolder {
        TextView time;
        TextView programName;
        TextView state;
        ImageView liveTag;


        public ProgramHolder(View convertView) {

            time = Utility.findViewById(convertView, R.id.time);
            programName = Utility.findViewById(convertView, R.id.programName);
            // The state badge is the tv_back_booking view, which shows both replay/live text and
            // the booking text.
            state = Utility.findViewById(convertView, R.id.tv_back_booking);
            liveTag = Utility.findViewById(convertView, R.id.liveTag);
        }
    }
}
