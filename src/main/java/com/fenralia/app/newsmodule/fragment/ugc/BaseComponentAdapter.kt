/*
 * Feeds a RecyclerView a list of component items, choosing a layout and a holder class for each
 * row from the item's integer itemType. setDate copies a new list into the adapter's own list and
 * redraws everything. RecyclerView then asks getItemViewType for the item's itemType and passes
 * that value to onCreateViewHolder, which inflates a layout and wraps it in the matching holder.
 * It then calls onBindViewHolder, which tests the holder's class and hands it the item's
 * componentModel. The catalogItem property is shared state: most holder types receive whatever
 * value it holds at bind time before their data is set, and a type number with no case gets a row
 * that is never filled.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.Component29HolderX
import com.fenralia.app.model.adaptor.IRecyclerViewComponent
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.Component10Holder
import com.fenralia.app.newsmodule.adaptor.component.Component11Holder
import com.fenralia.app.newsmodule.adaptor.component.Component13Holder
import com.fenralia.app.newsmodule.adaptor.component.Component16Holder
import com.fenralia.app.newsmodule.adaptor.component.Component17Holder
import com.fenralia.app.newsmodule.adaptor.component.Component19Holder
import com.fenralia.app.newsmodule.adaptor.component.Component1Holder
import com.fenralia.app.newsmodule.adaptor.component.Component20Holder
import com.fenralia.app.newsmodule.adaptor.component.Component21Holder
import com.fenralia.app.newsmodule.adaptor.component.Component22Holder
import com.fenralia.app.newsmodule.adaptor.component.Component23Holder
import com.fenralia.app.newsmodule.adaptor.component.Component24Holder
import com.fenralia.app.newsmodule.adaptor.component.Component25Holder
import com.fenralia.app.newsmodule.adaptor.component.Component26Holder
import com.fenralia.app.newsmodule.adaptor.component.Component27Holder
import com.fenralia.app.newsmodule.adaptor.component.Component28Holder
import com.fenralia.app.newsmodule.adaptor.component.Component2Holder
import com.fenralia.app.newsmodule.adaptor.component.Component30Holder
import com.fenralia.app.newsmodule.adaptor.component.Component31Holder
import com.fenralia.app.newsmodule.adaptor.component.Component32Holder
import com.fenralia.app.newsmodule.adaptor.component.Component34Holder
import com.fenralia.app.newsmodule.adaptor.component.Component35Holder
import com.fenralia.app.newsmodule.adaptor.component.Component36Holder
import com.fenralia.app.newsmodule.adaptor.component.Component39Holder
import com.fenralia.app.newsmodule.adaptor.component.Component3Holder
import com.fenralia.app.newsmodule.adaptor.component.Component49Holder
import com.fenralia.app.newsmodule.adaptor.component.Component4Holder
import com.fenralia.app.newsmodule.adaptor.component.Component50Holder
import com.fenralia.app.newsmodule.adaptor.component.Component5Holder
import com.fenralia.app.newsmodule.adaptor.component.Component64Holder
import com.fenralia.app.newsmodule.adaptor.component.Component6Holder
import com.fenralia.app.newsmodule.adaptor.component.Component7Holder
import com.fenralia.app.newsmodule.adaptor.component.Component8Holder
import com.fenralia.app.newsmodule.adaptor.component.Component9Holder

/**
 * Generic over any IRecyclerViewComponent because it only reads itemType and componentModel from
 * each item. It declares the plain RecyclerView.ViewHolder as its holder type so that one adapter
 * can return many unrelated holder classes, which is why onBindViewHolder has to test each
 * holder's runtime class.
 */
