/*
 * Shows a titled table component as a horizontally paged grid of items. The constructor wires a
 * RecyclerViewX to the navigate adaptor and to a paging helper. setViewHolderData acts only for
 * widget value 999912: it sets the title and the grid shape, then feeds the adaptor, attaches the
 * layout manager and refreshes the helper, in that order. The grid's height follows the item's
 * width-to-height ratio and the measured root width; when the root is not measured yet, that work
 * waits for the first pre-draw.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.widget.HorizontalGridRecyclerViewLayoutManager;
import com.fenralia.app.assembly.widget.PagingScrollHelper;
import com.fenralia.app.assembly.widget.RecyclerViewX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;

/**
 * 自定义表格（选择型）
 */
public class ChooseTableComponentHolder extends BaseViewHolder {

    /**
     * Rows and columns are set on each bind, but the manager is attached to the RecyclerView only
     * after a handled widget, in setViewHolderData.
     */
    HorizontalGridRecyclerViewLayoutManager layoutManager;
    protected RecyclerViewX tableRecyclerView;
    protected TextView componentTitle;
    PagingScrollHelper scrollHelper;
    ChooseTableNavigateComponentAdaptor adaptor;

    public ChooseTableComponentHolder(View itemView) {
        super(itemView);
        tableRecyclerView = (RecyclerViewX) Utility.findViewById(itemView, R.id.tableRecyclerView);
        componentTitle = (TextView) Utility.findViewById(itemView, R.id.componentTitle);
        layoutManager = new HorizontalGridRecyclerViewLayoutManager(1, 2);
        scrollHelper = new PagingScrollHelper();
        adaptor = new ChooseTableNavigateComponentAdaptor();
        tableRecyclerView.setAdapter(adaptor);
        // The helper is set up here without a layout manager; updateLayoutManger is called again
        // once setViewHolderData attaches one.
        scrollHelper.setUpRecycleView(tableRecyclerView);
    }

    public void setViewHolderData(ComponentItem componentItem) {

        // Stays false for any widget other than 999912, so the adaptor, layout manager and paging
        // helper keep whatever a previous bind gave them.
        boolean handitme = false;

        //参考自定义表格
        switch (componentItem.getWidget()) {
            case 999912:
                go2EqualsOneRowHandle(componentItem);
                handitme = true;
                break;
            default:
                break;
        }

        if (handitme) {
            adaptor.setComponentItem(componentItem);
            // The manager is attached after the adaptor has its data, and the helper is refreshed
            // afterwards so it pages with the grid just configured.
            tableRecyclerView.setLayoutManager(layoutManager);
            scrollHelper.updateLayoutManger();
        }

    }

    protected void go2EqualsOneRowHandle(ComponentItem componentItem) {
        componentTitle.setText(componentItem.getTitle());
        // Two rows per page; the column count set below decides how many items each page holds.
        layoutManager.setRows(2);
        layoutManager.setColumns(componentItem.getCol());
        layoutManager.setColumns(3);
        // A width of 0 means the root has not been measured yet, for example on a first bind
        // before layout, so the height is computed at the first pre-draw instead.
        int itemWid = rootView.getMeasuredWidth();
        if (itemWid == 0) {
            final ComponentItem finalItem = componentItem;
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before measuring so later frames do not resize the list again.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int itemWidth = rootView.getMeasuredWidth();
                    measureRecyclerHeight(finalItem, itemWidth);
                    return true;
                }
            });
        } else {
            measureRecyclerHeight(componentItem, itemWid);
        }

        // TextUtils.isEmpty also treats a null title as empty, so the title view is hidden in both
        // cases.
        if (TextUtils.isEmpty(componentItem.getTitle())) {
            componentTitle.setVisibility(View.GONE);
        } else {
            componentTitle.setVisibility(View.VISIBLE);

            // Value 1 centres the title and 2 aligns it to the start; any other value leaves the
            // current layout params, which may come from an earlier bind of this recycled holder.
            if (componentItem.getText_align() == 1) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.alignWithParent = true;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                componentTitle.setLayoutParams(layoutParams);
            } else if (componentItem.getText_align() == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.alignWithParent = true;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                componentTitle.setLayoutParams(layoutParams);
            }
            componentTitle.setTextColor(DefaultBgUtil.getTintColor(getContext()));
        }
    }

    /**
     * Keeps the component's aspect ratio: height = itemWidth / (width / height). With itemWidth
     * 1080, width 750 and height 300 the ratio is 2.5, giving 432 px. The 1.0f forces float
     * division; integer division would give 750 / 300 = 2 and a height of 540. The int cast drops
     * any fraction.
     */
    protected final void measureRecyclerHeight(ComponentItem comp, int itemWidth) {
        float height = itemWidth / (comp.getWidth() * 1.0f / comp.getHeight());
        int iHeight = (int) height;
        ViewGroup.LayoutParams params = tableRecyclerView.getLayoutParams();
        params.height = iHeight;
        tableRecyclerView.setLayoutParams(params);
    }

    /**
     * Takes rows and columns straight from the item and hides the title, without measuring height
     * or attaching the layout manager.
     */
    protected void go2GridStyleHandle(ComponentItem componentItem) {
        componentTitle.setVisibility(View.GONE);
        layoutManager.setRows(componentItem.getRow());
        layoutManager.setColumns(componentItem.getCol());
    }
}
