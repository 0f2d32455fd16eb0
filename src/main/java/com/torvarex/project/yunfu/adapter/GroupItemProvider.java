package com.torvarex.project.yunfu.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.torvarex.project.yunfu.model.GroupBean;
import com.fenralia.app.newsmodule.R;

/**
 * Draws group rows for OrgListAdapter as the group name followed by its member count in
 * parentheses.
 */
public class GroupItemProvider extends BaseItemProvider<GroupBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_group_name;
    }

    @Override
    public void convert(BaseViewHolder helper, GroupBean item, int position) {
        // For example, a name "Sales" with an org count of 12 shows as "Sales(12)".
        helper.setText(R.id.tv_group_name,item.getOrgName() + "(" + item.getOrgNum() + ")");
    }

    @Override
    public int viewType() {
        // Must equal OrgListAdapter.TYPE_GROUP so GroupBean items are routed here.
        return 1;
    }
}
