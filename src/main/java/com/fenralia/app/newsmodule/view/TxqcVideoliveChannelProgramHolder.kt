package com.fenralia.app.newsmodule.view

import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveChannelProgramBinding

/**
 * Row holder of a catalog's program list; TxqcVideoVodCatalogChildAdapter fills the binding.
 */
class TxqcVideoliveChannelProgramHolder(var binding: TxqcVideoliveChannelProgramBinding) : RecyclerView.ViewHolder(binding.root)
