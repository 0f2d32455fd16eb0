/*
 * Binds comment rows for a ListView. Each row shows the commenter's circular avatar, name, raw
 * created time and text, and lists the replies in a nested AllListView through
 * CommentContentAdapter. Tapping a row posts a ReployEventBus carrying that comment, so the reply
 * handling lives in whichever EventBus subscriber receives it.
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
import com.fenralia.appcloud.project.gxapp.model.event.ReployEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends MyBaseAdapter<CommentBean> {

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private AdapterClickListener adapterClickListener;

    public CommentAdapter(Context context, List<CommentBean> dataList) {
        super(context, dataList);
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and tagged with its ViewHolder once; recycled rows get the holder
        // back from the tag, so the findViewById lookups run only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentBean data = dataList.get(position);
        // default_logo is both placeholder and error image, so a row still shows an image when the
        // avatar URL is missing or fails to load.
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_logo)
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(getContext()).load(data.getAvatar()).apply(options).into(viewHolder.ivImage);
        viewHolder.tvCommentName.setText(data.getNickname());
        viewHolder.tvCommentTime.setText(data.getCreated());
        viewHolder.tvCommentContent.setText(data.getContent());
        // A new CommentContentAdapter is built on every bind, because a recycled row may have been
        // showing another comment's replies.
        viewHolder.lvReplay.setAdapter(new CommentContentAdapter(getContext(), data.getReplays()));
        // The listener is replaced on every bind, so a recycled row posts the comment it now
        // shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ReployEventBus(data));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvCommentName, tvCommentTime, tvCommentContent;
        AllListView lvReplay;

        public ViewHolder(View v) {
            this.ivImage = (ImageView) v.findViewById(R.id.iv_image);
            this.tvCommentName = (TextView) v.findViewById(R.id.tv_comment_name);
            this.tvCommentTime = (TextView) v.findViewById(R.id.tv_comment_time);
            this.tvCommentContent = (TextView) v.findViewById(R.id.tv_comment_content);
            this.lvReplay = v.findViewById(R.id.lv_replay);
        }
    }
}
