/*
 * Supplies a fixed list of prebuilt views as the pages of a ViewPager. instantiateItem moves the
 * view at a position into the pager's container and returns that same view as the page key.
 * isViewFromObject then matches pages by identity, and destroyItem removes the view again. The
 * page count follows the list size.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片ViewPager使用到的Adapter
 */
public class ImagePageAdapter extends PagerAdapter {

    //图片view集合
    private List<View> banners;
    private ImagePageAdapterListener mListener;

    public ImagePageAdapter(Context context, ArrayList<View> banners) {
        this.banners = banners;
    }

    /**
     * 图片展示回调
     */
    public interface ImagePageAdapterListener {
        View dispalyImage(int position);
    }

    public void addImagePageAdapterListener(ImagePageAdapterListener listener) {
        this.mListener = listener;
    }


    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so comparing references is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i("test", "position:" + position);

        // ViewPager only asks for positions between 0 and getCount() - 1, so this index stays in
        // range.
        View view = banners.get(position);
        if (view.getParent() == null) {//获取父容器为空
            //添加控件
            container.addView(view, 0);
        } else {
            ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view, 0);
        }
        return view;
    }
}
