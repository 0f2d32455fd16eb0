/*
 * Builds a mixed feed of asked or followed questions, written answers and liked answers, choosing
 * a layout from each item's type. Eight types map onto six layouts, and types 1 and 4 share the
 * question row layout. convert registers the question title for child clicks and dispatches to one
 * helper per type. The helpers differ in label text and in which views and media they fill.
 * Question rows and liked-answer rows take avatar and nickname from UserInfo rather than from the
 * item, and liked-answer rows also show the answer author's name and counts.
 */
package com.torvarex.answer.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.ZhiHuEntity;
import com.google.android.answer.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class MyZhuhuAdapter extends BaseMultiItemQuickAdapter<ZhiHuEntity, BaseViewHolder> {

    /**
     * These type numbers must agree with the cases in convert and with the type each ZhiHuEntity
     * reports. Because types 1 and 4 share a layout, setHolder1 and setHolder4 look up the same
     * view ids.
     */
    public MyZhuhuAdapter(List<ZhiHuEntity> data) {
        super(data);
        addItemType(1, R.layout.my_question_item);
        addItemType(4, R.layout.my_question_item);
        addItemType(2, R.layout.my_answer_type_text);
        addItemType(7, R.layout.my_answer_type_img);
        addItemType(8, R.layout.my_answer_type_video);
        addItemType(3, R.layout.agree_answer_type_text);
        addItemType(5, R.layout.agree_answer_type_img);
        addItemType(6, R.layout.agree_answer_type_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhiHuEntity data) {
        // Registered before dispatch so taps on the question title reach the list's child-click
        // listener for every type.
        holder.addOnClickListener(R.id.text_question);

        // There is no default case, so a type outside the eight gets only the click registration.
        switch (holder.getItemViewType()) {
            case 1:// 提出的问题
                setHolder1(holder, data);
                break;
            case 4:// 关注的问题
                setHolder4(holder, data);
                break;
            case 2:// 文字回答
                setHolder2(holder, data);
                break;
            case 7:// 图片回答
                setHolder7(holder, data);
                break;
            case 8:// 视频回答
                setHolder8(holder, data);
                break;
            case 3:// 文字点赞
                setHolder3(holder, data);
                break;
            case 5:// 图片点赞
                setHolder5(holder, data);
                break;
            case 6:// 视频点赞
                setHolder6(holder, data);
                break;
        }
    }

    /**
     * Video answer row. The title comes straight from data.title, and only the first videoMap
     * entry's img is loaded as a still.
     */
    private void setHolder8(BaseViewHolder holder, ZhiHuEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        ImageView imageView = holder.getView(R.id.image_video);

        tvQuestion.setText(data.title);
        tvContent.setText(data.textContent);

        if (data.videoMap != null && data.videoMap.size() != 0 && data.videoMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.videoMap.get(0).img)
                    .into(imageView);
        }
    }

    private void setHolder7(BaseViewHolder holder, ZhiHuEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        ImageView imageView = holder.getView(R.id.imageView);

        tvQuestion.setText(data.title);
        tvContent.setText(data.textContent);

        // The short-circuit order keeps get(0) from running on a null or empty imgMap; only the
        // first image url is shown.
        if (data.imgMap != null && data.imgMap.size() != 0 && data.imgMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.imgMap.get(0).url)
                    .into(imageView);
        }
    }

    /**
     * Liked video answer row. It has the same fields as setHolder3, plus a still from the first
     * videoMap entry loaded into image_video.
     */
    private void setHolder6(BaseViewHolder holder, ZhiHuEntity data) {
        // 隐藏选项
        View imageOption = holder.getView(R.id.image_option);
        imageOption.setVisibility(View.GONE);

        // 初始化控件
        ImageView imageHead = holder.getView(R.id.image_head);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tvDate = holder.getView(R.id.text_date);
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvReplyName = holder.getView(R.id.text_reply_name);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        TextView tvLike = holder.getView(R.id.text_like);
        TextView tvComment = holder.getView(R.id.text_comment);
        ImageView imageView = holder.getView(R.id.image_video);

        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        // The label always appears, and the time is appended only when createTime_format is
        // non-empty. For example, with createTime_format "" the date view reads just "赞同了回答 ".
        if (!TextUtils.isEmpty(data.createTime_format)) {
            tvDate.setText("赞同了回答 " + data.createTime_format);
        } else {
            tvDate.setText("赞同了回答 ");
        }
        tvQuestion.setText(data.title);
        // The author name gets a space and colon suffix, e.g. nickName "abc" gives "abc :".
        tvReplyName.setText(data.nickName + " :");
        tvContent.setText(data.textContent);
        tvLike.setText(data.praiseCount_format + " 赞同");
        // The like count is recolored on every bind. RecyclerView reuses holders only within the
        // same view type, so this color stays among liked-answer rows.
        tvLike.setTextColor(Color.parseColor("#1196DB"));
        tvComment.setText(data.commentCount_format + " 评论");

        if (data.videoMap != null && data.videoMap.size() != 0 && data.videoMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.videoMap.get(0).img)
                    .into(imageView);
        }
    }

    /**
     * Liked image answer row. It matches setHolder6, except that the first imgMap url is loaded
     * into imageView.
     */
    private void setHolder5(BaseViewHolder holder, ZhiHuEntity data) {
        // 隐藏选项
        View imageOption = holder.getView(R.id.image_option);
        imageOption.setVisibility(View.GONE);

        // 初始化控件
        ImageView imageHead = holder.getView(R.id.image_head);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tvDate = holder.getView(R.id.text_date);
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvReplyName = holder.getView(R.id.text_reply_name);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        TextView tvLike = holder.getView(R.id.text_like);
        TextView tvComment = holder.getView(R.id.text_comment);
        ImageView imageView = holder.getView(R.id.imageView);

        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        if (!TextUtils.isEmpty(data.createTime_format)) {
            tvDate.setText("赞同了回答 " + data.createTime_format);
        } else {
            tvDate.setText("赞同了回答 ");
        }
        tvQuestion.setText(data.title);
        tvReplyName.setText(data.nickName + " :");
        tvContent.setText(data.textContent);
        tvLike.setText(data.praiseCount_format + " 赞同");
        tvLike.setTextColor(Color.parseColor("#1196DB"));
        tvComment.setText(data.commentCount_format + " 评论");

        if (data.imgMap != null && data.imgMap.size() != 0 && data.imgMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.imgMap.get(0).url)
                    .into(imageView);
        }
    }

    /**
     * Followed question row. It matches setHolder1 but uses the followed label, and it shows
     * answer and follower counts rather than like and comment counts.
     */
    private void setHolder4(BaseViewHolder holder, ZhiHuEntity data) {
        // 隐藏选项
        View imageOption = holder.getView(R.id.image_option);
        imageOption.setVisibility(View.GONE);

        // 初始化控件
        ImageView imageHead = holder.getView(R.id.image_head);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tvDate = holder.getView(R.id.text_date);
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvLike = holder.getView(R.id.text_like);
        TextView tvComment = holder.getView(R.id.text_comment);

        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        if (!TextUtils.isEmpty(data.createTime_format)) {
            tvDate.setText("关注了问题 " + data.createTime_format);
        } else {
            tvDate.setText("关注了问题 ");
        }
        tvQuestion.setText(data.title);
        // Counts arrive as preformatted strings, e.g. replayNumber_format "5" and
        // concernNumber_format "20" give "5 回答" and "20 关注".
        tvLike.setText(data.replayNumber_format + " 回答");
        tvComment.setText(data.concernNumber_format + " 关注");
    }

    /**
     * Liked text answer row. The header shows the UserInfo avatar and nickname with the liked
     * label, followed by the question title, the answer author's name and text, and the like and
     * comment counts.
     */
    private void setHolder3(BaseViewHolder holder, ZhiHuEntity data) {
        // 隐藏选项
        View imageOption = holder.getView(R.id.image_option);
        imageOption.setVisibility(View.GONE);

        // 初始化控件
        ImageView imageHead = holder.getView(R.id.image_head);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tvDate = holder.getView(R.id.text_date);
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvReplyName = holder.getView(R.id.text_reply_name);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        TextView tvLike = holder.getView(R.id.text_like);
        TextView tvComment = holder.getView(R.id.text_comment);

        // Avatar and nickname come from the UserInfo record, not from the liked answer's author,
        // whose name goes into text_reply_name instead.
        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        if (!TextUtils.isEmpty(data.createTime_format)) {
            tvDate.setText("赞同了回答 " + data.createTime_format);
        } else {
            tvDate.setText("赞同了回答 ");
        }
        tvQuestion.setText(data.title);
        tvReplyName.setText(data.nickName + " :");
        tvContent.setText(data.textContent);
        tvLike.setText(data.praiseCount_format + " 赞同");
        tvLike.setTextColor(Color.parseColor("#1196DB"));
        tvComment.setText(data.commentCount_format + " 评论");
    }

    /**
     * Written text answer row. Only the question title and answer text are set, with no user
     * header or counts.
     */
    private void setHolder2(BaseViewHolder holder, ZhiHuEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);

        tvQuestion.setText(data.title);
        tvContent.setText(data.textContent);
    }

    /**
     * Asked question row on the shared question layout. The option button is hidden, the user
     * header comes from UserInfo, and then the label, title and counts are filled.
     */
    private void setHolder1(BaseViewHolder holder, ZhiHuEntity data) {
        // 隐藏选项
        View imageOption = holder.getView(R.id.image_option);
        imageOption.setVisibility(View.GONE);

        // 初始化控件
        ImageView imageHead = holder.getView(R.id.image_head);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tvDate = holder.getView(R.id.text_date);
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvLike = holder.getView(R.id.text_like);
        TextView tvComment = holder.getView(R.id.text_comment);

        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        // The time is appended only when present, e.g. "提出了问题 " followed by the formatted time, or
        // the bare label when it is empty.
        if (!TextUtils.isEmpty(data.createTime_format)) {
            tvDate.setText("提出了问题 " + data.createTime_format);
        } else {
            tvDate.setText("提出了问题 ");
        }
        tvQuestion.setText(data.title);
        tvLike.setText(data.replayNumber_format + " 回答");
        tvComment.setText(data.concernNumber_format + " 关注");
    }

}
