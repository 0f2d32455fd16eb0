/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the view itself: it is
 * added to the container on demand and removed when the pager drops it, and isViewFromObject
 * matches pages by identity.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class Assembly_viewpagerAdpter extends PagerAdapter {

    public List<View> mListViews;// 页卡组

    public Assembly_viewpagerAdpter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();// 返回页卡的个数
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Errors while removing are swallowed, for example a position outside the list.
        try {
            container.removeView(mListViews.get(position));// 删除页卡
        } catch (Exception e) {
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
        try {
            // A view can have only one parent, so it is detached from any previous container
            // before it is added.
            ViewParent parent = mListViews.get(position).getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mListViews.get(position));
            }
            container.addView(mListViews.get(position));// 添加页卡
        } catch (Exception e) {
        }
        // Returns the view as the page key even if adding it failed.
        return mListViews.get(position);

    }

    @Override
    public int getItemPosition(Object object) {
        // The base PagerAdapter answers POSITION_UNCHANGED, so notifyDataSetChanged keeps the
        // existing pages in place.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
