/*
 * Lists LBSItem cities, reusing row views through an LBSCityItemHolder kept in each view's tag,
 * and styles each row by comparing its city name with lastChooseItem.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.model.LBSItem;

public class LBSCityListAdaptor extends BaseAdaptor<LBSItem> implements InterfaceLayout {


    /**
     * Chosen city, set from outside. While it is null, every row uses the normal style.
     */
    public LBSItem lastChooseItem;

    public LBSCityListAdaptor(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LBSCityItemHolder holder;
        // A new row gets its holder stored in the tag, and a recycled convertView brings that
        // holder back, so the tag must always hold an LBSCityItemHolder.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            holder = new LBSCityItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LBSCityItemHolder) view.getTag();
        }

        LBSItem item = this.getItem(position);

        setLBSItemView(item, holder);

        return view;
    }

    /**
     * Matching is by city name, not by object. If lastChooseItem is named X, every row named X is
     * drawn as chosen and all others as normal.
     */
    protected void setLBSItemView(LBSItem item, final LBSCityItemHolder holder) {
        if (lastChooseItem == null) {
            holder.showNormalCityListItem(item.getCity_name());
            return;
        }
        if (item.getCity_name().equals(lastChooseItem.getCity_name())) {
            holder.showChoosedCityListItem(item.getCity_name());
        } else {
            holder.showNormalCityListItem(item.getCity_name());
        }

    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_lbslocation_item;
    }
}
