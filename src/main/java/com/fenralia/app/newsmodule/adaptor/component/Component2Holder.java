/*
 * Shows a component's elements in a GridView whose column count comes from the item.
 * BaseComponentHolder, built with the component_type2 layout, supplies the element list the
 * adapter shows. A click opens the element at the clicked position in the raw JSON array.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import org.json.JSONObject;

public class Component2Holder extends BaseViewHolder {
    private GridView mGridView;
    private BaseComponentHolder holder;

    public Component2Holder(View v) {
        super(v);
        holder = new BaseComponentHolder(v, R.layout.component_type2);

        mGridView = (GridView) rootView.findViewById(R.id.mGridView);
        mAdapter = new GroupingPalaceAtapter(rootView.getContext());
        mGridView.setAdapter(mAdapter);
    }

    private GroupingPalaceAtapter mAdapter;

    public void setViewHolderData(ComponentItem item) {
        holder.setComponent(item);
        // The column count is set on each bind, before the relayout below.
        mGridView.setNumColumns(item.getCol());

        // A positive measured width means the grid has been laid out, so it can relayout right
        // away.
        if (this.mGridView.getMeasuredWidth() > 0) {
            this.mGridView.requestLayout();
        } else {
            // 视图还没有测量完成时，注册预绘制监听，测量完后再调用requestLayout重新布局一次
            this.mGridView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mGridView.getViewTreeObserver().removeOnPreDrawListener(this);
                    mGridView.requestLayout();
                    return true;
                }
            });
        }

        // The list is read after setComponent, so it reflects the item just bound.
        mAdapter.setListContentData(holder.getElementList());
        mAdapter.notifyDataSetChanged();

        // Replaced on each bind so the lambda captures the current item. If the lookup throws, ob
        // stays null and is still passed on.
        mGridView.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            JSONObject ob = null;
            try {
                ob = item.orginDataObject.optJSONArray("element").optJSONObject(arg2);

            } catch (Exception e) {
                e.printStackTrace();

            }
            ComponentClickUtils.OpenItemComponent(getContext(), item, ob);
        });
    }
}
