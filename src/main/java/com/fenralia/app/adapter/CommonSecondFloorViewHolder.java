/*
 * Base holder whose no-op onBindViewHolder(T) subclasses override to fill their views from one
 * item.
 */
package com.fenralia.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonSecondFloorViewHolder<T> extends RecyclerView.ViewHolder {


    public CommonSecondFloorViewHolder(View itemView) {
        super(itemView);
    }

    protected void onBindViewHolder(T item){

    }

}
