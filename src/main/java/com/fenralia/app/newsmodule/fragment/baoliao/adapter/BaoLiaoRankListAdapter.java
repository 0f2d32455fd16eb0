/*
 * Adapts a list of BaoNiaoListItem entries into ranked cards for a RecyclerView and picks a
 * text-only or a media layout for each item. Each card's more icon is wired to a bottom sheet of
 * actions. getItemViewType packs the layout kind with the size of baoNiaoMediaList through
 * GridLayoutSpanCountUtils.ItemTypeSpec, and onCreateViewHolder unpacks it. widthPercent and
 * isRegularHeight shape each card when its holder is created, so they must be set before holders
 * are made, and isRegularHeight is also passed to the holder on every bind. onClick stores the
 * tapped row in currentClickMorePosition and opens the action sheet through
 * BaoLiaoItemMoreHandler.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoRankListImgVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoRankListPureTxtHolder;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.utils.DisplayUtil;

import java.util.List;

/**
 * 爆料 - 排行列表
 */
public class BaoLiaoRankListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    /**
     * Layout kinds carried in the view type: ALL for items with any video or image, TXT for all
     * others.
     */
    public static final int TXT = 1;
    public static final int ALL = 2;
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;//更多操作点击事件监听
    /**
     * Fraction of the screen width given to each card; the default of 1 makes cards as wide as the
     * screen.
     */
    private float widthPercent = 1;
    /**
     * When true, onCreateViewHolder uses the layout variants ending in 2 and a fixed 359 dp card
     * height instead of wrap-content.
     */
    private boolean isRegularHeight = false;
    /**
     * Adapter position of the row whose more icon was tapped last; it stays -1 until the first
     * tap.
     */
    public int currentClickMorePosition = -1;
    public BaoLiaoRankListAdapter(Context context) {
        super(context);
    }

    /**
     * The width is applied in onCreateViewHolder, so only holders created after this call get the
     * new value.
     */
    public void setWidth(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    /**
     * Affects the layout and card height of holders created afterwards, and the flag passed to
     * updateData on later binds.
     */
    public void setRegularHeight(boolean regularHeight) {
        isRegularHeight = regularHeight;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        Log.d("BaoLiaoRankListAdapter", "onCreateViewHolder");
        // The media count comes back through getMode and the layout kind through getSize, in the
        // order getItemViewType packs them.
        int itemSize = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(type);
        int itemType = GridLayoutSpanCountUtils.ItemTypeSpec.getSize(type);
        BaoLiaoRankListPureTxtHolder mViewHolder;
        if (itemType == ALL) {
            // Each kind has two layouts; the files ending in 2 are the ones used in regular-height
            // mode.
            if (isRegularHeight) {
                mViewHolder = new BaoLiaoRankListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_videoimgitem2, viewGroup, false), itemSize);
            } else {
                mViewHolder = new BaoLiaoRankListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_videoimgitem, viewGroup, false), itemSize);
            }
        } else {
            if (isRegularHeight) {
                mViewHolder = new BaoLiaoRankListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_purtextitem2, viewGroup, false));
            } else {
                mViewHolder = new BaoLiaoRankListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_ranklist_purtextitem, viewGroup, false));
            }
        }
        // The holder is the icon's tag, so onClick can reach its item view.
        mViewHolder.moreIcon.setTag(mViewHolder);
        mViewHolder.moreIcon.setOnClickListener(this);

        // The rank label is shown on every row of this list.
        mViewHolder.rankTv.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = mViewHolder.cardView.getLayoutParams();
        // Width is the screen width in pixels times widthPercent, with the fraction dropped; a
        // 1080 px screen and 0.8 give an 864 px card.
        layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthPercent);
        if (isRegularHeight) {
            // dip2px turns the fixed 359 dp height into pixels for the current screen density.
            layoutParams.height = DisplayUtil.dip2px(context, 359);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mViewHolder.cardView.setLayoutParams(layoutParams);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.d("BaoLiaoRankListAdapter", "onBindViewHolder");
        super.onBindViewHolder(viewHolder, position);
        // The title view gets its position under recyclerItemTag, and it gets this adapter as
        // listener only once because the listener stays on a recycled view.
        View baoniaobiaoti = ((BaoLiaoRankListPureTxtHolder) viewHolder).baoniaobiaoti;
        {
            baoniaobiaoti.setTag(R.id.recyclerItemTag, position);
            if (!baoniaobiaoti.hasOnClickListeners()) {
                baoniaobiaoti.setOnClickListener(this);
            }
        }
        BaoNiaoListItem item = getItem(position);
        // Every holder from onCreateViewHolder must implement BaoliaoInterface, or this cast
        // throws.
        BaoliaoInterface mHolder = (BaoliaoInterface) viewHolder;
        mHolder.updateData(item, position, context, isRegularHeight);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaoLiaoRankListPureTxtHolder mHolder = null;
        // Only the more icon carries a holder tag; any other click stops after the superclass
        // handling.
        if (v.getTag() instanceof BaoLiaoRankListPureTxtHolder) {
            mHolder = (BaoLiaoRankListPureTxtHolder) v.getTag();
        }

        if (mHolder != null) {
            // The position comes from the item view's recyclerItemTag; when that tag is absent, no
            // sheet is shown.
            Object tag = mHolder.itemView.getTag(R.id.recyclerItemTag);
            if (tag == null) {
                return;
            }
            int position = -1;
            if (tag != null && tag instanceof Integer) {
                position = (Integer) tag;
            }
            currentClickMorePosition = position;
            BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), simpleBtmItemClickListener, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem item = getItem(position);
        List<String> video = item.getVideo();
        // Items with a non-empty video or image list use ALL, packed with the size of
        // baoNiaoMediaList or 0 when that list is null; one video and a one-entry media list give
        // makeItemTypeSpec(1, ALL).
        if ((video != null && item.getVideo().size() > 0) || (item.getImage() != null && item.getImage().size() > 0)) {
            int imgType = 0;
            if (null != item.baoNiaoMediaList) {
                imgType = item.baoNiaoMediaList.size();
            }
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(imgType, ALL);
        } else {
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
        }
    }

    /**
     * Holders receive the item, its adapter position, the context and the regular-height flag on
     * each bind.
     */
    public interface BaoliaoInterface {
        void updateData(BaoNiaoListItem baoNiaoListItem, int i, Context context, boolean isRegularHeight);
    }

}
