/*
 * An ExpandableListView that holds one IXListViewListener, set and read back through a setter and
 * a getter. The class itself never calls the listener, so whoever holds the list through the
 * getter invokes onRefresh and onLoadMore.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list of the component pages; refresh and load more go to its listener.
 */
public class XRefreashExpandableListView extends ExpandableListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Null until setXListViewListener is called.
     */
    private IXListViewListener listener;

    public XRefreashExpandableListView(Context context) {
        super(context);
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public IXListViewListener getXListViewListener() {
        return listener;
    }
}
