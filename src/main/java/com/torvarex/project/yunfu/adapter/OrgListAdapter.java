package com.torvarex.project.yunfu.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.MemberBean;
import com.torvarex.project.yunfu.model.OrgBean;

import java.util.List;

/**
 * Shows a mixed list of OrgBean items and picks the row type from each item's runtime class. Each
 * type is drawn by one of three item providers whose viewType values match the TYPE constants.
 */
public class OrgListAdapter extends MultipleItemRvAdapter<OrgBean, BaseViewHolder> {
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_MEMBER = 2;

    public OrgListAdapter(List<OrgBean> data) {
        super(data);
        // finishInitialize must run after super so that registerItemProvider is called and the
        // providers are in place before any row is bound.
        finishInitialize();
    }

    @Override
    protected int getViewType(OrgBean item) {
        // MemberBean and GroupBean are tested before OrgBean because, being stored in an OrgBean
        // list, they would also match the OrgBean check.
        if (item instanceof MemberBean) {
            return TYPE_MEMBER;
        } else if (item instanceof  GroupBean) {
            return TYPE_GROUP;
        } else if (item instanceof OrgBean) {
            return TYPE_LABEL;
        }
        // Reached only for a null item, which falls back to the label type.
        return TYPE_LABEL;
    }

    @Override
    public void registerItemProvider() {        //必须实现此方法
        mProviderDelegate.registerProvider(new GroupItemProvider());
        mProviderDelegate.registerProvider(new MemberItemProvider());
        mProviderDelegate.registerProvider(new LabelItemProvider());
    }
}
