/*
 * Colors and sizes a divider line from a component: the line takes the component's color and a
 * height equal to the screen width divided by the component's width-to-height ratio, never less
 * than 1px.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component5Holder extends BaseViewHolder {
   View sliceLine;

    public Component5Holder(View itemView) {
        super(itemView);
        sliceLine = Utility.findViewById(rootView, R.id.sliceLine);
    }

    @Override
    public void setViewHolderData(ComponentItem componentItem) {
        List<ArticleItem> bannerData = new ArrayList<>();
        try {
            JSONObject jsonObject = componentItem.orginDataObject;
            Log.i("Appfac","msg通栏横幅的东西都有 ++++++++++++    "+jsonObject.toString());
            JSONArray article = jsonObject.optJSONArray("element");
            for (int i = 0; article != null && i < article.length(); i++) {
                JSONObject item = article.optJSONObject(i);
                if (item != null) {
                    bannerData.add(ArticleItem.parse(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float width = componentItem.getWidth();
        float height = componentItem.getHeight();
        float ratio = width / (height* 1.0f);
        try {
            // Any color that parseColor rejects, including a missing one, is caught here, and the
            // line keeps its previous background.
            sliceLine.setBackgroundColor(Color.parseColor(componentItem.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int h = (int) (getContext().getResources().getDisplayMetrics().widthPixels / ratio);
        // Zero sizes end up here. A height of 0 makes the ratio infinite and the computed height
        // 0. A width and height of 0 give NaN, which the int cast turns into 0. Both cases are
        // raised to 1px.
        if(h<=0) h=1;
        sliceLine.getLayoutParams().height = h;
        sliceLine.requestLayout();
    }
}
