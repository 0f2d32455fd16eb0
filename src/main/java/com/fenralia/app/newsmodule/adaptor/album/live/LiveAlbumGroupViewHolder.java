/*
 * Holds the title, colored marker and divider views of an album group header, looked up once so
 * the adapter can reuse them through the view's tag.
 */
package com.fenralia.app.newsmodule.adaptor.album.live;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.R;

public class LiveAlbumGroupViewHolder {
    TextView albumGroupTitle;
    View guideMarkBG;
    View parentDivider;

    public LiveAlbumGroupViewHolder(View view) {
        guideMarkBG = Utility.findViewById(view, R.id.guideMarkBG);
        albumGroupTitle = (TextView) Utility.findViewById(view, R.id.albumGroupTitle);
        parentDivider =  Utility.findViewById(view, R.id.parentDivider);

    }
}
