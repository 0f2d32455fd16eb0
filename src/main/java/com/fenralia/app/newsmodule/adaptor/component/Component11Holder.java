/*
 * Shows a component's elements as a horizontal, selectable table row. setViewHolderData sizes the
 * list to a quarter of its width unless the title type is 1 (plain text), parses the elements and
 * builds a new adapter with the first item selected. Taps come back through onPosition, from the
 * PositionListener interface this holder implements for the adapter. onPosition moves the
 * selection and passes the tapped element's JSON to ComponentClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择型表格
 */
public class Component11Holder extends BaseViewHolder implements PositionListener {

    private TableComponentAdapter mAdapter;
    private RecyclerView tableRecyclerView;//横向
    private TextView GongGeTitle;
    private View title_view_down;
    private ComponentItem componentItem;

    public Component11Holder(View itemView) {
        super(itemView);
        GongGeTitle = (TextView) Utility.findViewById(itemView, R.id.gongge_title);
        title_view_down = Utility.findViewById(itemView, R.id.title_view_down);
        tableRecyclerView = (RecyclerView) Utility.findViewById(itemView, R.id.table1List);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        this.componentItem = componentItem;

        //设置行显示
        if (tableRecyclerView.getMeasuredWidth() > 0 && componentItem.getTitle_type() != 1) {//计算
            tableRecyclerView.getLayoutParams().height = tableRecyclerView.getMeasuredWidth() / 4;
            tableRecyclerView.requestLayout();
        } else {
            // Otherwise the work waits for the next pre-draw; for title type 1 it only requests
            // layout and leaves the height unchanged.
            tableRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (componentItem.getTitle_type() != 1) {
                        tableRecyclerView.getLayoutParams().height = tableRecyclerView.getMeasuredWidth() / 4;
                    }
                    tableRecyclerView.requestLayout();
                    // Removes itself so the sizing runs once per bind.
                    tableRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        // Both title views are hidden on every bind.
        title_view_down.setVisibility(View.GONE);
        GongGeTitle.setVisibility(View.GONE);

        List<ArticleItem> data = new ArrayList<>();
        try {
            JSONArray arr = componentItem.orginDataObject.optJSONArray("element");

            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject ele = arr.optJSONObject(i);
                if (ele != null) {
                    ArticleItem articleItem = ArticleItem.parse(ele);
                    data.add(articleItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is built on each bind, so selection never carries over from the previous
        // item; title type 1 switches it to plain text.
        mAdapter = new TableComponentAdapter(getContext(), this);
        mAdapter.setPlainText(componentItem.getTitle_type() == 1);//文字型
        mAdapter.setTable(true);
        mAdapter.setSelectIndex(0);
        mAdapter.setListContentData(data);
        tableRecyclerView.setAdapter(mAdapter);
        tableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onPosition(int i) {
        mAdapter.setSelectIndex(i);
        mAdapter.notifyDataSetChanged();
        // The element is read again from the orginData string by position. If parsing fails, or
        // there is no element at that index, a null object is passed on.
        String orginData = componentItem.getOrginData();
        JSONObject object = null;
        try {
            JSONObject jsonObject = new JSONObject(orginData);
            JSONArray arr = jsonObject.optJSONArray("element");
            object = arr.optJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // otherData is turned into a string by concatenation with "".
        ComponentClickUtils.handleTableComponentClick(getContext(), componentItem, object, otherData + "", true);
    }
}
