// Stand-in for baoyz SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview, not served): the
// buttons of one row's swipe menu, filled by a SwipeMenuCreator.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final Context mContext;
    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public Context getContext() {
        return mContext;
    }

    /** The adapter view type of the row the menu belongs to. */
    public int getViewType() {
        return mViewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
