/*
 * Adapter that shows ArticleItem rows as an image with a title, plus rows whose type marks them as
 * a footer. Footer items get a fixed layout and are never bound. Every other item goes through
 * ImageViewHolder, which loads the logo and, on click, opens the article together with the catalog
 * set through setCatalogItem.
 */
package com.fenralia.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class SecondFloorAdapter extends BaseRecyclerAdapter<ArticleItem> {
    /**
     * Used both as the ArticleItem type value that marks a footer entry and as the view type
     * returned for that entry.
     */
    public static final int FOOTER_PULLBACK = 2019000;

    public SecondFloorAdapter(Context context) {
        super(context);
    }

    public SecondFloorAdapter(List<ArticleItem> mDatas, Context context) {
        super(mDatas, context);
    }

    private Drawable defaultLoading;

    private CatalogItem catalogItem;

    {
        // The instance initializer runs right after the super constructor in either constructor,
        // so the placeholder drawable is ready before any holder binds.
        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_PULLBACK) {
            ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.second_floor_common_item, parent, false));
            return holder;
        } else {
            // An anonymous plain ViewHolder is not a CommonSecondFloorViewHolder, so
            // onBindViewHolder leaves the footer untouched.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout._fshfloorfooter, parent, false)) {
            };
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == FOOTER_PULLBACK) {
            return FOOTER_PULLBACK;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Non-footer rows receive their data item. The raw cast relies on the holder's type
        // parameter being ArticleItem.
        if (holder instanceof CommonSecondFloorViewHolder){
            ((CommonSecondFloorViewHolder) holder).onBindViewHolder(getData().get(position));
        }
    }

    /**
     * The catalog is read at click time, so changing it affects later clicks on rows that are
     * already bound. If it is never set, null is passed on.
     */
    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    class ImageViewHolder extends CommonSecondFloorViewHolder<ArticleItem> implements View.OnClickListener {
        private ImageView imageItem;

        TextView title;

        private ArticleItem articleItem;

        public ImageViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View rootView) {
            imageItem = rootView.findViewById(R.id.image_item);
            title = rootView.findViewById(R.id.title);
        }

        @Override
        protected void onBindViewHolder(ArticleItem articleItem) {
            super.onBindViewHolder(articleItem);
            // The listener and the current item are reset on every bind because holders are
            // recycled. onClick reads articleItem, so it opens whichever article was bound last.
            itemView.setOnClickListener(this);
            this.articleItem = articleItem;
            title.setText(articleItem.getTitle());
            FunKt.load(imageItem, articleItem.getLogo(), SecondFloorAdapter.this.defaultLoading);
        }

        @Override
        public void onClick(View v) {
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(),articleItem.getType(),articleItem,catalogItem);
        }
    }
}
