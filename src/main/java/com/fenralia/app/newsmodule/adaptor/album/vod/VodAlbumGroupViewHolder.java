/*
 * Finds and keeps the colour mark, title and divider views of an album group header, so the
 * adapter can store this object in the view tag and bind headers without searching again.
 */
package com.fenralia.app.newsmodule.adaptor.album.vod;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.R;

public class VodAlbumGroupViewHolder {

    View guideMarkBG, parentDivider;
    TextView albumGroupTitle;

    public VodAlbumGroupViewHolder(View convertView) {
        guideMarkBG = Utility.findViewById(convertView, R.id.guideMarkBG);
        albumGroupTitle = (TextView) Utility.findViewById(convertView, R.id.albumGroupTitle);
        parentDivider = Utility.findViewById(convertView, R.id.parentDivider);
    }
}
