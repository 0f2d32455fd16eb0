/*
 * Renders each ArticleItem with the extra live style 1 layout and forwards taps to an
 * AdapterView-style item listener. All clicks go through one shared onClick, which finds the
 * tapped position from the parent RecyclerView instead of capturing it at bind time.
 */
package com.fenralia.app.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsExtraStyle1LayoutHolder;

import java.util.List;

public class RecyclerGridViewAdpter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {
    public AdapterView.OnItemClickListener listener;
    public CatalogItem catalogItem;

    public RecyclerGridViewAdpter(Context context) {
        super(context);
    }

    public RecyclerGridViewAdpter(List<ArticleItem> item, Context context) {
        super(item, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The click handler is attached only if a listener exists when the holder is created, so
        // the listener must be set before the first rows are laid out.
        LiveNewsExtraStyle1LayoutHolder liveNewsExtraStyle1LayoutHolder = new LiveNewsExtraStyle1LayoutHolder(LayoutInflater.from(context).inflate(R.layout.aappfactory_itemliststyle_extraliveliststyle1, viewGroup, false));
        if (listener != null)
            liveNewsExtraStyle1LayoutHolder.itemView.setOnClickListener(this);
        return liveNewsExtraStyle1LayoutHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LiveNewsExtraStyle1LayoutHolder liveNewsExtraStyle1LayoutHolder = (LiveNewsExtraStyle1LayoutHolder) viewHolder;
        ArticleItem item = getItem(i);
        liveNewsExtraStyle1LayoutHolder.setExtraLiveStyleItemData(item);
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a direct child of the RecyclerView. Its adapter position is
        // looked up at click time, and it can be RecyclerView.NO_POSITION (-1) if the view is no
        // longer bound.
        RecyclerView recyclerView = (RecyclerView) view.getParent();
        int position = recyclerView.getChildAdapterPosition(view);
        // The AdapterView argument is null and the id is 0, so a listener can rely only on the
        // view and the position.
        if (listener != null)
            listener.onItemClick(null, view, position, 0);
    }
}
