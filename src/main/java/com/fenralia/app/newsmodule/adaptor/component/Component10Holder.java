/*
 * Shows a component's elements as a marquee in a HorseNightView. Each "element" entry that is a
 * JSON object is parsed into an ArticleItem, and the list is handed to the view with the component
 * and its title_type.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.HorseNightView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择型表格 ，跑马灯，
 */
public class Component10Holder extends BaseViewHolder {

    HorseNightView horseNightView;
    int title_type;
    private ComponentItem componentItem;

    public Component10Holder(View itemView) {
        super(itemView);
        horseNightView = itemView.findViewById(R.id.horsenight);
    }

    public void setViewHolderData(ComponentItem componentItem) {
        // Skips the work only when the very same object is bound again; a different object with
        // equal content is parsed again.
        if (componentItem == this.componentItem) return;

        this.componentItem = componentItem;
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
            // A parse failure keeps the items already added, and the view is still refreshed with
            // them.
            e.printStackTrace();
        }
        title_type = componentItem.getTitle_type();
        horseNightView.refreshData(data, componentItem, title_type);
    }


}
