/*
 * Binds AnswerListEntity rows for a RecyclerView, choosing one of three layouts by the type each
 * entity reports: 1 for text only, 2 with an image, 3 with a video thumbnail. Every row shows the
 * avatar and nickname held by UserInfo, not the item's author, next to a fixed label and the
 * item's formatted creation time. Below that come the linked question title, the reply author and
 * text, and formatted praise and comment counts. convert hides the option icon and makes the
 * question title a clickable child before handing off to the binder for the row's type.
 */
package com.torvarex.answer.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.AnswerListEntity;
import com.google.android.answer.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class AgreeAnswerAdapter extends BaseMultiItemQuickAdapter<AnswerListEntity, BaseViewHolder> {



    /**
     * Registers one layout per type code, and an entity reporting any other code has no layout
     * here. AnswerListAdapter maps the same three codes to text, image and video rows.
     */
    public AgreeAnswerAdapter(List<AnswerListEntity> data) {
        super(data);
        addItemType(1,R.layout.agree_answer_type_text);
        addItemType(2,R.layout.agree_answer_type_img);
        addItemType(3,R.layout.agree_answer_type_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListEntity item) {
        // Runs for every type, so all three layouts must contain an image_option view; getView
        // would return null otherwise and this call would throw.
        helper.getView(R.id.image_option).setVisibility(View.GONE);
        // Taps on the question title are reported through the adapter's item-child click listener,
        // separately from a tap on the whole row.
        helper.addOnClickListener(R.id.text_question);
        // There is no default branch, so a row of an unlisted type is left as inflated or
        // recycled.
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
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textDate = helper.getView(R.id.text_date);
        TextView textQuestion = helper.getView(R.id.text_question);
        TextView textReplyName = helper.getView(R.id.text_reply_name);
        TextView textReplyContent = helper.getView(R.id.text_reply_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        ImageView imageVideo = helper.getView(R.id.image_video);
        // Avatar and nickname are read from UserInfo on every bind, so all rows show the same
        // person whatever the item holds.
        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        textName.setText(UserInfo.getUserInfo(mContext).getNickname());
        textDate.setText("赞同了回答 " + item.createTime_format);
        // The title is set only when the answer carries its question; otherwise the view is not
        // written.
        if(item.interaction != null) {
            textQuestion.setText(item.interaction.title);
        }
        textReplyName.setText(item.nickName + " :");
        textReplyContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + "赞同");
        // The praise label gets this fixed color on every bind, overriding whatever the layout
        // declares.
        textLike.setTextColor(Color.parseColor("#1196DB"));
        textComment.setText(item.commentCount_format + "评论");
        // Only the first video entry supplies a thumbnail, through its img field; a null or empty
        // map, or a null first entry, skips loading.
        if(item.videoMap != null && item.videoMap.size() != 0 && item.videoMap.get(0) != null) {
            Glide.with(mContext).load(item.videoMap.get(0).img).into(imageVideo);
        }
    }

    private void setHolderImg(BaseViewHolder helper, AnswerListEntity item) {
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textDate = helper.getView(R.id.text_date);
        TextView textQuestion = helper.getView(R.id.text_question);
        TextView textReplyName = helper.getView(R.id.text_reply_name);
        TextView textReplyContent = helper.getView(R.id.text_reply_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        ImageView imageView = helper.getView(R.id.imageView);
        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        textName.setText(UserInfo.getUserInfo(mContext).getNickname());
        textDate.setText("赞同了回答 " + item.createTime_format);
        if(item.interaction != null) {
            textQuestion.setText(item.interaction.title);
        }
        textReplyName.setText(item.nickName + " :");
        textReplyContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + "赞同");
        textLike.setTextColor(Color.parseColor("#1196DB"));
        textComment.setText(item.commentCount_format + "评论");
        // Same guards as the video row, but the first image's url is loaded into the single image
        // view.
        if(item.imgMap != null && item.imgMap.size() != 0 && item.imgMap.get(0) != null) {
            Glide.with(mContext).load(item.imgMap.get(0).url).into(imageView);
        }
    }

    /**
     * Text rows bind the shared header, question title, reply and counts only, with no media view.
     */
    private void setHolderText(BaseViewHolder helper, AnswerListEntity item) {
        ImageView imageHead = helper.getView(R.id.image_head);
        TextView textName = helper.getView(R.id.text_name);
        TextView textDate = helper.getView(R.id.text_date);
        TextView textQuestion = helper.getView(R.id.text_question);
        TextView textReplyName = helper.getView(R.id.text_reply_name);
        TextView textReplyContent = helper.getView(R.id.text_reply_content);
        TextView textLike = helper.getView(R.id.text_like);
        TextView textComment = helper.getView(R.id.text_comment);
        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        textName.setText(UserInfo.getUserInfo(mContext).getNickname());
        textDate.setText("赞同了回答 " + item.createTime_format);
        if(item.interaction != null) {
            textQuestion.setText(item.interaction.title);
        }
        textReplyName.setText(item.nickName + " :");
        textReplyContent.setText(item.textContent);
        textLike.setText(item.praiseCount_format + "赞同");
        textLike.setTextColor(Color.parseColor("#1196DB"));
        textComment.setText(item.commentCount_format + "评论");
    }
}
