/*
 * Binds AnswerListEntity rows as answers in three layouts, chosen by each entity's type: 1 for
 * text only, 2 with its first image, 3 with its first video thumbnail. Each binder hides the title
 * and shows the entity's own avatar, nickname, text, formatted praise and comment counts and
 * publish time, and convert also hides the option icon. No child clicks are registered.
 */
package com.torvarex.answer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.AnswerListEntity;
import com.google.android.answer.R;

import java.util.List;

public class AnswerListAdapter extends BaseMultiItemQuickAdapter<AnswerListEntity, BaseViewHolder> {



    /**
     * Reuses AnswerAdapter's answer layouts under type codes one lower than there; the codes match
     * AgreeAnswerAdapter's mapping for the same entity.
     */
    public AnswerListAdapter(List<AnswerListEntity> data) {
        super(data);
        addItemType(1,R.layout.answer_item_type_text);
        addItemType(2,R.layout.answer_item_type_img);
        addItemType(3,R.layout.answer_item_type_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListEntity item) {
        // Hidden for every type, so all three layouts need an image_option view or this call
        // throws on null.
        helper.getView(R.id.image_option).setVisibility(View.GONE);
        switch (helper.getItemViewType()) {
            case 1:
                setHolderText(helper, item);
                break;
            case 2:
                setHolderImg(helper, item);
                break;
            case 3:
                setHolderVideo(helper, item);
                break;
        }
    }

    private void setHolderVideo(BaseViewHolder helper, AnswerListEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        ImageView imageVideo = helper.getView(R.id.image_video);
        // The title view is set to GONE on every bind and no branch shows it again, so these rows
        // never display a question title.
        textTitle.setVisibility(View.GONE);
        Glide.with(mContext).load(item.avatar).into(imageHead);
        textName.setText(item.nickName);
        textContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + " 赞同");
        textComment.setText(item.commentCount_format + " 评论");
        textPublishDate.setText(item.createTime_format);
        // The thumbnail comes from the first video entry's img; a null or empty map, or a null
        // first entry, loads nothing.
        if(item.videoMap != null && item.videoMap.size() != 0 && item.videoMap.get(0) != null) {
            Glide.with(mContext).load(item.videoMap.get(0).img).into(imageVideo);
        }
    }

    private void setHolderImg(BaseViewHolder helper, AnswerListEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        ImageView imageAnswer = helper.getView(R.id.image_answer);
        textTitle.setVisibility(View.GONE);
        Glide.with(mContext).load(item.avatar).into(imageHead);
        textName.setText(item.nickName);
        textContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + " 赞同");
        textComment.setText(item.commentCount_format + " 评论");
        textPublishDate.setText(item.createTime_format);
        // Loads only the first image's url, under the same null and empty checks as the video row.
        if(item.imgMap != null && item.imgMap.size() != 0 && item.imgMap.get(0) != null) {
            Glide.with(mContext).load(item.imgMap.get(0).url).into(imageAnswer);
        }
    }

    /**
     * Binds the same author, text, count and date fields as the media rows, with no image view.
     */
    private void setHolderText(BaseViewHolder helper, AnswerListEntity item) {
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textContent = helper.getView(R.id.text_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        TextView textPublishDate = helper.getView(R.id.text_publish_date);
        textTitle.setVisibility(View.GONE);
        Glide.with(mContext).load(item.avatar).into(imageHead);
        textName.setText(item.nickName);
        textContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + " 赞同");
        textComment.setText(item.commentCount_format + " 评论");
        textPublishDate.setText(item.createTime_format);
    }

}
