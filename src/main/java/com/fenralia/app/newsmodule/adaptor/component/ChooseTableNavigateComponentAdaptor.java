/*
 * RecyclerView adapter for the choose-type table. It turns the component's "element" JSON array
 * into ArticleItems keyed by array index and binds each to a cell that shows a logo and a
 * pay-labelled description. A click on a cell reads the item's "navigate" object into a
 * CatalogItem. setComponentItem must run before any view is created, because onCreateViewHolder
 * reads the component's widget value.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义表格（选择型）数据适配器
 */
public class ChooseTableNavigateComponentAdaptor extends RecyclerView.Adapter<ChooseTableNavigateComponentAdaptor.ComponentHolder> {

    protected ComponentItem componentItem;
    /**
     * Keys are each element's index in the JSON array; entries that are not objects are skipped,
     * so keys can have gaps.
     */
    protected SparseArray<ArticleItem> data;

    public void setComponentItem(ComponentItem componentItem) {
        this.componentItem = componentItem;
        try {
            // A missing "element" array yields an empty array and a count of 0. If parsing throws,
            // the stack trace is printed, setData is skipped and the previous data stays shown.
            JSONArray arr = componentItem.orginDataObject.optJSONArray("element");

            SparseArray<ArticleItem> sparseArray = new SparseArray<>();
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject ele = arr.optJSONObject(i);
                    if (ele != null) {
                        ArticleItem articleItem = ArticleItem.parse(ele);
                        // Keyed by i rather than by a running count, so each key keeps the
                        // element's original position.
                        sparseArray.put(i, articleItem);
                    }
                }
            }
            setData(sparseArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(SparseArray<ArticleItem> data) {
        this.data = data;
        // A full refresh, since the whole set can change between components.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ComponentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.aappfactory_itemliststyle_component_table_choose_listitem, parent, false);
        ComponentHolder componentHolder = new ComponentHolder(view);
        //表格组件，隐藏“此处描述文字，最多一行，多余部分用省略号显示”
        int widget = componentItem.getWidget();
        // Widget 999912 hides the description line; for other widgets it keeps its layout
        // visibility.
        if (widget == 999912) {
            componentHolder.itemDes.setVisibility(View.GONE);
        }
        return componentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentHolder holder, int position) {
        // Items are read by their index among the present entries, so skipped keys leave no gaps.
        ArticleItem articleItem = data.valueAt(position);
        holder.setItemData(articleItem);

        //点击
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JSONObject orginDataObject = articleItem.orginDataObject;
                    // Only elements with a "navigate" object build a catalog entry; id, category,
                    // style (default 0) and name (default "") are copied from it.
                    if (orginDataObject.has("navigate")) {
                        CatalogItem catalogItem = new CatalogItem();
                        JSONObject navigatObject = orginDataObject.optJSONObject("navigate");
                        catalogItem.setCatid(navigatObject.optString("id"));
                        catalogItem.setCatalog_type(navigatObject.optString("category"));
                        catalogItem.setCatalogStyle(navigatObject.optInt("style", 0));
                        String name = componentItem.name;
                        String catName = navigatObject.optString("name", "");
                        catalogItem.setCatname(catName);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setComponentItem the data is null, so the list shows no cells.
        return data != null ? data.size() : 0;
    }

    class ComponentHolder extends RecyclerView.ViewHolder {
        protected NetImageViewX imageLogo;
        protected TextView itemDes;

        public ComponentHolder(View itemView) {
            super(itemView);
            imageLogo = (NetImageViewX) Utility.findViewById(itemView, R.id.imageLogo);
            imageLogo.isRecyclerViewUse = true;
            itemDes = (TextView) Utility.findViewById(itemView, R.id.itemDes);
        }

        public void setItemData(ArticleItem item) {
            // The description text and pay label come from payTips, with the label size and corner
            // radius taken from dimension resources.
            PayTipsUtilsKt.payTips(itemDes, itemView.getResources().getText(R.string.pay_a_pei), item,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            // The placeholder background and drawable are set and applied before the load starts.
            imageLogo.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
            imageLogo.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            imageLogo.setDefaultRes();
            String imageLogoUrl = item.getLogo();
            imageLogo.load(imageLogoUrl);
        }
    }
}
