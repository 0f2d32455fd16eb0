package com.torvarex.project.yunfu.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvarex.project.yunfu.model.GroupBean;
import com.fenralia.app.newsmodule.R;

import java.util.List;

/**
 * Shows organization cards from a list of GroupBean, each with the name and total member count,
 * plus a line giving the number of child organizations. The join and look buttons are registered
 * as child views, so taps are reported through the adapter's child-click callback.
 */
public class OrganizationAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    private int rightBtn;
    public OrganizationAdapter(List<GroupBean> data,int rightBtn) {
        super(R.layout.item_my_organization, data);
        this.rightBtn = rightBtn;
    }

    int fillColor = Color.parseColor("#ff74c57d");
    int fillColor2 = Color.parseColor("#ff8298ec");

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        // For example, a name "Sales" with 40 total members and 3 child organizations shows as
        // "Sales(40)" and "子组织 3".
        helper.setText(R.id.tv_item_name, item.getOrgName() + "(" + item.getAllOrgNum() + ")")
                .setText(R.id.tv_item_content, "子组织 " + item.getChildStructureNum());
        // These registrations send taps on the two buttons to the OnItemChildClickListener set on
        // this adapter by its user.
        helper.addOnClickListener(R.id.btn_item_join);
        helper.addOnClickListener(R.id.btn_item_look);
    }
}
