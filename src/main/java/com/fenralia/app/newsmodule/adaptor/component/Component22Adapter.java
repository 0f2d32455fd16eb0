/*
 * Adapts a list of ArticleItems to a horizontal RecyclerView. Each row is a
 * HorionalTopicItemHolder inflated from a small or normal layout depending on small_pic, sized to
 * a fraction of the screen width, and tagged with its article. The adapter is itself the click
 * listener for every row and opens the tagged article. It uses catalogItem and componentItem,
 * which the owner has to set before any click.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.adaptor.topic.HorionalTopicItemHolder;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class Component22Adapter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {

    public ComponentItem componentItem;
    public CatalogItem catalogItem;
    /**
     * 1 selects the small layout and 38% width; any other value selects the normal layout and 85%.
     * It is read when holders are created, so it has to be set before rows are made.
     */
    private int small_pic = 0;

    public void setSmall_pic(int small) {
        this.small_pic = small;
    }

    public Component22Adapter(Context context) {
        super(context);
    }

    public Component22Adapter(List<ArticleItem> datas, Context context) {
        super(datas, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HorionalTopicItemHolder horionalTopicItemHolder;
        if (small_pic == 1) {
            horionalTopicItemHolder = new HorionalTopicItemHolder(LayoutInflater.from(context).inflate(R.layout.cpt22_htopicstyleitem_small_pic, parent, false));
        } else {
            horionalTopicItemHolder = new HorionalTopicItemHolder(LayoutInflater.from(context).inflate(R.layout.cpt22_htopicstyleitem, parent, false));
        }
        horionalTopicItemHolder.isSmall = small_pic == 1;
        horionalTopicItemHolder.itemView.setOnClickListener(this);
        return horionalTopicItemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorionalTopicItemHolder horionalTopicItemHolder = (HorionalTopicItemHolder) holder;
        holder.itemView.setTag(getItem(position));
        horionalTopicItemHolder.setData(getItem(position));
        // A row without layout params gets its width on the first pre-draw instead. The listener
        // removes itself there, so it runs only once.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setItemWidth(holder.itemView);
                    return true;
                }
            });
        } else {
            setItemWidth(holder.itemView);
        }
    }

    /**
     * For example, on a 1080 px wide screen a row is 410 px wide for small pictures and 918 px
     * otherwise.
     */
    protected void setItemWidth(View itemView) {
        if (small_pic == 1) {
            ViewGroup.LayoutParams hParams = itemView.getLayoutParams();
            hParams.width = (int) (Utility.getScreenSize(context)[0] * 0.38f);
            itemView.setLayoutParams(hParams);
            itemView.requestLayout();
        } else {
            ViewGroup.LayoutParams hParams = itemView.getLayoutParams();
            hParams.width = (int) (Utility.getScreenSize(context)[0] * 0.85f);
            itemView.setLayoutParams(hParams);
            itemView.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is the row's article. The shared catalogItem is renamed
        // to the component's sname before the article opens.
        ArticleItem articleItem = (ArticleItem) v.getTag();
        catalogItem.setCatname(componentItem.sname);
        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem);
    }
}
