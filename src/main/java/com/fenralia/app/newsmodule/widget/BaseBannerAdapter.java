package com.fenralia.app.newsmodule.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a VerticalBannerView: one row view is made per page slot with getView and filled with
 * setItem; setData swaps the rows and lets the banner start over.
 */
public abstract class BaseBannerAdapter<T> {
    private List<T> mDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public BaseBannerAdapter(List<T> datas) {
        // The list is kept, not copied, so changing it without setData does not reach the banner.
        mDatas = datas;
    }

    public BaseBannerAdapter() {
        mDatas = new ArrayList<>();
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Only one listener is held; setAdapter on a second banner takes it over.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);

    interface OnDataChangedListener {
        void onChanged();
    }
}
