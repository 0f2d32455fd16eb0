/*
 * Binds a ranked list entry that carries images or video: the parent holder fills in the text
 * parts, and this class adds a nested grid with one cell per media item. The two-argument
 * constructor reads a media count from the view-type mode and fixes the grid's span count. In that
 * case updateData leaves the span count alone; otherwise it recomputes it from the item's media
 * list on each bind. updateData stores the bound item as a view tag, and onItemClick reads it back
 * when a grid cell is tapped. In regular mode a tap opens the text detail screen; otherwise it
 * opens a video detail screen or an image viewer, depending on the tapped cell.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoRankListImgVideoHolder extends BaoLiaoRankListPureTxtHolder implements BaoLiaoRankListAdapter.BaoliaoInterface, BaseRecyclerAdapter.ItemClickListener{
    RecyclerView baoniaogrid;
    BaoLiaoListGridAdapter baoliaogridAdapter;
    Context context;
    GridLayoutManager gridLayoutManager;
    private int lastHeight = -1;
    /**
     * True when the constructor has already fixed the span count from the view type, so updateData
     * must not recompute it.
     */
    private boolean hasSetSpanCount=false;
    private String TAG=BaoLiaoRankListImgVideoHolder.class.getSimpleName();
    private boolean isRegular = false;
    public BaoLiaoRankListImgVideoHolder(View view) {
        super(view);
        baoniaogrid = view.findViewById(R.id.baoniaogrid);
        // Three spans is only a starting value; either constructor path or updateData sets the
        // real span count before the grid shows items.
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(view.getContext(),true,3);
        baoniaogrid.setLayoutManager(gridLayoutManager);
        baoniaogrid.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5)));
    }

    /**
     * Used when the adapter encodes the expected media count in the view type, so the grid's shape
     * is fixed once per holder rather than on every bind.
     */
    public BaoLiaoRankListImgVideoHolder(View view, int mode) {
        this(view);
        hasSetSpanCount=true;
        // the media count is packed into the upper bits of the view type mode
        mode = (GridLayoutSpanCountUtils.ItemTypeSpec.getMode(mode) >> 24);
        // The decoded count, not the raw mode, is what calculateSpanCount turns into a column
        // count.
        int id=GridLayoutSpanCountUtils.calculateSpanCount(mode);
        gridLayoutManager.setSpanCount(id);
        Log.d(TAG,"BaoLiaoNavListImgVideoHolder spanCount "+id+" model "+mode);
        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(),id);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        // Fills the grid with empty media entries, one per expected item, so it already has the
        // right number of cells before the first updateData replaces them.
        baoliaogridAdapter.getData().clear();
        for (int i = 0; i < mode; i ++){
            baoliaogridAdapter.getData().add(new BaoNiaoMedia());
        }
        baoliaogridAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateData(final BaoNiaoListItem item, int position, Context context,boolean isRegular) {

        super.updateData(item, position, context,isRegular);
        this.isRegular = isRegular;
        this.context = context;
        itemView.setTag(R.id.tagSaveId,item);

        // Parses the media list once and caches it on the item, so rebinding the same item does
        // not parse again.
        if (item.baoNiaoMediaList == null){
            item.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(item);
        }
        if (baoliaogridAdapter == null){
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }
        // Reassigned on every bind because the adapter built in the two-argument constructor gets
        // no click listener there.
        baoliaogridAdapter.itemClickListener = this;

        // Without a fixed span count, the columns follow this item's media count, and the adapter
        // is told the same value so its cells size to match.
        if(!hasSetSpanCount) {
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(item.baoNiaoMediaList.size()));
            baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());
        }

        // Replaces the previous item's media, since recycled holders keep their adapter data.
        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(item.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, boolean isSide, BaseRecyclerAdapter adapter) {
        // Reads back the item stored by updateData; the cell position alone does not identify the
        // entry.
        BaoNiaoListItem tag = null;
        if(itemView.getTag(R.id.tagSaveId)!=null){
            tag = (BaoNiaoListItem)  itemView.getTag(R.id.tagSaveId);
        }

        // In regular mode, any cell behaves like a tap on the text: items with is_display 0 are
        // refused, and the rest open the same detail screen that setClick opens.
        if (isRegular) {
            if (tag. getIs_display()==0) {
                Log.w("APPTAG", "审核没过的  不能点");
                return;
            }
            Intent intent = new Intent(context, BaoLiaoDetailActivity.class);
            intent.putExtra("id", tag.getId());
            intent.putExtra("status", tag.getStatus());
            intent.putExtra("url", tag.getShareHtml());
            NewsItemClickUtils.startActivity(context,intent);
            return;
        }
        // The tapped cell's own media flag decides between the video screen and the image viewer.
        boolean isvideoBoolean = baoliaogridAdapter.getItem(position).isVideo;
        if (isvideoBoolean) {
            BaoLiaoMeta meta = new BaoLiaoMeta();
            meta.setId(tag.getId());
            meta.setAvatar(tag.getAvatar());
            meta.setNickName(tag.getNickName());
            // Favor and comment counts are narrowed to int for the meta object.
            meta.setFavorCount((int)tag.getFavorCount());
            meta.setVideo(tag.getVideo());
            meta.setCatalogName(tag.getCatalogName());
            meta.setTitle(tag.getTitle());
            meta.setContent(tag.getContent());
            meta.setCommentCount((int)tag.getCommentCount());
            Intent intent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", meta);
            bundle.putInt("catalog_id", tag.getCatalogId());
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        }else {
            try {
                JSONArray jsonArray = new JSONArray();

                // When getImage() is null, the loop condition fails at once and the viewer gets an
                // empty JSON array; each entry pairs an image source with the item's full content.
                for (int i = 0; tag.getImage() != null && i < tag.getImage().size(); i += 1) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("info", tag.getContent());
                    jsonObject.put("src", tag.getImage().get(i));
                    jsonArray.put(jsonObject);
                }

                ArticleItem child = new ArticleItem();
                child.setTitle(tag.getCatalogName());
                child.setImage(jsonArray.toString());
                child.setType(2);
                // Converts a grid position into an index within the image list by treating video
                // cells as coming first; with one video and three images, tapping grid position 2
                // yields image index 1.
                if (tag.getVideo()!=null){
                    position=position-tag.getVideo().size();
                }
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, child, new CatalogItem(), position,true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLastHeight(int lastHeight) {

        this.lastHeight = lastHeight;
    }
}
