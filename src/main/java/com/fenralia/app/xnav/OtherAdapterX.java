/*
 * Backs the view of channels the user has not subscribed to. The first four channels are in
 * channelList and are the ones shown. The rest wait in moreChannelList until showMore moves them
 * across, and hideMore moves everything past the fourth back in the same order. Removing a channel
 * takes two steps: setRemove blanks its cell by position, then remove deletes it. When isVisible
 * is false, the last cell is hidden while a newly added channel is still animating in.
 */
package com.fenralia.app.xnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.xnav.room.NavChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 未订阅频道：先显示前 4 个，showMore() 后显示全部（NavChannel 版的 OtherAdapter）
 */
public class OtherAdapterX extends BaseAdapter {
    boolean isVisible = true;
    public int remove_position = -1;
    List<NavChannel> channelList;
    public List<NavChannel> moreChannelList;
    private final Context context;

    public OtherAdapterX(Context context, List<NavChannel> list) {
        this.context = context;
        if (list.size() > 4) {
            // subList is a view of the caller's list, so both parts are copied. A list of exactly
            // 4 falls to the else branch and leaves nothing in moreChannelList.
            this.channelList = new CopyOnWriteArrayList<>(list.subList(0, 4));
            this.moreChannelList = new CopyOnWriteArrayList<>(list.subList(4, list.size()));
        } else {
            this.channelList = new CopyOnWriteArrayList<>(list);
            this.moreChannelList = new CopyOnWriteArrayList<>();
        }
    }

    public void showMore() {
        if (!moreChannelList.isEmpty()) {
            channelList.addAll(moreChannelList);
            moreChannelList.clear();
            notifyDataSetChanged();
        }
    }

    public void hideMore() {
        while (channelList.size() > 4) {
            // Taking from the end and inserting at index 0 keeps the original order. For example,
            // [a,b,c,d,e,f] leaves [a,b,c,d] and puts back [e,f].
            moreChannelList.add(0, channelList.remove(channelList.size() - 1));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public NavChannel getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null parent, the layout params of the item layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_other_item, null);
        TextView itemText = view.findViewById(R.id.text_item);
        itemText.setText(getItem(position).getName());
        // 刚加入的频道在移动动画结束前不显示
        if (!isVisible && position == channelList.size() - 1) {
            itemText.setText("");
            itemText.setVisibility(View.INVISIBLE);
        }
        // remove_position is -1 when nothing is pending, which matches no position.
        if (remove_position == position) {
            itemText.setText("");
        }
        return view;
    }

    public void addItem(NavChannel channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 先把要移走的频道位置空出来，动画结束后 remove() 真正移除
     */
    public void setRemove(NavChannel channel) {
        // indexOf depends on NavChannel equality. A channel that is not in the list gives -1, so
        // no cell is blanked and remove() later deletes nothing.
        remove_position = channelList.indexOf(channel);
        notifyDataSetChanged();
    }

    public void remove() {
        if (remove_position >= 0) {
            channelList.remove(remove_position);
        }
        // The reset takes place even when nothing was removed, so the next setRemove starts clean.
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
