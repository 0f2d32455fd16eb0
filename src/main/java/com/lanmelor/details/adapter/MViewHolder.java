/*
 * Looks up each row's views once, so binding only sets values; the adapter uses this one holder
 * with both of its row layouts, and findViewById leaves a field null when its ID is missing from
 * the inflated layout.
 */
package com.lanmelor.details.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;

public class MViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitle;
    public TextView mPublishTime;
    public ImageView mLogo;
    /**
     * Only article rows touch this view, which they hide.
     */
    public ViewGroup photoFlag;
    /**
     * Only photo rows write to this view, where it shows the image count.
     */
    public TextView photoNumb;

    public MViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.videoTitle);
        mPublishTime = itemView.findViewById(R.id.publishDate);
        mLogo = itemView.findViewById(R.id.videoImage);
        photoFlag = itemView.findViewById(R.id.photoFlag);
        photoNumb = itemView.findViewById(R.id.photoNumb);
    }
}
