/*
 * Shows a component's elements in an EmbedGridView through AssemblyEqualbannerAtapter, copying the
 * cell aspect ratio, column count, category and widget type onto the adapter at bind time. Widget
 * 999912 is treated as a table: the title is hidden, plain-text mode follows title_type 1, item 0
 * starts selected, and clicks move the selection and go through handleTableComponentClick. Other
 * widgets open the clicked element. Clicks come from a touch listener that hit-tests the children
 * on ACTION_UP and calls onItemClick.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.widget.EmbedGridView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Component3Holder extends BaseViewHolder implements AdapterView.OnItemClickListener {
    private EmbedGridView mGridView;
    List<ArticleItem> bannerData = new ArrayList<>();
    private int width;
    private int height;
    private float percent;
    private int row;
    private int col;
    private BaseComponentHolder holder;

    public Component3Holder(View view) {
        super(view);
        holder = new BaseComponentHolder(view, R.layout.component_type3);
        mGridView = (EmbedGridView) Utility.findViewById(rootView, R.id.ass_equalbanner);
        // percent and col are still 0 here; setViewHolderData sets the real values on the adapter.
        mAdapter = new AssemblyEqualbannerAtapter(getContext(), percent, col);
        mGridView.setAdapter(mAdapter);
        ConstraintLayout headView = (ConstraintLayout) view.findViewById(R.id.root_title);
        headView.setVisibility(View.GONE);
    }

    private AssemblyEqualbannerAtapter mAdapter;


    private ComponentItem componentItem;

    public void setViewHolderData(ComponentItem componentItem) {
        // Reference comparison: rebinding the same instance is skipped.
        if (componentItem == this.componentItem) {
            return;
        }
        this.componentItem = componentItem;
        holder.setComponent(componentItem);
        bannerData.clear();

        bannerData.addAll(holder.getElementList());

        width = componentItem.getWidth();
        height = componentItem.getHeight();
        row = componentItem.getRow();
        col = componentItem.getCol();
        // For example, 300 by 200 gives 1.5. In float division a height of 0 gives Infinity, or
        // NaN when both are 0.
        percent = width * 1.0f / (height * 1.0f);
        mAdapter.percent = percent;
        mAdapter.col = componentItem.getCol();
        mAdapter.category = componentItem.getCategory();
        //设置Gridview列数
        mGridView.setNumColumns(componentItem.getCol());
        mAdapter.type = componentItem.getWidget();

        if (componentItem.getWidget() == 999912) {
            holder.hideTitleView();
            if (componentItem.getTitle_type() == 1) {
                mAdapter.isPlainText = true;//开启无图模式
                mGridView.setSelector(new ColorDrawable(0));
            } else {
                mAdapter.isPlainText = false;
            }
        } else {
            mAdapter.isPlainText = false;

        }

        // Redraws the grid 500 ms after binding.
        mGridView.postDelayed(() -> mGridView.postInvalidate(), 500);

        if (bannerData.size() > 0) {
            // The sublist spans all of bannerData and is a view backed by it.
            List<ArticleItem> subList = bannerData.subList(0, bannerData.size());
            mAdapter.setListContentData(subList);
        } else {
            mAdapter.setListContentData(new ArrayList<>());
        }
        // In table mode the first cell starts selected, and onItemClick moves the selection later.
        if (componentItem.getWidget() == 999912) {
            mAdapter.selectIndex = 0;
        }
        mAdapter.notifyDataSetChanged();
        /**
         * 手指抬起时，按触点所在的子项分发点击事件
         */
        mGridView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The touch point is in the grid's coordinates, like the children's bounds. i is
                // the child index, so it matches the element index as long as child 0 shows
                // element 0.
                for (int i = 0; i < mGridView.getChildCount(); i++) {
                    View curChildView = mGridView.getChildAt(i);
                    Rect curRect = new Rect(curChildView.getLeft(), curChildView.getTop(), curChildView.getRight(), curChildView.getBottom());
                    if (curRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        onItemClick(mGridView, curChildView, i, i);
                        // Returns false even on a hit, so the event is not consumed and the grid
                        // keeps its own touch handling.
                        return false;
                    }
                }
            }
            return false;
        });
    }


    /**
     * 子项点击事件，表格模板时记录选中项
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JSONObject ob = null;
        try {
            // ob stays null if the array or index is missing, and is passed on as null.
            ob = componentItem.orginDataObject.optJSONArray("element").optJSONObject(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (componentItem.getWidget() == 999912) {
            mAdapter.selectIndex = i;
            mAdapter.notifyDataSetChanged();
            // Passes otherData as a string together with the flag true.
            ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, ob, otherData + "", true);
        } else {
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, ob);
        }
    }
}
