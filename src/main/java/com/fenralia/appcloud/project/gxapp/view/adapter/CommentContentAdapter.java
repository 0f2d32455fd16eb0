/*
 * Binds the reply rows nested under one comment. Each row shows the replier's name, the name being
 * replied to and the reply text, taken from the RepalaysBean list that CommentAdapter passes in
 * for that comment.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.RepalaysBean;

import java.util.List;

public class CommentContentAdapter extends MyBaseAdapter<RepalaysBean> {

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private AdapterClickListener adapterClickListener;

    public CommentContentAdapter(Context context, List<RepalaysBean> dataList) {
        super(context, dataList);
    }

    /**
     * Only forwards to MyBaseAdapter, so counting works exactly as in the base class.
     */
    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and reused through the ViewHolder stored in the tag. Only the
        // three texts are set again on each bind; no listener is attached, so no click behavior
        // carries over between replies.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_content, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RepalaysBean data = dataList.get(position);
        viewHolder.tvReplaysName.setText(data.getNickName());
        viewHolder.tvCommentName.setText(data.getReply_nickname());
        viewHolder.tvReplayContent.setText(data.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView tvReplaysName, tvCommentName, tvReplayContent;

        public ViewHolder(View v) {
            this.tvReplaysName = (TextView) v.findViewById(R.id.tv_replays_name);
            this.tvCommentName = (TextView) v.findViewById(R.id.tv_comment_name);
            this.tvReplayContent = (TextView) v.findViewById(R.id.tv_replay_content);
        }
    }
}
