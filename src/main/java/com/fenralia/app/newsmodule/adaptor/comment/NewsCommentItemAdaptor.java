/*
 * Adapter for news comment rows. It picks one of two row layouts based on microLive and attaches a
 * CommentItemHolder to each newly inflated row. On every bind it copies the adapter's current
 * share url, title, type, share card holder and reply listener into that holder before passing it
 * the comment. Fields changed on the adapter reach a visible row only at its next getView.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.model.NewsCommentItem;

import java.util.List;

/**
 * 信息评论条目的适配器
 */
public class NewsCommentItemAdaptor extends BaseAdaptor<NewsCommentItem> implements InterfaceLayout {
    NewsCommentItem commentItem;
    PressCommentShowDialog pressCommentShowDialog;

    /**
     * Like microLive, show_type and detailComponentType, this flag is passed to a holder only when
     * its row is first inflated.
     */
    public boolean isSpider = false;
    public int detailComponentType = -1;
    public String mShareUrl = null;
    public boolean needShare = true;
    public String newsTitle;
    public int show_type;
    CommentReplyListener commentReplyListener;
    ShareViewHolder mShareViewHolder;

    public void setShareViewHolder(ShareViewHolder mShareViewHolder) {
        this.mShareViewHolder = mShareViewHolder;
    }

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public NewsCommentItemAdaptor() {
        super();
    }

    public NewsCommentItemAdaptor(Context context) {
        super(context);
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    public NewsCommentItemAdaptor(Context context, boolean microLive) {
        this(context);
        this.microLive = microLive;
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    public NewsCommentItemAdaptor(Context context, List<NewsCommentItem> objects) {
        super(context, objects);
        pressCommentShowDialog = new PressCommentShowDialog(context);
    }

    /**
     * It is read only when a row is inflated, so changing it later does not alter rows that are
     * being reused.
     */
    public boolean microLive = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            CommentItemHolder holder
                    = new CommentItemHolder(convertView, microLive, isSpider, show_type, true, this.detailComponentType);
            holder.pressCommentShowDialog = this.pressCommentShowDialog;
            holder.adapter = this;
            convertView.setTag(holder);
        }
        CommentItemHolder holder = (CommentItemHolder) convertView.getTag();
        holder.type = type;
        commentItem = getItem(position);
        // A null item returns the row without rebinding, so the row still shows the previous
        // item's content.
        if (commentItem == null) return convertView;
        // Both tags are refreshed on every bind, so on a reused row they hold the current
        // position.
        holder.commentContent.setTag(position);

        holder.commentMainInfo.setTag(position);
        holder.mShareUrl = this.mShareUrl;
        holder.newsTitle = this.newsTitle;
        holder.setShareViewHolder(mShareViewHolder);
        holder.setCommentReplyListener(commentReplyListener);
        holder.setItemHolderData(commentItem);
        return convertView;
    }

    @Override
    public int getLayoutResID() {
        if (microLive) {
            return R.layout.aappfactory_comment_itemcontent_micro;
        }
        return R.layout.aappfactory_comment_itemcontent;
    }

    /**
     * Copied into the holder on every getView, unlike the constructor flags.
     */
    public int type = 1;
}
