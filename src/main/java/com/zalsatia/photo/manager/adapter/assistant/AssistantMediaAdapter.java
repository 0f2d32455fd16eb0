/*
 * Each adapter position maps into mediaList, shifted by one when showCamera is on, because
 * position 0 is then the camera cell. setMediaList and onCamera fill the list. Clicks on a cell or
 * its check box toggle the item in focusList. Every change reports the count to selectListener and
 * redraws the whole grid. Cell size is the screen width divided by spanCount, measured once in the
 * constructor.
 */
package com.zalsatia.photo.manager.adapter.assistant;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalsatia.photo.manager.R;
import com.zalsatia.photo.manager.adapter.editor.holder.ItemViewHolder;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.interfaces.OpenCameraListener;
import com.zalsatia.photo.manager.interfaces.SelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local media with multi-select up to max. For images the first cell opens the camera.
 * Selection is kept in focusList in the order of picking.
 */
public class AssistantMediaAdapter extends RecyclerView.Adapter<ItemViewHolder> implements View.OnClickListener {

    private final Context mContext;
    private final int spanCount;
    private final int max;
    private final boolean showCamera;
    private final SelectListener selectListener;
    private OpenCameraListener openCameraListener;
    private final List<Media> mediaList = new ArrayList<>();
    /**
     * getSelectedMedias returns this very list, so a caller that changes it changes the adapter's
     * selection.
     */
    private final ArrayList<Media> focusList = new ArrayList<>();
    /**
     * Screen width in pixels, used for every cell's size.
     */
    private final int mScreenWidth;

    public AssistantMediaAdapter(Context context, int spanCount, int max, boolean showCamera, SelectListener selectListener) {
        this.mContext = context;
        this.spanCount = spanCount;
        this.max = max;
        this.showCamera = showCamera;
        this.selectListener = selectListener;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For an Activity, getRealMetrics writes the full display size, system bars included, into
        // dm; other contexts keep the resource metrics as they are.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }
        this.mScreenWidth = dm.widthPixels;
    }

    public void setOpenCameraListener(OpenCameraListener listener) {
        this.openCameraListener = listener;
    }

    /**
     * Replaces the items and marks as selected those whose path is in selected; the matched
     * entries are taken out of selected, so a second call does not select them again.
     */
    public void setMediaList(List<Media> list, List<Media> selected) {
        mediaList.clear();
        mediaList.addAll(list);
        // The previous selection is always dropped; only items matched below are selected again.
        focusList.clear();
        if (selected != null) {
            // Matching runs over the new list in its own order, so focusList follows the list's
            // order, not that of selected. Each entry of selected is removed from the caller's
            // list once matched, so it can match only one item, and the break right after the
            // remove stops iterating over a list that was just changed.
            for (Media media : mediaList) {
                for (Media s : selected) {
                    if (media.comparisonsWithPath(s)) {
                        focusList.add(media);
                        selected.remove(s);
                        break;
                    }
                }
            }
        }
        if (selectListener != null) selectListener.onSelectNumber(focusList.size());
        notifyDataSetChanged();
    }

    /**
     * A photo just taken goes first in the list and is selected when there is room.
     */
    public void onCamera(Media media) {
        // Inserted at index 0, which becomes adapter position 1 when the camera cell is shown.
        mediaList.add(0, media);
        // When max is already reached, the photo is listed but left unselected, and no toast is
        // shown.
        if (focusList.size() < max) {
            focusList.add(media);
        }
        if (selectListener != null) selectListener.onSelectNumber(focusList.size());
        notifyDataSetChanged();
    }

    public ArrayList<Media> getSelectedMedias() {
        return focusList;
    }

    private int offset() {
        return showCamera ? 1 : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_group_adapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.item.getLayoutParams();
        // Cells are square, with sides of screen width / spanCount in integer division; for
        // example, 1080 / 4 = 270 px.
        params.height = params.width = mScreenWidth / spanCount;
        // The adapter position is stored as the tag; onClick reads it back for both the cell and
        // its check box.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Holders are recycled, so the camera cell must reset the shared views; it returns before
        // any media is read.
        if (showCamera && position == 0) {
            holder.item.setImageResource(android.R.drawable.ic_menu_camera);
            holder.item.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            holder.duration.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            return;
        }
        // The scale type is set again because a recycled holder may last have shown the camera
        // icon.
        holder.item.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        Media media = mediaList.get(position - offset());
        Glide.with(mContext).load(media.getPath()).into(holder.item);
        if (media.getType() == Media.VIDEO) {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(media.getDuration());
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        // Media does not override equals, so contains matches only the same object; this is why
        // setMediaList adds the list's own item rather than the one from selected.
        holder.checkBox.setChecked(focusList.contains(media));
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // One extra row for the camera cell when it is shown.
        return mediaList.size() + offset();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder, whether the cell or its check
        // box was tapped.
        int position = (int) v.getTag();
        if (showCamera && position == 0) {
            if (openCameraListener != null) openCameraListener.onCamera();
            return;
        }
        Media media = mediaList.get(position - offset());
        // Toggle. A selected item is removed, and later ones move up, so the pick order is kept.
        // An unselected one is added only while below max; otherwise a toast shows the limit and
        // nothing changes.
        if (focusList.contains(media)) {
            focusList.remove(media);
        } else if (focusList.size() < max) {
            focusList.add(media);
        } else {
            Toast.makeText(mContext, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
        }
        // The count is reported even when nothing changed, as after the limit toast.
        if (selectListener != null) selectListener.onSelectNumber(focusList.size());
        // The whole grid is redrawn so every check box shows the new selection.
        notifyDataSetChanged();
    }
}
