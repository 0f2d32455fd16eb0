/*
 * Holds a list of ChannelItem objects and builds a fresh cell for each position; the list is the
 * object the caller passes in, so addItem, exchange and remove change the caller's list too. Flags
 * set from outside (holdPosition through exchange, remove_position through setRemove, isVisible,
 * isEdit, pageTag) decide how getView draws a cell: blank text for a dropped or removed cell, the
 * tint colour for the tagged cell, grey for navigate type 1, and a delete icon in edit mode. Each
 * call that changes the list or the removal mark ends in notifyDataSetChanged so the grid redraws.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;

import java.util.List;

/**
 * Adapter for the user's channels of the channel editor (EditColumnView, NavigateTagView): drag
 * reordering through DragGrid, a placeholder cell while one is dragged, and a hidden last cell while
 * a channel is flying in.
 */
public class DragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    private int holdPosition;
    private boolean isItemShow = false;
    private boolean isChanged = false;
    /**
     * Position of the cell drawn in tagColor; set by pageTag(int).
     */
    int pageTag;
    public List<ChannelItem> channelList;
    private TextView item_text;
    private OnDeleteListener mOnDeleteListener;
    OnExchangeListner mOnExchangeListner;
    boolean isVisible = true;
    /**
     * -1 means no cell is marked; setRemove marks one and remove deletes it and resets this to -1.
     */
    public int remove_position = -1;
    public boolean isEdit = false;
    private Context context;
    public int tagColor = Color.parseColor("#6F95F7");
    private int disableDelColor = Color.parseColor("#999999");
    private int enableDelColor = Color.parseColor("#000000");

    public DragAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
        // Replaces the default colour with the one DefaultBgUtil gives for this context.
        tagColor = DefaultBgUtil.getTintColor(context);
    }

    public void setListDate(List<ChannelItem> channelList) {
        this.channelList = channelList;
    }

    public void pageTag(int tag) {
        pageTag = tag;
    }

    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    public ChannelItem getItem(int position) {
        // A null or empty list gives null; other out-of-range positions reach List.get and throw.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call and convertView is not reused, so no state from an
        // earlier cell carries over.
        final View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        item_text = (TextView) view.findViewById(R.id.text_item);
        ImageView delImg = view.findViewById(R.id.icon_new);
        ChannelItem channel = getItem(position);
        item_text.setText(channel.getName());
        item_text.setVisibility(View.VISIBLE);
        if (position == 0) {
            item_text.setEnabled(false);
        }
        // After exchange, the cell at the drop position is drawn blank and selected once, then
        // isChanged is cleared so later redraws show its name; setShowDropItem(true) skips the
        // blanking.
        if (isChanged && position == holdPosition && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }
        if (remove_position == position) {
            item_text.setText("");
        }
        // Colour order: the pageTag position wins, then navigate type 1 is grey, everything else
        // is black.
        if (pageTag == position) {
            item_text.setTextColor(tagColor);
        } else if (channel.getSnavigate_type() == 1) {
            item_text.setTextColor(disableDelColor);
        } else {
            item_text.setTextColor(enableDelColor);
        }
        // The delete icon shows only in edit mode and only for navigate types other than 0 and 1.
        if (isEdit && (!delImg.isShown()) && channel.getSnavigate_type() != 1 && channel.getSnavigate_type() != 0) {
            delImg.setVisibility(View.VISIBLE);
        } else if (delImg.isShown()) {
            delImg.setVisibility(View.GONE);
        }
        delImg.setOnClickListener(view1 -> {
            if (mOnDeleteListener != null) {
                // Passes the cell view and the position this cell was built for.
                mOnDeleteListener.onDelete(DragAdapter.this, view, position);
            }
        });
        // While isVisible is false the last cell is blank and invisible, keeping its slot for a
        // channel that is being added.
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            item_text.setVisibility(View.INVISIBLE);
            delImg.setVisibility(View.INVISIBLE);
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        return view;
    }

    public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at startPosition to endPosition, shifting the items between. Moving forward
     * inserts after the target, then removes the old index: A B C D with (0, 2) becomes A B C A D,
     * then B C A D. Moving back inserts before the target, which pushes the old index up by one:
     * (3, 1) gives A D B C D, then A D B C. A negative endPosition leaves the list as it is but
     * still flags a change.
     */
    public void exchange(int startPosition, int endPosition) {
        holdPosition = endPosition;
        ChannelItem channel = getItem(startPosition);
        Log.d("DragAdapter", "startPostion=" + startPosition + ";endPosition=" + endPosition);
        if (startPosition < endPosition) {
            channelList.add(endPosition + 1, channel);
            channelList.remove(startPosition);
        } else if(endPosition>=0){
            channelList.add(endPosition, channel);
            channelList.remove(startPosition + 1);
        }
        isChanged = true;
        if (mOnExchangeListner != null) {
            mOnExchangeListner.onChanged(true);
        }
        notifyDataSetChanged();
    }

    public void setOnExchangeListner(OnExchangeListner mOnExchangeListner) {
        this.mOnExchangeListner = mOnExchangeListner;
    }

    public List<ChannelItem> getChannnelLst() {
        return channelList;
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * setRemove must come first; with remove_position at -1, List.remove(-1) throws.
     */
    public void remove() {
        Log.i("test", "remove_data---->remove_position:" + remove_position + "   channelList.size:" + channelList.size());
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * true stops the drop cell from being blanked after an exchange.
     */
    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    public interface OnExchangeListner {
        void onChanged(Boolean aBoolean);
    }

    public interface OnDeleteListener {
        void onDelete(DragAdapter dragAdapter, View view, int position);
    }

}
