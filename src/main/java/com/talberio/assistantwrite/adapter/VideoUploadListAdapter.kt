/*
 * Shows a fixed list of upload entries, where each UFile's status value drives its row: 1 shows no
 * indicator, 2 shows progress, 3 shows a retry view and 4 shows success. Binding a status-2 row
 * installs an upload listener on the UFile. That listener writes progress straight into the holder
 * and moves the status to 3 on failure or to 4 when done, with a full redraw after each change.
 * Tapping retry sets status 1 and notifies NotifyServiceTask. onNext lets the uploader trigger a
 * redraw.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.UpLoadNextListener
import com.talberio.assistantwrite.interfaces.UploadListener
import com.talberio.assistantwrite.service.UFile
import com.talberio.common.internal.widget.RoundProgressBarWidthNumber
import com.talberio.pickersdk.interfaces.NotifyServiceTask
import com.zalsatia.photo.manager.utils.Utils

import java.io.IOException

import okhttp3.Response

class VideoUploadListAdapter(
    val context: Context,
    private val medias: List<UFile>,
    private val notifyServiceTask: NotifyServiceTask
) : RecyclerView.Adapter<VideoUploadListAdapter.VideoUploadHolder>(), UpLoadNextListener {

    /**
     * A full redraw rebinds every row, so rows whose status changed elsewhere pick up their new
     * indicators.
     */
    override fun onNext() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoUploadHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.video_upload_list_item, parent, false)
        return VideoUploadHolder(inflate)
    }

    override fun getItemCount(): Int {
        return medias.size
    }

    override fun onBindViewHolder(holder: VideoUploadHolder, position: Int) {
        val uFile = medias[position]
        // Thumbnail and title are set for every status; only the indicators and size text vary
        // below.
        Glide.with(context).load(uFile.media.path).into(holder.mediaLogo)
        holder.mediaTitle.text = uFile.media.displayName
        when {
            uFile.status == 3 -> {
                holder.mediaUploadFail.visibility = View.VISIBLE
                // Retry resets the status first, so the redraw hides the retry view before the
                // service task is notified.
                holder.mediaUploadFail.setOnClickListener {
                    uFile.status = 1
                    notifyDataSetChanged()
                    notifyServiceTask.notifyTask()
                }
                holder.mediaUploadProgress.visibility = View.GONE
                holder.mediaUploadSuccess.visibility = View.GONE
                // The total part comes from the media size divided by 1024, passed to
                // Utils.formatPoint with 2; the uploaded part is fixed at 0 for this status.
                val formatPoint = Utils.formatPoint(uFile.media.size.toDouble() / 1024, 2)
                holder.mediaSize.text = "0M/${formatPoint}M"
            }
            uFile.status == 2 -> {
                holder.mediaUploadFail.visibility = View.GONE
                holder.mediaUploadProgress.visibility = View.VISIBLE
                holder.mediaUploadSuccess.visibility = View.GONE
                val formatPoint = Utils.formatPoint(uFile.media.size.toDouble() / 1024, 2)
                // Each bind of this row replaces the listener, so callbacks reach the holder from
                // the latest bind. The size text is not set here until the first progress callback
                // arrives.
                uFile.uploadListener = object : UploadListener {
                    override fun onFail(e: IOException) {
                        uFile.status = 3
                        notifyDataSetChanged()
                    }

                    override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
                        // Multiplying before dividing keeps Long division from truncating to zero:
                        // 512 of 2048 bytes gives 100*512/2048 = 25.
                        holder.mediaUploadProgress.progress = (100 * currentBytes / contentLength).toInt()
                        holder.mediaSize.text = "${Utils.formatPoint((currentBytes.toDouble() / 1024 / 1024), 2)}M/${formatPoint}M"
                        // Completion moves the file to status 4, and the redraw then shows the
                        // success view and the full size on both sides.
                        if (done) {
                            uFile.status = 4
                            notifyDataSetChanged()
                        }
                    }

                    override fun onResponse(response: Response) {
                    }

                }
            }
            uFile.status == 4 -> {
                holder.mediaUploadFail.visibility = View.GONE
                holder.mediaUploadProgress.visibility = View.GONE
                holder.mediaUploadSuccess.visibility = View.VISIBLE
                val formatPoint = Utils.formatPoint(uFile.media.size.toDouble() / 1024, 2)
                holder.mediaSize.text = "${formatPoint}M/${formatPoint}M"
            }
            uFile.status == 1 -> {
                holder.mediaUploadFail.visibility = View.GONE
                holder.mediaUploadProgress.visibility = View.GONE
                holder.mediaUploadSuccess.visibility = View.GONE
                val formatPoint = Utils.formatPoint(uFile.media.size.toDouble() / 1024, 2)
                holder.mediaSize.text = "0M/${formatPoint}M"
            }
        }
    }

    class VideoUploadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mediaLogo: ImageView = itemView.findViewById(R.id.mediaLogo)
        val mediaTitle: TextView = itemView.findViewById(R.id.mediaTitle)
        val mediaSize: TextView = itemView.findViewById(R.id.mediaSize)
        val mediaUploadProgress: RoundProgressBarWidthNumber = itemView.findViewById(R.id.mediaUploadProgress)
        val mediaUploadSuccess: TextView = itemView.findViewById(R.id.mediaUploadSuccess)
        val mediaUploadFail: View = itemView.findViewById(R.id.mediaUploadFail)
    }

}
