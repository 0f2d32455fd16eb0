/*
 * Shows a list of arbitrary objects in a focusable, wrap-content popup, rendering each row with
 * toString() and hiding the divider view under the last row. The constructors inflate the popup
 * layout, find R.id.listview in it, and attach an adapter over the held list together with the
 * caller's item-click listener; setList later swaps the contents and refreshes the rows. Custom
 * layouts passed in must contain the listview, tv_name and viewLine ids.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopWindow<T> extends PopupWindow {

    private LayoutInflater inflater;
    private ListView mListView;
    /**
     * Starts as an empty list, so setList works after the two-argument constructor; the
     * three-argument constructor replaces it with the caller's own list.
     */
    private List<T> list = new ArrayList<T>();
    private MyAdapter mAdapter;

    /**
     * Defaults used unless the four-argument constructor supplies other layouts.
     */
    private int popLayout = R.layout.spiner_window_layout;

    private int itemLayout = R.layout.spiner_item_layout;

    /**
     * The layouts are assigned before init, because init inflates popLayout and the adapter
     * inflates itemLayout.
     */
    public SpinnerPopWindow(Context context, int popLayout, int itemLayout, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.popLayout = popLayout;
        this.itemLayout = itemLayout;
        init(onItemClickListener);
    }

    public SpinnerPopWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        init(onItemClickListener);
    }

    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.list = list;
        init(onItemClickListener);
    }

    /**
     * Copies the elements into the held list, so later changes to the argument do not show; when
     * the popup was built with a caller's list, that list itself is cleared and refilled.
     */
    public void setList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void init(AdapterView.OnItemClickListener onItemClickListener) {

        View view = inflater.inflate(popLayout, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup's list receives touch and key input while it is shown.
        setFocusable(true);
        // Colour 0x00 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);

        mListView = (ListView) view.findViewById(R.id.listview);

        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(onItemClickListener);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(itemLayout, null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.mViewLine = convertView.findViewById(R.id.viewLine);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Any element type works; what appears is whatever its toString() returns.
            viewHolder.tvName.setText(getItem(position).toString());
            // With three items, rows 0 and 1 show the divider and row 2 hides it; the else branch
            // is needed because recycled rows keep the previous visibility.
            if (position == list.size() - 1) {
                viewHolder.mViewLine.setVisibility(View.GONE);
            } else {
                viewHolder.mViewLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    private class ViewHolder {
        private TextView tvName;
        private View mViewLine;
    }
}
