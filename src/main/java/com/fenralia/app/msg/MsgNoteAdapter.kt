/*
 * Shows notification messages as expandable rows. A click flips the item's toggle flag and, for an
 * unread item, marks it read locally and reports it through getMsgNoteDetail. The list is then
 * redrawn, and onBindViewHolder passes each item to MsgNoteItemHolder.setData, which turns those
 * flags into a line limit and a title color. The state lives on the MsgNoteItem objects, not on
 * the views, so it survives view recycling.
 */
package com.fenralia.app.msg

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import org.json.JSONObject

class MsgNoteAdapter(context: Context) : BaseRecyclerAdapterX<MsgNoteItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       return MsgNoteItemHolder(inflate(R.layout.msgnote_item,parent))
    }

    override fun onItemClick(position: Int, item: MsgNoteItem) {
        super.onItemClick(position, item)
        item.toggle = !item.toggle
        // The local read flag is set before the request, so the title greys out at once. The
        // response and any error are only logged and never change the item.
        if(item.is_read!=1){
            item.is_read=1
            notifyDataSetChanged()
            DataInvokeUtil.getLanmeLorApi().getMsgNoteDetail(item.msg_id,item.user_id).compose(RxUtils.schedulersTransformer<JSONObject>()).subscribe({
                // onNext
                Log.w("APPTAG", ""+it)
            },{
                // onError
                Log.w("APPTAG", ""+it)
            })
        }else{
            // Read items are still redrawn, because their toggle flag has just changed.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is MsgNoteItemHolder){
            holder.setData(getItem(position) as MsgNoteItem)
        }
    }

    class MsgNoteItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        var time:TextView=itemView.findViewById(R.id.time);
        var title:TextView=itemView.findViewById(R.id.title);
        var summary:TextView=itemView.findViewById(R.id.summary);

        fun setData(item: MsgNoteItem){
            title.text=item.message_title
            summary.text = item.message_content
            time.text = item.create_time_format

            // Both branches set their values explicitly because holders are recycled. Otherwise a
            // collapsed unread row bound to a holder that last showed an expanded read row would
            // keep unlimited lines and a grey title.
            if(item.toggle){
                summary.maxLines = Int.MAX_VALUE
            }else{
                summary.maxLines = 2
            }
            if(item.is_read==1){
                title.setTextColor(0xFF999999.toInt())
            }else{
                title.setTextColor(0xFF333333.toInt())
            }
        }

    }
}
