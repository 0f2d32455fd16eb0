/*
 * Caches the cell's three child views when the holder is created. AssistantMediaAdapter makes item
 * square, fills duration only for videos, sets checkBox from its selection, and hides duration and
 * checkBox on the camera cell.
 */
package com.zalsatia.photo.manager.adapter.editor.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsatia.photo.manager.R;

/**
 * One grid cell: the thumbnail, a video's duration and the selection box.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The thumbnail ImageView; the adapter overwrites its layout params on every bind to size the
     * cell.
     */
    public ImageView item;
    public TextView duration;
    public CheckBox checkBox;

    public ItemViewHolder(View itemView) {
        super(itemView);
        item = itemView.findViewById(R.id.item);
        duration = itemView.findViewById(R.id.duration);
        checkBox = itemView.findViewById(R.id.checkBox);
    }
}
