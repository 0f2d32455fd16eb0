/*
 * Shows ArticleMeta rows for one list type fixed at construction. That type, not the per-row
 * itemType, picks the layout in onCreateViewHolder and the per-type tweak in onBindViewHolder.
 * setListData replaces the rows and addListData appends them, and both refresh the whole list.
 * Each row keeps its bound position as a view tag, and the adapter itself is the click listener,
 * so onClick maps the tag back to the row.
 */
package com.lanmelor.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.lanmelor.details.been.article.ArticleMeta;

import java.util.ArrayList;
import java.util.List;

public class SelfMediaDetailListAdapter<T> extends RecyclerView.Adapter<MViewHolder> implements View.OnClickListener {

    /**
     * These match the type argument the fragment passes in; only 5 triggers the video tweak on
     * bind, but any type other than 1 or 2 gets the video layout.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_VIDEO = 5;


    private Context mContext;
    /**
     * It is never changed after construction, so every row in one adapter shares the same layout.
     */
    private int type = 0;

    private List<ArticleMeta> datas = new ArrayList<>();

    public SelfMediaDetailListAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    /**
     * Clearing and then going through addListData means a single notifyDataSetChanged covers both
     * steps.
     */
    public void setListData(List<ArticleMeta> datas) {
        this.datas.clear();
        addListData(datas);
    }

    public void addListData(List<ArticleMeta> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        MViewHolder holder = null;

        // The switch uses the adapter's type, so types 5 and 3 both inflate the video layout.
        switch (type) {
            case TYPE_ARTICLE:
            case TYPE_PHOTO:
                holder = new MViewHolder(LayoutInflater.from(mContext).inflate(
                        R.layout.lanmelor2_adapter_lefttxt_rigntimg_item, viewGroup, false));
                break;
            default:
                holder = new MViewHolder(LayoutInflater.from(mContext).inflate(
                        R.layout.lanmelor2_adapter_video_content_detail, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int i) {


        if (type == TYPE_ARTICLE) {
            //init layout
            mViewHolder.photoFlag.setVisibility(View.GONE);


        } else if (type == TYPE_PHOTO) {
            // A count of 4 shows "4图".
            mViewHolder.photoNumb.setText(datas.get(i).getImage_counts() + "图");

        } else if (type == TYPE_VIDEO) {
            //init layout
            ConstraintLayout parent = (ConstraintLayout) mViewHolder.mPublishTime.getParent();
            ConstraintSet set = new ConstraintSet();
            set.connect(mViewHolder.mPublishTime.getId(), ConstraintSet.START, mViewHolder.mLogo.getId(), ConstraintSet.START);
            set.connect(mViewHolder.mPublishTime.getId(), ConstraintSet.TOP, mViewHolder.mLogo.getId(), ConstraintSet.BOTTOM, Utility.dpToPx(mContext, 10));

            set.constrainHeight(mViewHolder.mPublishTime.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(mViewHolder.mPublishTime.getId(), ConstraintSet.MATCH_CONSTRAINT);

            set.applyTo(parent);

        }
        mViewHolder.mLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FunKt.load(mViewHolder.mLogo, datas.get(i).getLogo());
        mViewHolder.mTitle.setText(datas.get(i).getTitle());
        // Rows are recycled, so visibility is set on every bind instead of being left to an
        // earlier one.
        mViewHolder.mPublishTime.setVisibility(View.VISIBLE);
        mViewHolder.mPublishTime.setText(datas.get(i).getPublishDate_format());

        // The tag is the position at bind time, and onClick uses it to index datas.
        mViewHolder.itemView.setTag(i);
        mViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        ArticleItem itemData = new ArticleItem();
        itemData.setId(datas.get(position).getId());
        itemData.setTitle(datas.get(position).getTitle());
        // Only id and title go into the ArticleItem; the row's own type chooses how
        // NewsItemClickUtils opens it, and an empty CatalogItem goes with it.
        NewsItemClickUtils.OpenItemNewsHandle(mContext, datas.get(position).getType(), itemData, new CatalogItem());
    }
}
