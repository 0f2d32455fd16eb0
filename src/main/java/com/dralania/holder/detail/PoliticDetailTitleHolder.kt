/*
 * Binds a politics list item to the detail title row: title, view count, publish date, reply date,
 * body text and, when present, media. The constructor reads the layout's initial text of
 * view_count and replyDate and keeps it as format patterns. A PoliticsMediaTypeHolder built on the
 * same item view handles the media part.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia

class PoliticDetailTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var title: TextView
    var publishDate: TextView
    var replyDate: TextView
    var content: TextView
    var richMediaHolder: PoliticsMediaTypeHolder

    var view_count: TextView
    private val viewCountPattern: String
    private val replyDatePattern: String
    init {
        title = itemView.findViewById(R.id.title)
        publishDate = itemView.findViewById(R.id.publishDate)
        replyDate = itemView.findViewById(R.id.replyDate)
        content = itemView.findViewById(R.id.content)
        view_count = itemView.findViewById(R.id.view_count)
        // Read once in the constructor because updateData overwrites this text, so reading it
        // later would return already formatted text instead of the pattern.
        viewCountPattern = view_count.text.toString()
        replyDatePattern = replyDate.text.toString()

        // Shares this row's itemView, so the media holder finds its views inside the same layout.
        richMediaHolder = PoliticsMediaTypeHolder(itemView)
    }

    fun updateData(data: IPoliticsListItem){
        title.text = data.title
        // the layout text of these views serves as the format pattern
        view_count.text=java.lang.String.format(viewCountPattern, data.hitCount_format)
        publishDate.text=data.pushTime_format
        replyDate.text=java.lang.String.format(replyDatePattern, data.modifyTime_format)
        content.text=data.content
        // Media is bound only when mediaCount is above zero, and the cast requires such items to
        // also implement IPoliticsMedia, or a ClassCastException is thrown.
        if(data.mediaCount>0){
            richMediaHolder.updateData(data as IPoliticsMedia)
        }
    }
}
