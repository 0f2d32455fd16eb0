/*
 * Shows a grid of image paths and, on a tap, opens the whole set through NewsItemClickUtils,
 * starting at the tapped picture. Each click rebuilds a JSON array of src and info entries from
 * all data and wraps it in a new type 2 ArticleItem. That item and every info field take
 * articleItem's title, and an empty string is used while articleItem is null.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JJYYGridAdapter extends BaseRecyclerAdapter<String> {

    public ArticleItem articleItem;

    public JJYYGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cggriditemsb, parent, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tag that can't be parsed falls back to index 0, so the viewer still opens at
                // the first image.
                int index = 0;
                try {
                    index = Integer.valueOf(view.getTag() + "");
                } catch (Exception e) {
                }
                try {
                    // An empty grid opens nothing; JSON or other failures are caught and only
                    // logged.
                    if (getItemCount() > 0) {
                        if (view.getContext() != null) {
                            JSONArray array = new JSONArray();
                            for (String str : getData()) {
                                JSONObject object = new JSONObject();
                                object.put("src", str);
                                object.put("info", articleItem != null ? articleItem.getTitle() : "");
                                // Putting at array.length() appends, so entries keep data order:
                                // paths a and b give [{src:a,...},{src:b,...}].
                                array.put(array.length(), object);
                            }
                            ArticleItem item = new ArticleItem();
                            item.setTitle(articleItem != null ? articleItem.getTitle() : "");
                            item.setImage(array.toString());
                            item.setType(2);
                            NewsItemClickUtils.OpenItemNewsHandle(view.getContext(), 2, item, new CatalogItem(), Integer.valueOf(index));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return new SBZGNineGridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click handler parses this position from the tag.
        holder.itemView.setTag(position);
        SBZGNineGridHolder holder1 = (SBZGNineGridHolder) holder;
        String data = getItem(position);
        holder1.updateData(data);
    }
}
