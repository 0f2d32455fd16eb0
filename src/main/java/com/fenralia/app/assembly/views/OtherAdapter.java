/*
 * Grid adapter for channel items that shows at most the first four until it is expanded. The
 * constructor splits the incoming list into a visible head of four and a moreChannelList tail.
 * showMore appends the tail, and hideMore moves everything past index 3 back to the front of the
 * tail in its original order. Removal takes two steps: setRemove marks a position whose cell
 * renders blank, then remove deletes that item and clears the mark. The constructor copies both
 * parts into CopyOnWriteArrayLists, but setListDate installs the caller's list directly.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OtherAdapter extends BaseAdapter {
	/**
	 * When false, the last cell is drawn with no text and made invisible.
	 */
	boolean isVisible = true;
	/**
	 * -1 means no cell is marked; a marked cell keeps its slot but shows no text.
	 */
	public int remove_position = -1;
	List<ChannelItem> channelList;
	public List<ChannelItem> moreChannelList;// 更多里面的
	private TextView item_text;
	private Context context;

	public OtherAdapter(Context paramContext, List<ChannelItem> paramList) {
		this.context = paramContext;
		// Example: 6 items give positions 0-3 visible and 4-5 in the tail; 4 or fewer items give
		// an empty tail.
		if (paramList.size() > 4) {
			this.channelList = new CopyOnWriteArrayList<ChannelItem>(paramList.subList(0, 4));
			this.moreChannelList = new CopyOnWriteArrayList<ChannelItem>(paramList.subList(4, paramList.size()));
		} else {
			this.channelList = new CopyOnWriteArrayList<ChannelItem>(paramList);
			this.moreChannelList = new CopyOnWriteArrayList<ChannelItem>();
		}
	}

	public void showMore() {
		try {
			// The merge is skipped when the tail is already contained, which includes an empty
			// tail, so repeated calls add no duplicates.
			if (!channelList.containsAll(moreChannelList)) {
				channelList.addAll(moreChannelList);
				moreChannelList.clear();
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideMore() {
		try {
			while (channelList.size() > 4) {
				// Taking from the end and inserting at index 0 keeps the original order: with A..F
				// visible, F then E move to the tail front, giving [E, F, ...].
				moreChannelList.add(0, channelList.remove(channelList.size() - 1));
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		if ((channelList == null) || (channelList.size() == 0)) {
			return null;
		}
		return channelList.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is not reused; item_text is
		// overwritten each time.
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_other_item, null);
		item_text = ((TextView) view.findViewById(R.id.text_item));
		ChannelItem channel = getItem(position);
		// Each item that is rendered has its selected flag reset to 0.
		channel.selected = 0;
		item_text.setText(channel.getName());
		if ((!isVisible) && (position == (channelList.size() - 1))) {
			item_text.setText("");
			item_text.setVisibility(View.INVISIBLE);
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// remove_position must be a valid index; while it is -1 the list's remove throws, and the
		// exception is not caught here.
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list reference without copying or notifying, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setListDate(List<ChannelItem> list) {
		channelList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setRemove(ChannelItem channelItem) {
		// indexOf returns -1 for an item not in the visible list, which clears the mark.
		remove_position = this.channelList.indexOf(channelItem);
		notifyDataSetChanged();
	}
}
