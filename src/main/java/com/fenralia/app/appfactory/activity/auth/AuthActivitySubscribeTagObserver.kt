/*
 * Observes the activity's subscribeItems list and shows the entry matching the media info's
 * authorTagId in tv_tag. The view's text gets the tag name and its tag gets the entry's index.
 * After handling one non-null list it removes itself from authViewModel.subscribeItems, so it acts
 * at most once per registration.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenralia.app.appfactory.R
import com.lanmelor.details.been.info.SelfMediaInfoMode
import com.lanmelor.model.attentionlist.PublicNumberType

/**
 * 观察订阅的标签选项
 */

class AuthActivitySubscribeTagObserver(private val mode: SelfMediaInfoMode, private val activity: AuthActivity) :
    Observer<List<PublicNumberType.Data.SubscribeItem>> {

    /**
     * A null list updates nothing and leaves the observer attached, so it keeps waiting for a real
     * list.
     */
    override fun onChanged(data: List<PublicNumberType.Data.SubscribeItem>?) {
        if (data != null) {
            for (subscribeItem in data) {
                // Matching is by authorTagId; only the first matching item is shown.
                if (mode.data?.meta?.attribute?.authorTagId.equals(subscribeItem.authorTagId)) {
                    activity.findViewById<TextView>(R.id.tv_tag).text = subscribeItem.authorTagName
                    // The tag holds the item's position in the list; indexOf finds the first equal
                    // item.
                    activity.findViewById<TextView>(R.id.tv_tag).tag =
                        if (data.indexOf(subscribeItem) >= 0) data.indexOf(subscribeItem) else null
                    break
                }
            }
            // Detaches after the first non-null list so later updates do not overwrite the chosen
            // tag.
            activity.authViewModel?.subscribeItems?.removeObserver(this)
        }
    }
}
