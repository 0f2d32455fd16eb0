/*
 * Caches the group title TextView of a city list section header so callers can set its text
 * without looking the view up again.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

public class LBSGroupTitleHolder extends BaseViewHolder {

    public final TextView locationGroupTitle;

    public LBSGroupTitleHolder(View itemView) {
        super(itemView);

        locationGroupTitle = (TextView) Utility.findViewById(itemView, R.id.locationGroupTitle);
    }
}
