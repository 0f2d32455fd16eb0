/*
 * Renders one list row whose media is either a grid of thumbnails or, when the item holds exactly
 * one video, a single poster that can start inline playback. The row's text is filled by the
 * parent holder first. updateData then tags the row with the item, parses the media list into the
 * item once, sizes the grid's columns from the media count and refills the grid adapter. Taps on
 * grid cells come back through onItemClick, which reads the tagged item. A video cell opens a
 * detail screen with a copied meta object, and an image cell opens an image gallery built from a
 * JSON array. The two-argument constructor fixes the column count early and fills the grid with
 * empty placeholder cells before any bind.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder
        implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, BaseRecyclerAdapter.ItemClickListener {
    private int lastHeight = -1;
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder.class.getSimpleName();
    RelativeLayout containerLayout;
    CornerBlurView posterImg;
    ImageView playTagImg;
    TextView videoTime;


    GridLayoutManager gridLayoutManager;

    BaoLiaoListGridAdapter baoliaogridAdapter;

    RecyclerView baoniaogrid;


    public BaoLiaoNavListImgVideoHolder(View itemView) {
        super(itemView);
        containerLayout = itemView.findViewById(R.id.imageLayout);
        posterImg = itemView.findViewById(R.id.image);
        playTagImg = itemView.findViewById(R.id.playTag);
        videoTime = itemView.findViewById(R.id.tv_videotime);

        baoniaogrid = itemView.findViewById(R.id.baoniaogrid);
        // Starts with 3 columns; updateData resets the column count on every bind.
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(
                itemView.getContext(),
                true,
                3);

        baoniaogrid.setLayoutManager(gridLayoutManager);

        // pass taps on the grid through to the list item
        baoniaogrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (BaoLiaoNavListImgVideoHolder.this.itemView != null
                        && BaoLiaoNavListImgVideoHolder.this.itemView.getParent() != null
                        && BaoLiaoNavListImgVideoHolder.this.itemView.getParent() instanceof RecyclerView) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        BaoLiaoNavListImgVideoHolder.this.itemView.performClick();
                    }
                }
                return false;
            }
        });
        // Spaces the cells by the dimen2 size.
        baoniaogrid.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen2)));
    }

    /**
     * The high byte of the mode from spanSize holds the expected media count, so `mode >> 24`
     * recovers it; for example, a mode of 4 << 24 gives 4. That count becomes the column count,
     * and the same number of empty BaoNiaoMedia entries pre-fill the grid before real data
     * arrives.
     */
    public BaoLiaoNavListImgVideoHolder(View itemView, int spanSize) {
        this(itemView);
        this.hasSetSpanCount = true;
        int mode = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(spanSize);
        int originSpanCount = mode >> 24;
        int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(originSpanCount);
        gridLayoutManager.setSpanCount(spanCount);
        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount + " model " + originSpanCount);
        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(), spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        baoliaogridAdapter.itemClickListener = this;
        baoliaogridAdapter.getData().clear();
        for (int i = 0; i < originSpanCount; i++) {
            BaoNiaoMedia m = new BaoNiaoMedia();
            baoliaogridAdapter.getData().add(m);
        }
        baoliaogridAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        super.updateData(item);
        // onItemClick and the parent's appfacShowHide read the item back from this tag.
        this.itemView.setTag(R.id.tagSaveId, item);

        // Parsed once and cached on the item, so rebinding a recycled row reuses the list.
        if (item.baoNiaoMediaList == null) {
            item.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(item);
        }

        // Holders built with the one-argument constructor get their grid adapter lazily on the
        // first bind.
        if (baoliaogridAdapter == null) {
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }

        // Recomputed on every bind from the real media count, replacing any value set in the
        // constructor.
        int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(item.baoNiaoMediaList.size());
        gridLayoutManager.setSpanCount(spanCount);
        // The adapter is given the layout manager's count so that cell sizing and columns agree.
        baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());

        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(item.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();


        // A lone video shows the poster container in place of the grid; any other mix shows the
        // grid.
        if (item.baoNiaoMediaList != null && item.baoNiaoMediaList.size() == 1
                && item.baoNiaoMediaList.get(0).isVideo) {
            baoniaogrid.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            setVideo(item.baoNiaoMediaList.get(0));
        } else {
            baoniaogrid.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the poster. A tap with no player helper attached falls back to a row click. Otherwise
     * the helper gets the row, container and poster first, and only then the video data to play.
     */
    private void setVideo(BaoNiaoMedia baoNiaoMedia) {

        posterImg.load(baoNiaoMedia.img, true);

        posterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListPlayerUtil == null) {
                    BaoLiaoNavListImgVideoHolder.this.itemView.performClick();
                } else {
                    videoListPlayerUtil.setPlayerContainer(itemView, containerLayout, posterImg);
                    videoListPlayerUtil.setVideoData(baoNiaoMedia.videoObj);
                }
            }
        });
        posterImg.setOnClickListener(v -> {
            if (videoListPlayerUtil == null) {
                itemView.performClick();
            } else {
                videoListPlayerUtil.setPlayerContainer(itemView, containerLayout, posterImg);
                videoListPlayerUtil.setVideoData(baoNiaoMedia.videoObj);
            }
        });
    }

    /**
     * The position is the index of the tapped cell in the grid adapter.
     */
    @Override
    public void onItemClick(int position, boolean isItemClick, BaseRecyclerAdapter morelayoutAdapter) {

        BaoNiaoListItem tagObj = null;
        if (this.itemView.getTag(R.id.tagSaveId) != null) {
            tagObj = (BaoNiaoListItem) this.itemView.getTag(R.id.tagSaveId);
        }

        // The cell type decides the target: video cells open the detail screen, and all other
        // cells open the gallery.
        BaoNiaoMedia object = baoliaogridAdapter.getItem(position);
        if (object.isVideo) {
            // Copies the row's fields into a parcelable meta object; favor and comment counts are
            // narrowed to int.
            BaoLiaoMeta baoLiaoMeta = new BaoLiaoMeta();
            baoLiaoMeta.setId(tagObj.getId());
            baoLiaoMeta.setAvatar(tagObj.getAvatar());
            baoLiaoMeta.setNickName(tagObj.getNickName());
            baoLiaoMeta.setFavorCount((int) tagObj.getFavorCount());
            baoLiaoMeta.setVideo(tagObj.getVideo());
            baoLiaoMeta.setCatalogName(tagObj.getCatalogName());
            baoLiaoMeta.setTitle(tagObj.getTitle());
            baoLiaoMeta.setContent(tagObj.getContent());
            baoLiaoMeta.setCommentCount((int) tagObj.getCommentCount());
            Intent intent = new Intent(this.itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the meta under "meta" and the catalog id under
            // "catalog_id".
            bundle.putParcelable("meta", baoLiaoMeta);
            bundle.putInt("catalog_id", tagObj.getCatalogId());
            intent.putExtras(bundle);
            this.itemView.getContext().startActivity(intent);
        } else {
            try {
                // Builds one {info, src} object per image URL, all sharing the item's content
                // text; with no image list the array stays empty.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; tagObj.getImage() != null && i < tagObj.getImage().size(); ++i) {
                    JSONObject obj = new JSONObject();
                    obj.put("info", tagObj.getContent());
                    obj.put("src", tagObj.getImage().get(i));
                    jsonArray.put(obj);
                }
                ArticleItem fakeMorelayoutItem = new ArticleItem();
                fakeMorelayoutItem.setTitle(tagObj.getCatalogName());
                fakeMorelayoutItem.setImage(jsonArray.toString());
                fakeMorelayoutItem.setType(2);
                // Removes the videos from the index so it counts images only. For example, with 1
                // video, a tap on cell 2 opens the gallery at index 1.
                position = tagObj.getVideo() != null ? position - tagObj.getVideo().size() : position;
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, fakeMorelayoutItem, new CatalogItem(), position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLastHeight(int lastHeight) {
        this.lastHeight = lastHeight;
    }
}
