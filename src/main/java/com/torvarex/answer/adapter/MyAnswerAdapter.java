/*
 * Binds answer list rows to one of three layouts chosen by each item's type: 1 for text, 2 for
 * image and 3 for video. The list calls convert for each row. convert registers the question view
 * for child clicks and hands the row to a per-type helper. All three helpers fill the question
 * title and reply text the same way. The image and video helpers then also load the first entry of
 * their media list into an ImageView through Glide.
 */
package com.torvarex.answer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.AnswerListEntity;
import com.google.android.answer.R;

import java.util.List;

public class MyAnswerAdapter extends BaseMultiItemQuickAdapter<AnswerListEntity, BaseViewHolder> {

    /**
     * The type numbers registered here must match each item's type and the cases in convert.
     * Holders are inflated from the mapped layout, so each helper relies on its view ids existing
     * in that layout.
     */
    public MyAnswerAdapter(List<AnswerListEntity> data) {
        super(data);
        addItemType(1, R.layout.my_answer_type_text);
        addItemType(2, R.layout.my_answer_type_img);
        addItemType(3, R.layout.my_answer_type_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerListEntity data) {
        // Lets the list's child-click listener receive taps on the question title in every row
        // type.
        holder.addOnClickListener(R.id.text_question);

        // There is no default case, so a type other than 1, 2 or 3 gets only the click
        // registration.
        switch (holder.getItemViewType()) {
            case 1: // 文字
                setHolderText(holder, data);
                break;
            case 2: // 图片
                setHolderImg(holder, data);
                break;
            case 3: // 视频
                setHolderVideo(holder, data);
                break;
        }
    }

    private void setHolderVideo(BaseViewHolder holder, AnswerListEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        ImageView imageView = holder.getView(R.id.image_video);

        // 有相关问题时显示问题标题
        if (data.interaction != null) {
            tvQuestion.setText(data.interaction.title);
        }
        tvContent.setText(data.textContent);

        // 设置图片
        if (data.videoMap != null && data.videoMap.size() != 0 && data.videoMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.videoMap.get(0).img)
                    .into(imageView);
        }
    }

    private void setHolderImg(BaseViewHolder holder, AnswerListEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);
        ImageView imageView = holder.getView(R.id.imageView);

        // 有相关问题时显示问题标题
        if (data.interaction != null) {
            tvQuestion.setText(data.interaction.title);
        }
        tvContent.setText(data.textContent);

        // 设置图片
        if (data.imgMap != null && data.imgMap.size() != 0 && data.imgMap.get(0) != null) {
            Glide.with(mContext)
                    .load(data.imgMap.get(0).url)
                    .into(imageView);
        }
    }

    private void setHolderText(BaseViewHolder holder, AnswerListEntity data) {
        TextView tvQuestion = holder.getView(R.id.text_question);
        TextView tvContent = holder.getView(R.id.text_reply_content);

        // 有相关问题时显示问题标题
        if (data.interaction != null) {
            tvQuestion.setText(data.interaction.title);
        }
        tvContent.setText(data.textContent);
    }

}
