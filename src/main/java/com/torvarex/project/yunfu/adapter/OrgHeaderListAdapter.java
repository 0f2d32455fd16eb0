package com.torvarex.project.yunfu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.project.yunfu.model.GroupBean;
import com.fenralia.app.newsmodule.R;
import com.utils.DisplayUtil;

import java.util.List;

/**
 * Shows a row of organization names from a list of GroupBean. The first name gets extra left
 * padding. The last name is highlighted in blue with its right arrow hidden, while every earlier
 * name is dark grey with the arrow shown.
 */
public class OrgHeaderListAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public OrgHeaderListAdapter(List<GroupBean> data) {
        super(R.layout.item_group_header, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {

        int position = helper.getAdapterPosition();

        if (mData != null && position == 0) {

            TextView cp = helper.getView(R.id.tv_name);
            // A 15dp inset is converted to pixels for the current screen density before it is
            // applied.
            cp.setPadding(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        }

        helper.setText(R.id.tv_name, item.getOrgName());

        // With three items, position 2 gets the blue text and no arrow, while positions 0 and 1
        // keep the grey text and arrow; both branches set the style, so recycled rows are
        // restyled.
        if (mData != null && mData.size() - 1 == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.style_blue));
            // setVisible(false) makes the arrow invisible rather than gone, so it still takes up
            // its space.
            helper.setVisible(R.id.iv_right, false);

        } else {

            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_333333));
            helper.setVisible(R.id.iv_right, true);
        }
    }
}
