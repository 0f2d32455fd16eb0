/*
 * Shows a list of upload entries in a RecyclerView. Each row has a thumbnail, name, transferred
 * and total size, a round progress bar, and a status label chosen by Uploader.status. Callers fill
 * the list with addAll or empty it with clear, then push progress through update(id, ...), which
 * changes the matching Uploader in place and redraws every row. A retry button appears only for
 * status 3 and 5, and it reports the row's id to the callback set by setOnRetryListener.
 */
package com.talberio.common.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talberio.common.R
import com.talberio.common.internal.widget.RoundProgressBarWidthNumber
import com.zalsatia.photo.manager.utils.Utils

class UploadAdapter(val context: Context) : RecyclerView.Adapter<UploadAdapter.UploadHolder>() {

    /**
     * Holds the same Uploader objects passed to addAll, not copies, so the changes update makes
     * are also seen by whoever passed them in.
     */
    private val data = mutableListOf<Uploader>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Starts as a no-op, so a retry tap before setOnRetryListener is called does nothing.
     */
    private var listener: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadHolder {
        val view = inflater.inflate(R.layout.item_upload, parent, false)
        return UploadHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: UploadHolder, position: Int) {
        val uploader = data[position]
        Glide.with(context)
                .load(uploader.path)
                .into(holder.mediaLogo)
        holder.mediaTitle.text = uploader.name
        // Byte counts are divided by 1024 twice to give megabytes; for example, position 1572864
        // and size 3145728 pass 1.5 and 3.0 to formatPoint with 2 as its second argument.
        holder.mediaSize.text = "${Utils.formatPoint(uploader.position.toDouble() / 1024 / 1024, 2)}M/${Utils.formatPoint(uploader.size.toDouble() / 1024 / 1024, 2)}M"
        // Guards the division below; a zero size, which is the default for a new Uploader, shows 0
        // percent.
        if (uploader.size == 0L) {
            holder.mediaUploadProgress.setProgress(0)
        } else {
            // Gives a whole-number percent; for example, position 512 and size 2048 give 51200 /
            // 2048 = 25.
            holder.mediaUploadProgress.setProgress((uploader.position * 100 / uploader.size).toInt())
        }
        // Status 0 replaces the percent set above with 0 and status 4 with 100, while the other
        // statuses keep the computed percent.
        when (uploader.status) {
            -1 -> {
                holder.statusView.text = "已取消"
                holder.progressLayout.visibility = View.GONE
                holder.retryButton.visibility = View.GONE
            }
            0 -> {
                holder.progressLayout.visibility = View.VISIBLE
                holder.retryButton.visibility = View.GONE
                holder.statusView.text = "等待上传"
                holder.mediaUploadProgress.setProgress(0)
            }
            1 -> {
                holder.statusView.text = "开始上传"
            }
            2 -> {
                holder.progressLayout.visibility = View.VISIBLE
                holder.retryButton.visibility = View.GONE
                holder.statusView.text = "上传中..."
            }
            3 -> {
                holder.retryButton.visibility = View.VISIBLE
                // The click handler is set again on every bind, so it captures the id of the entry
                // this recycled row currently shows.
                holder.retryButton.setOnClickListener {
                    listener.invoke(uploader.id)
                }
                holder.progressLayout.visibility = View.GONE
                holder.statusView.text = "上传失败"
            }
            4 -> {
                holder.progressLayout.visibility = View.VISIBLE
                holder.statusView.text = "上传成功"
                holder.retryButton.visibility = View.GONE
                holder.mediaUploadProgress.setProgress(100)
            }
            5 -> {
                holder.progressLayout.visibility = View.GONE
                holder.statusView.text = "转码失败"
                holder.retryButton.visibility = View.VISIBLE
                holder.retryButton.setOnClickListener {
                    listener.invoke(uploader.id)
                }
            }
            6 -> {
                holder.progressLayout.visibility = View.VISIBLE
                holder.retryButton.visibility = View.GONE
                holder.statusView.text = "转码中..."
            }
        }
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun addAll(data: List<Uploader>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    // Non-positive pos or size keeps the current value
    fun update(id: String, state: Int, pos: Long = -1L, size: Long = -1L) {
        // Only the first entry with a matching id is changed; an unknown id changes nothing but
        // still redraws every row.
        val uploader = data.firstOrNull { it.id == id }
        if (uploader != null) {
            uploader.apply {
                status = state
                if (pos > 0) {
                    position = pos
                }
                if (size > 0) {
                    this.size = size
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setOnRetryListener(e: (String) -> Unit) {
        this.listener = e
    }

    /**
     * Looks up each row view once when the holder is created, so binding needs no findViewById
     * calls.
     */
    class UploadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mediaLogo: ImageView = itemView.findViewById(R.id.mediaLogo)
        val mediaTitle: TextView = itemView.findViewById(R.id.mediaTitle)
        val mediaSize: TextView = itemView.findViewById(R.id.mediaSize)
        val mediaUploadProgress: RoundProgressBarWidthNumber = itemView.findViewById(R.id.mediaUploadProgress)
        val statusView: TextView = itemView.findViewById(R.id.statusView)
        val retryButton: ImageButton = itemView.findViewById(R.id.retryButton)
        val progressLayout: View = itemView.findViewById(R.id.progressLayout)
    }
}
