/*
 * Lists politics items whose own contentType selects the row holder, and turns a row tap into
 * opening the detail screen plus, for a logged-in user, recording a history entry. Binding goes
 * through the IPoliticsItemHolder interface, so any holder implementing it receives the item and
 * the navigation object. fromUserCenter and style are read when holders are created, so they
 * should be set before rows are built.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.utils.LogUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.model.AddHistoryParamsData
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.user.model.UserInfo
import com.dralania.activity.PoliticsItemDetailActivity
import com.dralania.holder.list.PoliticsListItemEmptySearchHolder
import com.dralania.holder.list.PoliticsListItemHolderBase
import com.dralania.holder.list.PoliticsListItemTopSearchNavHolder
import com.dralania.holder.list.PoliticsListRichMediaHolder
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem

class PoliticsListAdapter(context: Context, var navigate: ICatalogNav, var style: Int):
        BaseRecyclerAdapterX<IPoliticsListItem>(context) {

    public var authorId: String? = ""
    public var fromUserCenter = false
    /**
     * Created on the first tap and reused for later taps.
     */
    var historyInvoker: HistoryInvoker? = null

    override fun onClick(v: View) {
        super.onClick(v)
        // The row position comes from the tag stored on the view; a missing tag falls back to 0,
        // which opens the first item.
        val position = v.getTag(R.id.recyclerItemTag) as Int? ?: 0
        val item = getItem(position)
        PoliticsItemDetailActivity.startActivity(item.id, context, fromUserCenter, item.shareUrl, authorId, navigate)

        if (historyInvoker == null) {
            historyInvoker = HistoryInvoker()
        }
        // History is recorded only for logged-in users; the detail screen has already opened
        // either way.
        if (UserInfo.getUserInfo(context!!).isLogin == true) {
            val data = AddHistoryParamsData()
            // Fields are copied from the tapped item; source and type are fixed values and logo is
            // left empty.
            data.source = 20
            data.source_id = item.id
            data.summary = item.content
            data.title = item.title
            data.type = "20"
            data.url = item.shareUrl
            data.logo = ""
            historyInvoker?.addHistory(UserInfo.getUserInfo(context!!).userid, data, object: HistoryInvoker.AddHistoryCallback {
                override fun onSuccess() {
                    LogUtil.e("添加成功")
                }

                // Failures are ignored, since the tap has already opened the detail screen.
                override fun onError() {

                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // contentType 2, 3 and 4 return their own holders directly; any other value falls through
        // to the base item layout and holder.
        var view: View = if (viewType == 2) {
            return PoliticsListRichMediaHolder(inflate(R.layout.politics_list_picitem, parent), fromUserCenter)
        } else if (viewType == 3) {
            return PoliticsListItemTopSearchNavHolder.newInstance(parent).apply {
                this@apply.setTopNav(style)
            }
        } else if (viewType == 4) {
            return PoliticsListItemEmptySearchHolder.newInstance(parent)
        } else {
            inflate(R.layout.politics_list_baseitem_cp,parent)
        }

        return PoliticsListItemHolderBase(view, fromUserCenter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is IPoliticsItemHolder) {
            (holder as IPoliticsItemHolder).updateData(getItem(position), navigate)
        }
    }
    override fun getItemViewType(position: Int): Int {
        // The item's contentType is used unmapped as the view type, so a new value needs a branch
        // in onCreateViewHolder or it shows as a base item.
        return (getItem(position) as IPoliticsListItem).contentType
    }
}
