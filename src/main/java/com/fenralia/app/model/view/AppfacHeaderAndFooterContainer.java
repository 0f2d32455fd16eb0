/*
 * A LinearLayout type that adds no behavior of its own: each of its four constructors only
 * forwards to the matching LinearLayout constructor, so it can be built in code or inflated from
 * XML. SBRecyclerView checks its first child against this type when answering vertical-scroll
 * queries.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppfacHeaderAndFooterContainer extends LinearLayout {
    public AppfacHeaderAndFooterContainer(Context context) {
        super(context);
    }

    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppfacHeaderAndFooterContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
