/*
 * Turns a list of component items into RecyclerView rows, with one row layout and one holder class
 * for each item type. getItemViewType reads each item's itemType. RecyclerView passes that number
 * to onCreateViewHolder, which inflates the matching layout and wraps it in the matching holder,
 * and onBindViewHolder then gives that holder the item's componentModel. The adapter-wide
 * catalogItem is shared state that is copied onto many of the holders at bind time, so rows
 * already bound keep the old value until they are bound again. Any itemType with no branch falls
 * back to an empty-title layout held by BlankViewHolder, which receives no component data.
 */
package com.fenralia.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.listadpter.Component29HolderX
import com.fenralia.app.model.adaptor.IRecyclerViewComponent
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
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
 * Item storage and getItem come from BaseRecyclerAdapterX, and each item is read here only through
 * IRecyclerViewComponent's itemType and componentModel. The class is open, so subclasses can
 * override the three callbacks below.
 */
open class ComponentRecyclerAdapter<T : IRecyclerViewComponent>(context: Context) : BaseRecyclerAdapterX<T>(context) {
    /**
     * Set by whoever owns the adapter and handed as is to the holders that take it, so a null
     * value reaches those holders unchanged.
     */
    var catalogItem: CatalogItem? = null
    /**
     * RecyclerView calls this only when it has no recycled holder of the same viewType, so the
     * holder class chosen here is the one onBindViewHolder later sees for every row of that type.
     * Each branch inflates with attachToRoot false. The parent's layout params are applied, but
     * RecyclerView adds the view itself, and attaching it here would make that later add fail
     * because the view would already have a parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Declared nullable, yet every branch of the when, else included, assigns it, so the
        // compiler treats it as non-null at the return.
        var vh: RecyclerView.ViewHolder?
        when (viewType) {
            // Each branch matches the exact number returned by getItemViewType. Branch order does
            // not matter because each constant appears only once, which is why 999949, 999950 and
            // 999939 can sit out of numeric order.
            99991 -> {
                // list_component_content is also inflated for 99992, 99993/999912, 99996 and
                // 999927, so rows of those types differ only in the holder class that fills the
                // shared layout.
                val ins1 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_component_content, parent, false)
                vh = Component1Holder(ins1)
            }
            99992 -> {
                val ins2 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_component_content, parent, false)
                vh = Component2Holder(ins2)
            }
            // Two view types share one holder here. An item with itemType 999912 gets the same
            // layout and Component3Holder as 99993, and it is later bound through the same
            // Component3Holder branch, catalogItem included.
            99993, 999912 -> {
                val ins3 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_component_content, parent, false)
                vh = Component3Holder(ins3)
            }
            99994 -> {
                val ins4 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type4, parent, false)
                vh = Component4Holder(ins4)
            }
            99995 -> {
                val ins5 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type5, parent, false)
                vh = Component5Holder(ins5)
            }
            99996 -> {
                val ins6 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_component_content, parent, false)
                vh = Component6Holder(ins6)
            }
            99997 -> {
                val ins7 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type7, parent, false)
                vh = Component7Holder(ins7)
            }
            99998 -> {
                val ins8 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type8, parent, false)
                vh = Component8Holder(ins8)
            }
            99999 -> {
                val ins9 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type9, parent, false)
                vh = Component9Holder(ins9)
            }
            999910 -> {
                val ins10 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type10, parent, false)
                vh = Component10Holder(ins10)
            }
            999911 -> {
                val ins11 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type11, parent, false)
                vh = Component11Holder(ins11)
            }
            999913 -> {
                val ins13 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type13, parent, false)
                vh = Component13Holder(ins13)
            }
            999916 -> {
                val ins16 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type16, parent, false)
                vh = Component16Holder(ins16)
            }
            999917 -> {
                val ins17 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type17, parent, false)
                vh = Component17Holder(ins17)
            }

            999919 -> {
                val ins19 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type19, parent, false)
                vh = Component19Holder(ins19)
            }
            999920 -> {
                val ins20 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type20, parent, false)
                vh = Component20Holder(ins20)
            }
            // Branches for 999921, 999922 and 999923 reuse the local name ins20. Each branch is
            // its own scope, so every branch inflates and holds a separate view.
            999921 -> {
                val ins20 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type21, parent, false)
                vh = Component21Holder(ins20)
            }
            999922 -> {
                val ins20 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type22, parent, false)
                vh = Component22Holder(ins20)
            }
            999923 -> {
                val ins20 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type23, parent, false)
                vh = Component23Holder(ins20)
            }
            999924 -> {
                val ins24 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type24, parent, false)
                vh = Component24Holder(ins24)
            }
            999925 -> {
                val ins25 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type25, parent, false)
                vh = Component25Holder(ins25)
            }
            999926 -> {
                val ins26 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type26, parent, false)
                vh = Component26Holder(ins26)
            }
            999927 -> {
                val ins27 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_component_content, parent, false)
                vh = Component27Holder(ins27)
            }
            999928 -> {
                val ins28 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type28, parent, false)
                vh = Component28Holder(ins28)
            }
            // The holder for this type is imported from a different package than the other
            // component holders, and it still has its own branch in onBindViewHolder.
            999929 -> {
                val ins29 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type29, parent, false)
                vh = Component29HolderX(ins29)
            }
            999930 -> {
                val ins30 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type30, parent, false)
                vh = Component30Holder(ins30)
            }
            999931 -> {
                val ins31 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type31, parent, false)
                vh = Component31Holder(ins31)
            }
            999932 -> {
                val ins32 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type32, parent, false)
                vh = Component32Holder(ins32)
            }
            999934 -> {
                val ins34 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type34, parent, false)
                vh = Component34Holder(ins34)
            }
            999935 -> {
                val ins35 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type35, parent, false)
                vh = Component35Holder(ins35)
            }
            999936 -> {
                val ins36 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type36, parent, false)
                vh = Component36Holder(ins36)
            }
            999949 -> {
                val ins49 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type49, parent, false)
                vh = Component49Holder(ins49)
            }
            999950 -> {
                val ins50 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type50, parent, false)
                vh = Component50Holder(ins50)
            }
            999939 -> {
                val ins39 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type39, parent, false)
                vh = Component39Holder(ins39)
            }
            999964 -> {
                val ins64 = LayoutInflater.from(parent.context)
                    .inflate(R.layout.component_type64, parent, false)
                vh = Component64Holder(ins64)
            }
            else -> {
                // Fallback for any itemType without a branch, for example 999918 or 999933. The
                // row shows the empty-title layout, and because BlankViewHolder matches no branch
                // in onBindViewHolder, it gets only the base class binding. A new type needs a
                // branch here, and it also needs a branch below if it is to receive data.
                val v: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.aappfactory_album_groupemptytitle, parent, false)
                vh = BlankViewHolder(v)
            }
        }

        return vh
    }

    /**
     * The holder's class was fixed in onCreateViewHolder from the same itemType, so the type check
     * here picks the matching branch. For an item with itemType 999912, this reaches the
     * Component3Holder branch. A holder that matches no check, such as BlankViewHolder, gets
     * nothing beyond the super call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs first, so whatever BaseRecyclerAdapterX does in its own onBindViewHolder happens
        // before the component data is applied.
        super.onBindViewHolder(holder, position)
        // Holders in this first group, from Component1Holder through Component26Holder, get
        // catalogItem before setViewHolderData runs, so the value is in place while the data is
        // applied. The assignment repeats on every bind, so a recycled holder picks up the
        // adapter's current value.
        if (holder is Component1Holder) {
            holder.catalogItem = this.catalogItem
            // The !! throws a NullPointerException if the base adapter returns null for this
            // position. The same holds for every branch below.
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component2Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component3Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component4Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component5Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component6Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component7Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component8Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component9Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component10Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component11Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component13Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component16Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component17Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component19Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component20Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component21Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component22Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component23Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component24Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component50Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component64Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component25Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component26Holder) {
            holder.catalogItem = this.catalogItem
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component27Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component28Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component29HolderX) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component30Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component31Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component32Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component34Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component35Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }else if (holder is Component36Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component39Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        } else if (holder is Component49Holder) {
            holder.setViewHolderData(getItem(position)!!.componentModel)
        }
    }

    /**
     * RecyclerView passes this number back as viewType to onCreateViewHolder and keeps a separate
     * recycle pool for each value, so items with equal itemType share holders.
     */
    override fun getItemViewType(position: Int): Int {
        // The !! throws a NullPointerException for a null item, just as in onBindViewHolder.
        return getItem(position)!!.itemType
    }


    /**
     * A plain holder with no fields and no binding. It is nested rather than inner, so it keeps no
     * reference to the adapter.
     */
    class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
