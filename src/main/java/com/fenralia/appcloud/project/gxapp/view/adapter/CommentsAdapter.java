/*
 * Binds comment rows from SimpleBaseAdapter's mList and context: a circular avatar, nickname,
 * content, and a created time passed through TimeUtils.friendlyTimeFormat. Unlike CommentAdapter,
 * it has no nested replies and no row click.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.CommentBean;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TimeUtils;

import java.util.List;

public class CommentsAdapter extends SimpleBaseAdapter<CommentBean> {

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private AdapterClickListener adapterClickListener;

    public CommentsAdapter(List<CommentBean> mList, Context context) {
        super(mList, context);
    }

    public CommentsAdapter(Context context) {
        super(context);
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and tagged with its ViewHolder; recycled rows reuse the holder
        // from the tag instead of looking up their views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comments, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentBean data = mList.get(position);
        // default_logo is both placeholder and error image, so a missing or failed avatar URL
        // still shows the logo.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_logo)
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(context).load(data.getAvatar()).apply(options).into(viewHolder.ivImage);
        viewHolder.tvCommentName.setText(data.getNickname());
        // The created value is passed through TimeUtils.friendlyTimeFormat instead of being shown
        // raw as CommentAdapter does.
        viewHolder.tvCommentTime.setText(TimeUtils.friendlyTimeFormat(data.getCreated()));
        viewHolder.tvCommentContent.setText(data.getContent());
        // The avatar size is applied on every bind, recycled rows included, so it does not depend
        // on the size given in item_comments.
        SizeUtils.setLayoutSize(viewHolder.ivImage, 60, 60);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvCommentName, tvCommentTime, tvCommentContent;

        public ViewHolder(View v) {
            this.ivImage = (ImageView) v.findViewById(R.id.iv_image);
            this.tvCommentName = (TextView) v.findViewById(R.id.tv_comment_name);
            this.tvCommentTime = (TextView) v.findViewById(R.id.tv_comment_time);
            this.tvCommentContent = (TextView) v.findViewById(R.id.tv_comment_content);
        }
    }
}
