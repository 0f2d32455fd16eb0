/*
 * Politics list row that adds a rich media section to the base row binding. The media views are
 * handled by a PoliticsMediaTypeHolder built on the same item view.
 */
package com.dralania.holder.list

import android.view.View
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia

class PoliticsListRichMediaHolder(itemView: View, fromUserCenter: Boolean) :
    PoliticsListItemHolderBase(itemView, fromUserCenter) {
    private var richMediaHolder: PoliticsMediaTypeHolder = PoliticsMediaTypeHolder(itemView)
    fun getRichMediaHolder(): PoliticsMediaTypeHolder {
        return richMediaHolder
    }

    fun setRichMediaHolder(richMediaHolder: PoliticsMediaTypeHolder) {
        this.richMediaHolder = richMediaHolder
    }

    init{
        richMediaHolder = PoliticsMediaTypeHolder(itemView)
    }

    /**
     * Base fields are bound first; the media part is bound only when the item also implements
     * IPoliticsMedia, and otherwise the media holder is not updated.
     */
    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {
        super.updateData(data, navigate)

        if (data is IPoliticsMedia) {
            richMediaHolder.updateData(data)
        }
    }
}
