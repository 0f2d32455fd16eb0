/*
 * Binds answer options as fixed-width chips whose colors follow each option's isSelected flag, and
 * routes taps on the option text to the list's child-click listener.
 */
package com.torvarex.answer.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.answer.entity.QuestionOption;
import com.google.android.answer.R;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    public OptionAdapter(int layoutResId, List<QuestionOption> data) {
        super(layoutResId, data);
    }

    public OptionAdapter(List<QuestionOption> data) {
        super(data);
    }

    public OptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionOption data) {
        LinearLayout layoutOption = holder.getView(R.id.layout_option);
        TextView tvOption = holder.getView(R.id.text_option);

        ViewGroup.LayoutParams params = layoutOption.getLayoutParams();
        // Each chip is one fifth of the screen width, and integer division truncates, e.g. 1080 px
        // gives 216 and 1082 px also gives 216.
        params.width = ScreenUtils.getScreenWidth(mContext) / 5;
        layoutOption.setLayoutParams(params);

        // Both branches set the text color and the background, so a recycled holder never keeps
        // the previous option's style. This adapter never changes isSelected itself, so a
        // selection change needs the flag updated and the row refreshed.
        if (data.isSelected) {
            tvOption.setTextColor(Color.parseColor("#ffffff"));

            tvOption.setBackground(mContext.getResources().getDrawable(R.drawable.answer_question_bg));
        } else {
            tvOption.setTextColor(Color.parseColor("#666666"));
            tvOption.setBackground(mContext.getResources().getDrawable(R.drawable.already_focus_question_bg));
        }

        tvOption.setText(data.option);

        holder.addOnClickListener(R.id.text_option);
    }

}
