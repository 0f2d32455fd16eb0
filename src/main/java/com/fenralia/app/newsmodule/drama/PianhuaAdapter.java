/*
 * List adapter over a drama's extras that builds one TextView per row in code and colours the
 * chosen one. setData swaps the list and the showAll mode together and refreshes the list.
 */
package com.fenralia.app.newsmodule.drama;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drama's extras (花絮): one title per row, the playing one in the app's main colour.
 * Unless showAll is set only the first few extras are listed; the show-all panel lists them all.
 */
public class PianhuaAdapter extends BaseAdapter {
    private static final int SHORT_COUNT = 3;

    private List<DramaHelper.DramaRelatedInfos> data = new ArrayList<>();
    private boolean showAll;

    public void setData(List<DramaHelper.DramaRelatedInfos> data, boolean showAll) {
        // The list is kept by reference, not copied.
        this.data = data;
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With five extras, three rows show unless showAll is true; with two extras, two show
        // either way.
        return showAll ? data.size() : Math.min(SHORT_COUNT, data.size());
    }

    @Override
    public DramaHelper.DramaRelatedInfos getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever created as TextViews below, so a recycled view can be cast directly.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(parent.getContext());
            // 12 dp of padding is converted to pixels once, when the row is created.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DramaHelper.DramaRelatedInfos item = getItem(position);
        row.setText(item.title);
        // Colour is set on every bind, since a recycled row would otherwise keep the previous
        // item's colour.
        row.setTextColor(item.isChoce ? AppFactoryGlobalConfig.getAppServerConfigInfo(parent.getContext()).getMainColor() : Color.DKGRAY);
        return row;
    }
}
