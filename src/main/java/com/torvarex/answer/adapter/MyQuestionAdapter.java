/*
 * Binds each question item to one row that shows an avatar and nickname from UserInfo, an action
 * label with the time, the question title, and the answer and follower counts. The focus flag
 * picks a followed-question or asked-question label for every row.
 */
package com.torvarex.answer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.AnswerEntity;
import com.google.android.answer.R;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<AnswerEntity, BaseViewHolder> {
    // 是否是关注我的问题
    public boolean focus = true;

    public MyQuestionAdapter(int layoutResId, List<AnswerEntity> data) {
        super(layoutResId, data);
    }

    public MyQuestionAdapter(List<AnswerEntity> data) {
        super(data);
    }

    public MyQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerEntity data) {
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

        // Avatar and nickname come from UserInfo.getUserInfo and not from the item, so they are
        // the same on every row.
        Glide.with(mContext).load(UserInfo.getUserInfo(mContext).getAvatar()).into(imageHead);
        tvName.setText(UserInfo.getUserInfo(mContext).getNickname());

        // focus is read at bind time, so changing it affects only rows bound afterwards unless the
        // list is refreshed.
        if (focus) {
            tvDate.setText("关注了问题 " + data.createTime_format);
        } else {
            tvDate.setText("提出了问题 " + data.createTime_format);
        }
        tvQuestion.setText(data.title);
        // Counts are shown as preformatted strings, e.g. replayNumber_format "12" gives "12 回答".
        tvLike.setText(data.replayNumber_format + " 回答");
        tvComment.setText(data.concernNumber_format + " 关注");
    }

}