class BaseComponentAdapter<T : IRecyclerViewComponent>(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Backing list read by getItemCount, getItem and getItemViewType. It is a public var, so code
     * that mutates or replaces it directly bypasses setDate and must call a notify method itself,
     * otherwise the RecyclerView keeps showing rows that no longer match the list.
     */
    var data: MutableList<T> = mutableListOf()

    /**
     * Value handed to most holders at bind time. It starts null and is forwarded as it is, so
     * those holders receive null until a caller sets it. Assigning it does not rebind rows already
     * on screen; only rows bound afterwards see the new value.
     */
    var catalogItem: CatalogItem? = null
    /**
     * Replaces the adapter's contents with the elements of the given list. The same list object
     * stays in data and only its contents are swapped, so anyone holding the data reference still
     * sees the current items. An empty argument leaves zero rows.
     */
    fun setDate(data: MutableList<T>) {
        // Clearing first means old and new items are never mixed when the redraw below runs.
        this@BaseComponentAdapter.data.clear()
        this@BaseComponentAdapter.data.addAll(data)
        // notifyDataSetChanged invalidates every row and every view type, which is needed because
        // the new list may differ in size and in itemType values. Individual changes are not
        // animated.
        notifyDataSetChanged()
    }

    /**
     * Reads the item straight from data, so a position outside 0 until data.size throws
     * IndexOutOfBoundsException. Callers must use positions that RecyclerView supplies for the
     * current list.
     */
    fun getItem(position: Int): T {
        return data.get(position)
    }

    /**
     * The value returned here is what onCreateViewHolder receives as viewType, so each itemType
     * must match one of its case labels. For example, an item with itemType 999923 gets
     * component_type23 wrapped in a Component23Holder, while an unmatched value gets an
     * EmptyViewHolder. RecyclerView also pools recycled holders by this value, so only items with
     * the same itemType share holders.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }


    /**
     * The row count equals the list size, so there are zero rows until setDate is given a
     * non-empty list.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Tests the holder's runtime class in order and binds the first match with the item's
     * componentModel. For the classes checked up to Component26Holder, catalogItem is assigned
     * first so it is already in place when setViewHolderData runs; the classes from
     * Component27Holder on only get the model. EmptyViewHolder and any class not listed fall
     * through every branch and stay unbound, so a holder class added to onCreateViewHolder also
     * needs a branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Component1Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component2Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component3Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component4Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component5Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component6Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component7Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component8Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component9Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component10Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component11Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component13Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component16Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component17Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component19Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component20Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component21Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component22Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component23Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component24Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component50Holder) {
            // Component50Holder and Component64Holder sit among the catalogItem branches, so they
            // receive catalogItem even though their numbers are higher than those of the
            // model-only branches below.
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component64Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component25Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component26Holder) {
            holder.catalogItem = catalogItem;
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component27Holder) {
            // From here on, the branches call only setViewHolderData. These holders never get
            // catalogItem from this adapter, so setting the adapter's catalogItem changes nothing
            // for them.
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component28Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component29HolderX) {
            // Component29HolderX covers both itemType 999929 and 999933, because
            // onCreateViewHolder builds the same class for both numbers.
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component30Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component31Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component32Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component34Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component35Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component36Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component39Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        } else if (holder is Component49Holder) {
            holder.setViewHolderData(getItem(position).componentModel)
        }
    }

    /**
     * Maps the viewType from getItemViewType to a layout and a holder class. Each branch inflates
     * a fresh view and returns at once, so the method always exits from inside the when. One
     * layout can back several holder classes, and one holder class can sit behind several numbers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        when (viewType) {

            // when compares against distinct constants, so the order of the branches, with 999964
            // and 999939 placed first, does not change which branch runs.
            999964 -> {
                // This local context shadows the adapter's context property. The parent's context
                // is used, so inflation follows the theme the RecyclerView itself is drawn with.
                val context: Context = parent.getContext()
                // attachToRoot is false because RecyclerView adds the row view itself. Passing
                // parent still lets the XML root's layout_width and layout_height resolve against
                // the RecyclerView.
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type64,
                    parent, false
                )
                return Component64Holder(view)
            }
            999939 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type39,
                    parent, false
                )
                return Component39Holder(view)
            }

            // list_component_content is shared by 99991, 99992, 99993, 99996, 999912 and 999927,
            // so the holder class alone decides how that common layout is filled.
            99991 -> {

                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component1Holder(view)
            }

            99992 -> {

                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component2Holder(view)
            }
            99993 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component3Holder(view)
            }
            // From here the numbered layouts pair with the holder of the same number. For example,
            // 99994 gives component_type4 in a Component4Holder.
            99994 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type4,
                    parent, false
                )
                return Component4Holder(view)
            }
            99995 -> {

                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type5,
                    parent, false
                )
                return Component5Holder(view)
            }
            99996 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component6Holder(view)
            }
            99997 -> {

                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type7,
                    parent, false
                )
                return Component7Holder(view)
            }
            99998 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type8,
                    parent, false
                )
                return Component8Holder(view)
            }
            99999 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type9,
                    parent, false
                )
                return Component9Holder(view)
            }

            999910 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type10,
                    parent, false
                )
                return Component10Holder(view)
            }

            999911 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type11,
                    parent, false
                )
                return Component11Holder(view)
            }
            // 999912 reuses Component3Holder with the same layout as 99993, so items of either
            // type render alike. RecyclerView still keeps their recycled holders in separate pools
            // because the view types differ.
            999912 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component3Holder(view)
            }
            999913 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type13,
                    parent, false
                )
                return Component13Holder(view)
            }
            999916 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type16,
                    parent, false
                )
                return Component16Holder(view)
            }
            999917 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type17,
                    parent, false
                )
                return Component17Holder(view)
            }

            999919 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type19,
                    parent, false
                )
                return Component19Holder(view)
            }

            999920 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type20,
                    parent, false
                )
                return Component20Holder(view)
            }
            999921 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type21,
                    parent, false
                )
                return Component21Holder(view)
            }
            999922 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type22,
                    parent, false
                )
                return Component22Holder(view)
            }
            999923 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type23,
                    parent, false
                )
                return Component23Holder(view)
            }
            999924 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type24,
                    parent, false
                )
                return Component24Holder(view)
            }
            999925 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type25,
                    parent, false
                )
                return Component25Holder(view)
            }
            999926 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type26,
                    parent, false
                )
                return Component26Holder(view)
            }
            999927 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_component_content,
                    parent, false
                )
                return Component27Holder(view)
            }
            999928 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type28,
                    parent,
                    false
                )
                return Component28Holder(view)
            }
            999929 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type29,
                    parent,
                    false
                )
                return Component29HolderX(view)
            }
            999930 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type30,
                    parent,
                    false
                )
                return Component30Holder(view)
            }
            999931 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type31,
                    parent,
                    false
                )
                return Component31Holder(view)
            }
            999932 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type32,
                    parent,
                    false
                )
                return Component32Holder(view)
            }
            // 999933 yields the same layout and holder class as 999929, and both are bound by the
            // Component29HolderX branch in onBindViewHolder.
            999933 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type29,
                    parent,
                    false
                )
                return Component29HolderX(view)
            }
            999934 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type34,
                    parent,
                    false
                )
                return Component34Holder(view)
            }
            999935 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type35,
                    parent,
                    false
                )
                return Component35Holder(view)
            }
            999936 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type36,
                    parent,
                    false
                )
                return Component36Holder(view)
            }
            999949 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type49,
                    parent,
                    false
                )
                return Component49Holder(view)
            }
            999950 -> {
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.component_type50,
                    parent,
                    false
                )
                return Component50Holder(view)
            }
            else -> {
                // Unknown view types get an empty placeholder row
                val context: Context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(
                    R.layout.aappfactory_album_groupemptytitle,
                    parent, false
                )
                // EmptyViewHolder matches no branch in onBindViewHolder, so every unknown type
                // shows this layout exactly as inflated from XML.
                return EmptyViewHolder(view)
            }

        }

    }

    /**
     * Holder with no fields and no binding logic. It only wraps the placeholder view, so
     * onCreateViewHolder can return a non-null holder for any viewType.
     */
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }


}
