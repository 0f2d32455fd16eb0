/*
 * Binds NavigateBean.DataBean items to side-list rows through the BaseQuickAdapter library. Each
 * row shows the entry name and is styled by the item's isSelected flag. The adapter never changes
 * that flag: CebianFragment sets it and then refreshes the list.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.newsmodule.R;

import java.util.List;

public class CeBianAdapter extends BaseQuickAdapter<NavigateBean.DataBean, BaseViewHolder> {


    public CeBianAdapter(int layoutResId, @Nullable List<NavigateBean.DataBean> data) {
        super(layoutResId, data);
    }

    public CeBianAdapter(@Nullable List<NavigateBean.DataBean> data) {
        super(data);
    }

    public CeBianAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs for each row as it is shown, possibly on a recycled view, so both branches set every
     * style property and leave no styling from a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, NavigateBean.DataBean item) {

        TextView textView = helper.getView(R.id.text_name);
        RelativeLayout relativeLayout = helper.getView(R.id.layout_content);
        View view1 = helper.getView(R.id.view_flag);

        textView.setText(item.name);

        // Selected rows get dark 17sp text on white, and other rows get grey 14sp text on light
        // grey; the flag view is hidden in both cases.
        if (item.isSelected) {
            textView.setTextColor(Color.parseColor("#FF333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            view1.setVisibility(View.GONE);
        } else {
            textView.setTextColor(Color.parseColor("#FF7C7C7C"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            relativeLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
            view1.setVisibility(View.GONE);
        }

    }
}
