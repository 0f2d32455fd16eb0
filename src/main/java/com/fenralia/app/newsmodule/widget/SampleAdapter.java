/*
 * Binds Model rows into a vertical banner. getView inflates R.layout.item for a slot, and setItem
 * fills its two TextViews. Clicking the first title opens componentItem with item's extendField.
 * The second title is shown only when title2 is non-null, and clicking it opens componentItem2
 * with item2's extendField.
 */
package com.fenralia.app.newsmodule.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import java.util.List;

import org.json.JSONObject;

public class SampleAdapter extends BaseBannerAdapter<Model> {

    private List<Model> mDatas;

    public SampleAdapter(List<Model> data) {
        super(data);
    }

    public SampleAdapter() {

    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflating with a null root means the item layout's own layout_ attributes are not
        // applied against the banner.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item, null);
    }

    @Override
    public void setItem(View view, Model data) {
        final TextView tv01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv02 = (TextView) view.findViewById(R.id.tv_02);

        tv01.setText(data.title1);
        // GONE rather than INVISIBLE, so a one-title row takes no space for the second line.
        if (data.title2 != null) {
            tv02.setVisibility(View.VISIBLE);
            tv02.setText(data.title2);
            tv02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires item2 to be set and its extendField to be a JSONObject
                    // whenever title2 is present.
                    ComponentClickUtils.OpenItemComponent(tv01.getContext(), data.componentItem2, (JSONObject) data.item2.extendField);
                }
            });

        } else {
            tv02.setVisibility(View.GONE);
        }

        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentClickUtils.OpenItemComponent(tv01.getContext(), data.componentItem, (JSONObject) data.item.extendField);
            }
        });
    }
}
