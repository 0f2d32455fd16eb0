/*
 * Lists related articles as a two-column grid of thumbnail cards inside a BaseRelatedView.
 * initView builds the grid and its adapter. onNetDataSuccess only refreshes the grid, because the
 * adapter reads the inherited listArticles directly for its count and for each bind. Each card
 * shows the logo, a media-type icon with the getProp4 text, a pay-tip title, and a tinted tag for
 * types 12 and 13. Tapping a card opens the article through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.assembly.widget.EmbedRecyclerView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

public class RelatedVideoGrid extends BaseRelatedView {
    EmbedRecyclerView mRecyclerView;
    RelatedAdapter mRelatedAdapter;

    public RelatedVideoGrid(Context context) {
        super(context);
    }

    public RelatedVideoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedVideoGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelatedVideoGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Runs the base setup first; mView and mContext, read below, are not declared in this
        // class.
        super.initView();

        mRecyclerView = mView.findViewById(R.id.mRecyclerView);
        // Disabled so the grid does not take part in nested scrolling with an enclosing scroll
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRelatedAdapter = new RelatedAdapter();
        // Gap size comes from dimen10; the column count given here must match the
        // GridLayoutManager span of 2.
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.dimen10), false));
        mRecyclerView.setAdapter(mRelatedAdapter);
    }

    @Override
    int getViewLayOutId() {
        return R.layout.related_video_grid;
    }


    @Override
    void onNetDataSuccess(ArticleListData result) {
        mRelatedAdapter.notifyDataSetChanged();
    }

    @Override
    void onNetDataFailure(Object t) {

    }

    /**
     * Adapter with no list of its own: the item count and every bind both go through the enclosing
     * view's listArticles.
     */
    class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.VideoViewHolder> {
        LayoutInflater mInflater;

        public RelatedAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(mInflater.inflate(R.layout.item_related_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {
            holder.load(listArticles.get(position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so nothing is bound before data arrives.
            if (listArticles != null) {
                Log.e("test", "listArticles grid size()?:" + listArticles.size());
                return listArticles.size();
            }
            return 0;
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            View mItemView;
            CornerBlurView bills;
            TextView tx_title, tx_times;
            ImageView vrTag;

            /**
             * Views are looked up once here and reused on every load.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);

                this.mItemView = itemView;

                bills = itemView.findViewById(R.id.bills);
                tx_times = itemView.findViewById(R.id.tx_times);
                tx_title = itemView.findViewById(R.id.tx_title);
                vrTag = itemView.findViewById(R.id.vrTag);
            }

            /**
             * Every branch sets visibility explicitly, because a holder is reused for different
             * items.
             */
            public void load(ArticleItem item) {
                bills.load(item.getLogo(),true);

                // Type 11 puts the audio-named drawable beside tx_times and type 5 the video-named
                // one; other types hide tx_times.
                Drawable drawableAudio = ContextCompat.getDrawable(tx_times.getContext(), R.drawable.icon_image_model_audio);
                Drawable drawableVideo = ContextCompat.getDrawable(tx_times.getContext(), R.drawable.icon_image_model_video);
                if (item.getType() == 11) {
                    tx_times.setVisibility(VISIBLE);
                    tx_times.setCompoundDrawablesWithIntrinsicBounds(drawableAudio, null, null, null);
                } else if (item.getType() == 5) {
                    tx_times.setVisibility(VISIBLE);
                    tx_times.setCompoundDrawablesWithIntrinsicBounds(drawableVideo, null, null, null);
                } else {
                    tx_times.setVisibility(View.GONE);
                }
                // The text is set for every type, even while tx_times is hidden.
                tx_times.setText("" + item.getProp4());


                PayTipsUtilsKt.payTips(tx_title, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

                //TODO 是否VR列表的，这边是VR或是直播。
                if (item.getType() == 13 || item.getType() == 12) {
                    // vrTag may be absent from the layout, hence the null checks. Its background
                    // must be a GradientDrawable for the cast below and is tinted with
                    // DefaultBgUtil's colour. Type 13 shows vr_tag_ico and type 12 shows
                    // vr_tag_live.
                    if (this.vrTag != null) {
                        this.vrTag.setVisibility(View.VISIBLE);
                        GradientDrawable gradientDrawable = (GradientDrawable) this.vrTag.getBackground();
                        gradientDrawable.setColor(DefaultBgUtil.getTintColor(getContext()));
                        this.vrTag.setBackground(gradientDrawable);
                        if (item.getType() == 13) {
                            this.vrTag.setImageResource(R.drawable.vr_tag_ico);
                        } else {
                            this.vrTag.setImageResource(R.drawable.vr_tag_live);
                        }
                    }
                } else {
                    // Hidden for other types so a reused holder does not keep a previous item's
                    // tag.
                    if (this.vrTag != null) {
                        this.vrTag.setVisibility(View.GONE);
                    }
                }

                // A new listener is set on each load so that it opens the item now bound, passing
                // an empty CatalogItem.
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, new CatalogItem());
                    }
                });

            }
        }
    }
}
