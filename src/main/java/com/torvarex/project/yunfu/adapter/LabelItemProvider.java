package com.torvarex.project.yunfu.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.torvarex.project.yunfu.activity.AddMemberActivity;
import com.torvarex.project.yunfu.model.OrgBean;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;

/**
 * Draws label rows for OrgListAdapter and, for admins, shows an add-member button that opens
 * AddMemberActivity for a result. The provider is itself the button's click listener: each row
 * stores its OrgBean on the button's tag. That lets onClick find the row's org without keeping any
 * per-row state.
 */
public class LabelItemProvider extends BaseItemProvider<OrgBean, BaseViewHolder> implements View.OnClickListener {
    @Override
    public int layout() {
        return R.layout.item_group_label;
    }

    @Override
    public void convert(BaseViewHolder helper, OrgBean item, int position) {
       // Both branches set the visibility, so a recycled row never keeps the button left over from
       // a previous admin item.
       if(item.isAdmin){
           helper.getView(R.id.addMember).setVisibility(View.VISIBLE);
           helper.getView(R.id.addMember).setOnClickListener(this);
           // onClick reads this tag to learn which org the tapped button belongs to.
           helper.getView(R.id.addMember).setTag(R.id.recyclerItemData,item);
       }else{
           helper.getView(R.id.addMember).setVisibility(View.GONE);
       }
        helper.setText(R.id.tv_group_label,item.getLabel());
    }

    @Override
    public int viewType() {
        // Must equal OrgListAdapter.TYPE_LABEL, which is also the fallback type for plain OrgBean
        // items.
        return 0;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag(R.id.recyclerItemData);
        OrgBean bean = (OrgBean)obj;
        Intent intent = new Intent(v.getContext(), AddMemberActivity.class);
        // The org id travels under the ACTION_ATTACH_DATA key, so AddMemberActivity must read it
        // with that same key.
        intent.putExtra(Intent.ACTION_ATTACH_DATA,bean.xxOrgId);
        // The result returns to the host activity under AddMemberActivity.REQUSETCODE, so that
        // activity's onActivityResult handles the outcome.
        ViewUtils.searchTintContextHostActivity(v.getContext()).startActivityForResult(intent,AddMemberActivity.REQUSETCODE);
    }
}
