/*
 * Holds the footer row's TextView, looked up once by id when the holder is created, so binding
 * does not search the view tree again.
 */
package com.zalsatia.photo.manager.adapter.editor.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsatia.photo.manager.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public TextView footer;

    public FooterViewHolder(View itemView) {
        super(itemView);
        footer = itemView.findViewById(R.id.footer);
    }
}
