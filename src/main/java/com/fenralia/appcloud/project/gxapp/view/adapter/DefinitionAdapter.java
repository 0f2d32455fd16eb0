/*
 * Lists selectable definition options, each showing its label and its count followed by "kbps";
 * the checked option is drawn on a green background. Tapping a label makes it the only checked
 * entry and posts the whole list on EventBus, leaving the response to the subscriber.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.DefinitionBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefinitionAdapter extends SimpleBaseAdapter<DefinitionBean> {
    public DefinitionAdapter(List<DefinitionBean> mList, Context context) {
        super(mList, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DefinitionViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_definition, null);
            holder = new DefinitionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DefinitionViewHolder) convertView.getTag();
        }
        DefinitionBean data = mList.get(position);
        holder.tvDefinition.setText(data.getDefinition());
        holder.tvCount.setText(data.getCount() + "kbps");
        // The background follows the check flag: bg_green when checked, bg_grey otherwise.
        holder.tvDefinition.setBackgroundResource(data.isCheck() ? R.drawable.bg_green : R.drawable.bg_grey);

        holder.tvDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: with three items, tapping index 1 leaves the flags as false,
                // true, false, and any earlier check is cleared.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setCheck(true);
                    } else {
                        mList.get(i).setCheck(false);
                    }
                }
                // Posts the mList instance itself, so subscribers get the same objects this
                // adapter draws. The adapter does not redraw at this point.
                EventBus.getDefault().post(mList);
            }
        });
        return convertView;
    }

    static class DefinitionViewHolder {
        TextView tvDefinition, tvCount;

        public DefinitionViewHolder(View v) {
            tvDefinition = (TextView) v.findViewById(R.id.tv_definition);
            tvCount = (TextView) v.findViewById(R.id.tv_count);
        }
    }
}
