/*
 * Item-click callback with the same parameters as AdapterView.OnItemClickListener's onItemClick.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import android.view.View;
import android.widget.AdapterView;

public interface ShareOnItemClick {
    void shareonItemClick(AdapterView<?> arg0, View v, int index, long resid);
}
