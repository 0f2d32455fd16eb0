package com.fenralia.app.newsmodule.activity.microlive.x

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A plain holder. The adapter uses its itemView directly as a TextView.
 */
class IMCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
