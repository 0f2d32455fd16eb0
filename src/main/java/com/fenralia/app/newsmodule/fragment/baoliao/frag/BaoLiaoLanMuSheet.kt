/*
 * Shows a bottom sheet listing the catalogs passed under "CATALOG_LIST", with the one under
 * "CATALOG" marked as selected. The sheet acts as the adapter's listener, so a tap on any row
 * closes the sheet and posts the chosen catalog as a BLCatalogEvent. Both arguments are optional:
 * without a list the sheet is empty, and without a catalog no row is checked.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.fragment.BaseBottomSheetFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

import org.greenrobot.eventbus.EventBus

class BaoLiaoLanMuSheet : BaseBottomSheetFragment(), OnLanMuSelected {

    var adapter: BaoLiaoLanMuAdapter? = null

    override fun getHeight(): Int {
        return 800
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.baoliao_lanmu_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listContainer).layoutManager =
            LinearLayoutManager(requireContext())
        adapter = BaoLiaoLanMuAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.listContainer).adapter = adapter
        // The selection is set before the list is filled, and a row shows as checked only if its
        // item equals this catalog.
        val catalog = arguments?.getParcelable<Catalog>("CATALOG")
        if (catalog != null) {
            adapter?.selected = catalog
        }
        // The adapter's own list is replaced, not appended to, then fully redrawn.
        val catalogList = arguments?.getParcelableArrayList<Catalog>("CATALOG_LIST")
        if (catalogList != null) {
            adapter?.let {
                it.data.clear()
                it.data.addAll(catalogList)
                it.notifyDataSetChanged()
            }
        }
    }


    override fun onLanMuSelected(catalog: Catalog?) {
        // The sheet closes first and then the choice is posted, so subscribers receive it through
        // EventBus and not through this fragment.
        dismiss()
        EventBus.getDefault().post(BLCatalogEvent(catalog))
    }

}
