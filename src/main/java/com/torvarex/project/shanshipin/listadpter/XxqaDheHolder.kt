/*
 * Looks up, once per row, the three views that XxqaDHEAdapter binds: the logo image, the frame the
 * player is attached to, and the loading indicator.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

class XxqaDheHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var image: ImageView = itemView.findViewById<ImageView?>(R.id.image)
    var videoContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.videoContainer)
    var loadingView : View = itemView.findViewById<View>(R.id.loadingView)

}
