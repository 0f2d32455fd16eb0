/*
 * Adapts a list of BaoNiaoListItem entries for a RecyclerView and picks one of three row layouts
 * for each item. It also wires each row's more icons to a bottom sheet of actions. getItemViewType
 * packs a layout kind into one view-type int through GridLayoutSpanCountUtils.ItemTypeSpec; for
 * media rows it also packs the size of baoNiaoMediaList. onCreateViewHolder unpacks that int to
 * choose the holder. A BaoLiaoVideoListPlayerUtil built in the constructor is handed to every
 * holder and is driven by pausePlay, stopPlay and playResume. onClick records the tapped row in
 * currentClickMorePosition before it opens the action sheet through BaoLiaoItemMoreHandler.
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
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListNewsItemVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;

/**
 * 爆料 - 导航列表
 */
public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    /**
     * Layout kinds carried in the view type: TXT for items with neither video nor image, ALL for
     * items with either, and NEWS for every item while the news style is on.
     */
    public static final int TXT = 1;
    public static final int ALL = 2;
    public static final int NEWS = 3;
    /**
     * Passed unchanged to BaoLiaoItemMoreHandler.showMoreAction on each more-icon tap; nothing
     * here checks it for null first.
     */
    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;//更多操作点击事件监听
    /**
     * Adapter position of the row whose more icon was tapped last; it stays -1 until the first
     * such tap.
     */
    public int currentClickMorePosition = -1;
    public Object saveTag;

    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    /**
     * Read only in getItemViewType, so a change applies to view types computed after it.
     */
    private boolean isNewsStyle = false;

    public void setNewsStyle(boolean isNewsStyle) {
        this.isNewsStyle = isNewsStyle;
    }

    public BaoLiaoNavListAdapter(Context context, View recyclerView) {
        super(context);
        // The single player helper for this list; onCreateViewHolder gives this same instance to
        // every holder.
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);
    }

    public void pausePlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.stopPlay();
        }
    }

    public void playResume() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.getPlayer().resume();
        }
    }

    /**
     * item 的接口
     */
    public interface IBaoLiaoListHolder {
        void updateData(BaoNiaoListItem item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        // The media count is read back with getMode and the layout kind with getSize, matching the
        // argument order in getItemViewType; a row packed as makeItemTypeSpec(3, ALL) gives
        // itemSize 3 and itemType ALL.
        int itemSize = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(type);
        int itemType = GridLayoutSpanCountUtils.ItemTypeSpec.getSize(type);
        BaoLiaoNavListPureTxtHolder mViewHolder;
        // Any kind other than NEWS or ALL, including TXT, falls through to the plain-text holder;
        // the news and media holders are stored in the plain-text holder type, so all three expose
        // its moreIcon fields.
        if (itemType == BaoLiaoNavListAdapter.NEWS) {
            //新闻视频版
            mViewHolder = new BaoLiaoNavListNewsItemVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_news_item, viewGroup, false));

        } else if (itemType == BaoLiaoNavListAdapter.ALL) {
            //图片+文字+视频
            mViewHolder = new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, viewGroup, false), itemSize);
        } else {
            //纯文本
            mViewHolder = new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem, viewGroup, false));
        }
        // The holder itself is the icon's tag, and onClick uses it to find the row behind a tapped
        // more icon.
        mViewHolder.moreIcon.setTag(mViewHolder);
        mViewHolder.moreIcon.setOnClickListener(this);
        mViewHolder.setVideoListPlayerUtil(videoListPlayerUtil);

        // The second more icon is wired only when the inflated layout provides it.
        if (null != mViewHolder.moreIcon2) {
            mViewHolder.moreIcon2.setTag(mViewHolder);
            mViewHolder.moreIcon2.setOnClickListener(this);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(viewHolder, position);
        // The title view, when present, gets its position under recyclerItemTag; it gets this
        // adapter as listener only once, because the listener stays on a recycled view.
        View baoniaobiaoti = ((BaoLiaoNavListPureTxtHolder) viewHolder).baoniaobiaoti;
        if (baoniaobiaoti != null) {
            baoniaobiaoti.setTag(R.id.recyclerItemTag, position);
            if (!baoniaobiaoti.hasOnClickListeners()) {
                baoniaobiaoti.setOnClickListener(this);
            }
        }
        BaoNiaoListItem item = getItem(position);
        // Every holder created above must implement IBaoLiaoListHolder, because this cast has no
        // fallback.
        IBaoLiaoListHolder holder = (IBaoLiaoListHolder) viewHolder;
        holder.updateData(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder mHolder = null;
        // Only views tagged with a holder, which are the more icons, reach the action sheet; any
        // other click ends after the superclass call.
        if (v.getTag() instanceof BaoLiaoNavListPureTxtHolder) {
            mHolder = (BaoLiaoNavListPureTxtHolder) v.getTag();
        }
        if (mHolder != null) {
            View itemView = mHolder.itemView;
            // The position is read from the row's item view rather than from the tapped icon; if
            // that tag is absent, the click is ignored.
            Object tag = itemView.getTag(R.id.recyclerItemTag);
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
        // In news style every row gets the same type with a media count of 0, whatever media the
        // item has.
        if (isNewsStyle) {
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, NEWS);
        }
        BaoNiaoListItem item = getItem(position);
        // An item counts as media when its video list or its image list is non-empty, but the
        // number packed is the size of baoNiaoMediaList, or 0 when that list is null; two images
        // with a three-entry media list give makeItemTypeSpec(3, ALL).
        if ((item.getVideo() != null && item.getVideo().size() > 0)
                || (item.getImage() != null && item.getImage().size() > 0)
        ) {
            int imgType = 0;
            if (null != item.baoNiaoMediaList) {
                imgType = item.baoNiaoMediaList.size();
            }
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(imgType, ALL);
        } else {
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
        }
    }

}
