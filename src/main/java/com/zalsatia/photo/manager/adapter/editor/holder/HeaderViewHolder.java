/*
 * Looks up the header title and its check box once, when the holder is created; a field is null if
 * the inflated layout has no view with that id.
 */
package com.zalsatia.photo.manager.adapter.editor.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsatia.photo.manager.R;

/**
 * A section's day title and its select-all box.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView header;
    /**
     * The box's state and listener are left to the adapter that binds it.
     */
    public CheckBox checkBox;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.header);
        checkBox = itemView.findViewById(R.id.checkBox);
    }
}
