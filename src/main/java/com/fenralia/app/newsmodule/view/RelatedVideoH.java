/*
 * Shows related articles as a horizontal strip of cards sized so that three fit across the screen.
 * initView wires a horizontal RecyclerView to a RecommendComponentAdapter, and onNetDataSuccess
 * hands that adapter result.articleList. A card tap goes through the adapter's itemClickListener
 * to the handler set in initView. That handler looks the item up in the inherited listArticles and
 * opens it with NewsItemClickUtils. Cards show the logo, a media-type icon with the getProp4 text,
 * a pay-tip title, and a tinted tag for types 12 and 13.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

public class RelatedVideoH extends BaseRelatedView {
    RecyclerView mRecyclerView;
    RecommendComponentAdapter mRelatedAdapter;

    public RelatedVideoH(Context context) {
        super(context);
        // The list is wired here, after the base constructor has returned.
        initView();
    }

    public RelatedVideoH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RelatedVideoH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Runs the base setup first, then finds hListView1 inside mView.
        super.initView();

        mRecyclerView = mView.findViewById(R.id.hListView1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRelatedAdapter = new RecommendComponentAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mRelatedAdapter);
        // The handler reads listArticles, not the adapter's own data, so both must hold the same
        // articles in the same order for position to match.
        mRelatedAdapter.setItemClickListener((position, flag, obj) -> {
            ArticleItem articleItem = listArticles.get(position);
            NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, new CatalogItem());
        });
    }

    @Override
    int getViewLayOutId() {
        return R.layout.related_video;
    }


    @Override
    void onNetDataSuccess(ArticleListData result) {
        // Gives the adapter the new list before the full refresh.
        mRelatedAdapter.setData(result.articleList);
        mRelatedAdapter.notifyDataSetChanged();
    }

    @Override
    void onNetDataFailure(Object t) {

    }

    /**
     * Keeps its own ArticleItem list through BaseRecyclerAdapter and sizes every card to one
     * shared width.
     */
    private class RecommendComponentAdapter extends BaseRecyclerAdapter<ArticleItem> {
        /**
         * Card width in pixels; it stays 0 until the first bind computes it.
         */
        private int singleWidth = 0;

        public RecommendComponentAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(RelatedVideoH.this.getContext()).inflate(R.layout.related_colum_item_1003, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Computed once: the screen width minus two dimen9 gaps, split in three. For example,
            // 1080 px with a 27 px gap gives (1080 - 54) / 3 = 342 px.
            if (singleWidth == 0) {
                // three items per screen width, minus two gaps
                singleWidth = (Utility.getScreenSize(RelatedVideoH.this.mContext)[0] - RelatedVideoH.this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen9) * 2) / 3;
            }
            // Only holders of the inner ViewHolder type are bound.
            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // The click passes the bound position, true and this adapter to itemClickListener,
                // and does nothing if no listener is set.
                viewHolder.itemView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, true, this);
                    }
                });
                viewHolder.onBindViewHolder(getData().get(position), singleWidth);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CornerBlurView bills;
        TextView tx_title, tx_times;
        ImageView vrTag;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up the views on every bind, then forces the card width before filling the card.
         */
        public void onBindViewHolder(ArticleItem item, int width) {
            bills = itemView.findViewById(R.id.bills);
            tx_times = itemView.findViewById(R.id.tx_times);
            tx_title = itemView.findViewById(R.id.tx_title);
            vrTag = itemView.findViewById(R.id.vrTag);

            // Replaces the width from the inflated layout params so that each card takes the
            // shared width.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);

            bills.load(item.getLogo(), true);

            Drawable drawableAudio = ContextCompat.getDrawable(tx_times.getContext(), R.drawable.icon_image_model_audio);
            Drawable drawableVideo = ContextCompat.getDrawable(tx_times.getContext(), R.drawable.icon_image_model_video);

            // Type 11 shows the audio-named drawable and type 5 the video-named one; other types
            // hide tx_times.
            if (item.getType() == 11) {
                tx_times.setVisibility(VISIBLE);
                tx_times.setCompoundDrawablesWithIntrinsicBounds(drawableAudio, null, null, null);
            } else if (item.getType() == 5) {
                tx_times.setVisibility(VISIBLE);
                tx_times.setCompoundDrawablesWithIntrinsicBounds(drawableVideo, null, null, null);
            } else {
                tx_times.setVisibility(View.GONE);
            }
            // Set for every type, even while tx_times is hidden.
            tx_times.setText("" + item.getProp4());


            // Resources here come from the outer view's mContext rather than from the item view.
            PayTipsUtilsKt.payTips(tx_title, mContext.getResources().getText(R.string.pay_a_pei),
                    item, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            //TODO 是否VR列表的，这边是VR或是直播。
            if (item.getType() == 13 || item.getType() == 12) {
                // vrTag may be missing from the layout, hence the null checks, and its background
                // must be a GradientDrawable for the cast. Type 13 shows vr_tag_ico and type 12
                // shows vr_tag_live.
                if (vrTag != null) {
                    vrTag.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = (GradientDrawable) vrTag.getBackground();
                    gradientDrawable.setColor(DefaultBgUtil.getTintColor(getContext()));
                    vrTag.setBackground(gradientDrawable);
                    if (item.getType() == 13) {
                        vrTag.setImageResource(R.drawable.vr_tag_ico);
                    } else {
                        vrTag.setImageResource(R.drawable.vr_tag_live);
                    }
                }
            } else {
                // Hidden for other types so a reused holder drops a previous item's tag.
                if (vrTag != null) {
                    vrTag.setVisibility(View.GONE);
                }
            }
        }
    }
}
