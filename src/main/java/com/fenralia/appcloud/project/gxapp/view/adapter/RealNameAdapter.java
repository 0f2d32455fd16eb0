/*
 * Shows each real-name author type as one line of text in Android's built-in simple_list_item_1
 * row, reusing recycled rows.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.appcloud.project.gxapp.model.beans.RealNameTypeBean;

import java.util.List;

/**
 * Rows of the real-name type popup: the name of each author type.
 */
public class RealNameAdapter extends SimpleBaseAdapter<RealNameTypeBean> {

    public RealNameAdapter(Context context, List<RealNameTypeBean> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row is recycled; text1 is the built-in layout's single
            // TextView.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getAuthorTypeName());
        return convertView;
    }
}
