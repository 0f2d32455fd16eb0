/*
 * Binds GivenMoneyItem entries to avatar rows: each row inflates given_money_peopleitem, is
 * wrapped in GivenMoneyPeopleHolder, and on bind hands its item to loadAV, which chooses and loads
 * the avatar.
 */
package com.fenralia.app.newsmodule.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GivenMoneyPeopleListAdapter (context: Context) :
    BaseRecyclerAdapterX<GivenMoneyItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = inflate(R.layout.given_money_peopleitem, parent)
        return GivenMoneyPeopleHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders of other types receive only the base class binding.
        if (holder is GivenMoneyPeopleHolder) {
            val data = getItem(position)
            holder.loadAV(data);

        }
    }
}
