/*
 * Renders each ProgramBean in the episode grid as its orderNumber, tinted blue when isSelected and
 * white otherwise. The base adapter calls convert once per bound item.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;

import java.util.List;

public class DsjAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    public DsjAdapter(int layoutResId, List<ProgramBean> data) {
        super(layoutResId, data);
    }

    public DsjAdapter(List<ProgramBean> data) {
        super(data);
    }

    public DsjAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramBean item) {
        TextView textTitle = helper.getView(R.id.text_title);
        // Appending an empty string turns orderNumber into the text the TextView shows.
        textTitle.setText(item.orderNumber + "");
        if (item.isSelected) {
            textTitle.setTextColor(Color.parseColor("#3385FF"));
        } else {
            textTitle.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
