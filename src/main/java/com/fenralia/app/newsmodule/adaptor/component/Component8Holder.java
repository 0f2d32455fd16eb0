/*
 * Rebuilds a text list on each bind. The header is the component's sname or, when that is empty,
 * its name. Each object in the raw data's element array becomes a padded TextView created in code,
 * and tapping it opens that element through ComponentClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组件 8：组件名称加其 element 的标题列表，点击一条打开该 element
 */
public class Component8Holder extends BaseViewHolder {

    protected TextView componentTitle;
    protected LinearLayout elementContainer;

    public Component8Holder(View itemView) {
        super(itemView);
        componentTitle = itemView.findViewById(R.id.componentTitle);
        elementContainer = itemView.findViewById(R.id.elementContainer);
    }

    public void setViewHolderData(final ComponentItem componentItem) {
        String name = TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname;
        componentTitle.setText(name);
        componentTitle.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        // Holder views are reused, so old rows are removed first. Without this, each bind would
        // append another full set.
        elementContainer.removeAllViews();
        // Missing raw data or a missing element array gives an empty list under the header.
        JSONArray elements = componentItem.orginDataObject != null ? componentItem.orginDataObject.optJSONArray("element") : null;
        for (int i = 0; elements != null && i < elements.length(); i++) {
            final JSONObject element = elements.optJSONObject(i);
            // Entries that are not JSON objects, such as a number, get no row.
            if (element == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen10);
            row.setPadding(padding, padding, padding, padding);
            // A missing title gives a row with no text that is still clickable.
            row.setText(element.optString("title"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // element is a new final variable on each pass, so the row built from array
                    // index 2 opens that entry and no other.
                    ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, element);
                }
            });
            elementContainer.addView(row);
        }
    }
}
