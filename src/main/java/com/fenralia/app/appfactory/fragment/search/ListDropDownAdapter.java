/*
 * Supplies single-line rows for a single-choice list, one per string. The row at checkItemPosition
 * gets color_2 and every other row gets the normal color. setCheckItem moves the highlight and
 * redraws the list.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * DropDownMenu 中的单选列表，选中项用 color_2 显示
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * The position starts at 0, so the first row is highlighted until setCheckItem is called. A
     * position outside the list highlights no row.
     */
    private int checkItemPosition = 0;
    /** 选中项的文字颜色 */
    public int color_2 = 0xff890c85;
    private final int colorNormal = 0xff111111;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; anything else gets a new view with 12dp padding.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(list.get(position));
        // The color is set on every bind, so a recycled row never keeps the highlight of the row
        // it showed before.
        textView.setTextColor(position == checkItemPosition ? color_2 : colorNormal);
        return textView;
    }
}
