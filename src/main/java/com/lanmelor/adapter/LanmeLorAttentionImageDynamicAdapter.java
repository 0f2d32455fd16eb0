/*
 * Shows a list of image URL strings, one grid cell per URL, and opens all of them as a single
 * gallery when any cell is tapped. Binding stores each cell's adapter position as its view tag.
 * The click listener, attached once per created view, reads that tag back as the gallery's
 * starting index. It then builds the gallery from the adapter's whole current data list.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanmeLorAttentionImageDynamicAdapter extends BaseRecyclerAdapter<String> {

    public LanmeLorAttentionImageDynamicAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.zimeitattention_imagegriddynamic, parent, false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index stays 0 when the tag is missing or is not a number, so the gallery
                // then opens at the first image.
                int tag = 0;
                try {
                    tag = Integer.valueOf(v.getTag() + "");
                } catch (Exception e) {

                }
                try {
                    if (getItemCount() > 0) {
                        Context context = v.getContext();
                        if (null != context) {
                            // For example, data ["a","b"] becomes [{"src":"a"},{"src":"b"}], which
                            // is carried as the image field of a throwaway ArticleItem of type 2.
                            JSONArray jsonArray = new JSONArray();
                            for (String slide : getData()) {
                                JSONObject json = new JSONObject();
                                json.put("src", slide);
                                jsonArray.put(jsonArray.length(), json);
                            }
                            ArticleItem articleItem = new ArticleItem();
                            articleItem.setTitle("");
                            articleItem.setImage(jsonArray.toString());
                            articleItem.setType(2);
                            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), 2, articleItem, new CatalogItem(), tag);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LanmeLorImageItemDynamicItemHolder holder = new LanmeLorImageItemDynamicItemHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is rewritten on every bind because recycled views move between positions, and
        // the click handler depends on it.
        holder.itemView.setTag(position);
        ((LanmeLorImageItemDynamicItemHolder) holder).updateData(getItem(position));
    }
}
