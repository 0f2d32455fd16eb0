/*
 * Shows each FeedBackBean's name as one row in the platform's simple one-line list layout. A
 * recycled row view is reused when one is passed in.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.appcloud.project.gxapp.model.beans.FeedBackBean;

import java.util.List;

/**
 * Rows of the feedback type popup: the name of each type.
 */
public class TypeNameAdapter extends SimpleBaseAdapter<FeedBackBean> {

    public TypeNameAdapter(Context context, List<FeedBackBean> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false the row is not added to the parent here; the list adds the
            // row itself once getView returns it.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
        return convertView;
    }
}
