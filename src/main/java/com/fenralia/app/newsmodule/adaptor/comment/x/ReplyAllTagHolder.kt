/*
 * Holds the item view for a tag row; it has no binding logic.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReplyAllTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
