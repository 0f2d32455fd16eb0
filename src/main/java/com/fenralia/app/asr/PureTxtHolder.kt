/*
 * Holds the single text view of a plain-text row, which VoiceItemAdapter fills on bind.
 */
package com.fenralia.app.asr

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

class PureTxtHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sayWord: TextView = itemView.findViewById(R.id.sayWord)
}
