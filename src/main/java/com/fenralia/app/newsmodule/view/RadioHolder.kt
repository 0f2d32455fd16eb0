/*
 * Binds one live radio row: the station logo, the article title as the summary, and the current
 * programme's name and start–end time read from the item's raw JSON under "nowPlayBill". It then
 * switches the play icon and a text label according to whether this row is the one playing. Taps
 * on the icon go to the callback with the row position, which the adapter writes into index before
 * each bind.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcRaidoliveItemBinding
import com.fenralia.app.assembly.views.BlurTransformation
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class RadioHolder(var binding: TxqcRaidoliveItemBinding, var playCallBack: (index: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Used only to format output as clock time: a parsed start of 08:30:00 and end of 09:00:00
     * show as "08:30:00 - 09:00:00".
     */
    val mDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    val mParseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    val transfrom = BlurTransformation(binding.root.context, 25, 15);

    /**
     * Position of the bound row, written by the adapter in onBindViewHolder and -1 before the
     * first bind. The click handler reads it at tap time, so a recycled holder reports its current
     * row.
     */
    var index=-1;

    init {

        // throttleFirst passes the first tap and drops further taps for two seconds, so a quick
        // double tap does not start and then at once pause the same item through the toggle in
        // playRadio.
        RxView.clicks(binding.playStatusIcon).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            playCallBack.invoke(index)
        }
    }

    /**
     * isPlay true shows the play-state icon and the label; false, the default, shows the pause
     * icon and hides the label.
     */
    fun setData(data: ArticleItem, isPlay:Boolean=false) {
        binding.logo.load(data.logo)
        binding.summary.text = data.title
        binding.title.text = data.orginDataObject?.optJSONObject("nowPlayBill")?.optString("name").toString()
        try {
            // The times come as "yyyy-MM-dd HH:mm:ss"; one that is missing or in another form
            // throws, which is caught below and leaves the time text empty.
            binding.time.text = mDateFormat.format(mParseFormat.parse(data.orginDataObject?.optJSONObject("nowPlayBill")?.optString("starttime")
                .toString())) + " - " + mDateFormat.format(mParseFormat.parse(data.orginDataObject?.optJSONObject("nowPlayBill")?.optString("endtime")
                .toString()))
        }catch (r: Exception){
            r.printStackTrace()

            // Cleared so that a recycled holder does not keep the previous row's times.
            binding.time.text=""
        }
        if (isPlay){
            binding.playStatusIcon.setImageResource(R.drawable.txqc_video_status_play)
            binding.platText.visibility=View.VISIBLE
        }else{
            binding.playStatusIcon.setImageResource(R.drawable.txqc_video_status_pause)
            binding.platText.visibility=View.GONE
        }
    }
}
