package com.torvarex.project.yunfu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.torvarex.project.yunfu.model.MemberBean;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;

/**
 * Draws member rows for OrgListAdapter: the user name, a label button shown only for admin levels,
 * and a portrait loaded from the item's image URL through FunKt.load.
 */
public class MemberItemProvider extends BaseItemProvider<MemberBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_member_list;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberBean item, int position) {
        helper.setText(R.id.tv_item_name, item.getUserName());
        // setGone with true makes the view visible, so only isAdmin values 1 and 2 show the label.
        // Any other value, such as 0, hides it, and setting it in both branches keeps recycled
        // rows correct.
        if (item.getIsAdmin() == 1 || item.getIsAdmin() == 2) {
            helper.setGone(R.id.btn_item_label, true);
        }else {
            helper.setGone(R.id.btn_item_label, false);
        }
        ImageView iv_item_portrait = helper.getView(R.id.iv_item_portrait);
        FunKt.load(iv_item_portrait, item.getImgUrl());
    }

    @Override
    public int viewType() {
        // Must equal OrgListAdapter.TYPE_MEMBER.
        return 2;
    }
}
