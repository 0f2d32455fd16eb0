/*
 * Frame that serves as the container for a NavigateLinkFragment showing one catalog item, and is
 * sized to match a list view that is assigned from outside. Each setCatalogData call synchronously
 * commits a fresh fragment into this frame, using the id generated at construction and the
 * caller's FragmentManager. Measuring reads mCatalogContentItemListView, so that field must be set
 * before the first layout pass.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.webview.NavigateLinkFragment;

public class FooterWebView extends FrameLayout {
    public ExpandableListView mCatalogContentItemListView;
    NavigateLinkFragment fragment;

    public FooterWebView(@NonNull Context context) {
        this(context,null);
    }

    public FooterWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FooterWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -1 is MATCH_PARENT for both sides; AbsListView params fit a frame placed inside a list.
        setLayoutParams(new AbsListView.LayoutParams(-1,-1));
        // A unique id lets the fragment transaction target this frame as its container.
        this.setId(generateViewId());
    }

    public void setCatalogData(CatalogItem catalogData, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragment != null) fragmentTransaction.remove(fragment);
        fragment = new NavigateLinkFragment();
        fragment.hadChoosed = true;
        fragmentTransaction.replace(this.getId(), fragment);

        Bundle bundle = new Bundle();
        bundle.putParcelable("catalog", catalogData);
        // Arguments are attached before the synchronous commit below, so the fragment already has
        // them when it is created.
        fragment.setArguments(bundle);

        fragmentTransaction.show(fragment);
        // Executes immediately rather than on a later loop, and does not throw if the host's state
        // was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the list's last laid-out height, so it is 0 until that list has been laid
        // out; super.onMeasure then measures the children against exactly that height.
        int newh = MeasureSpec.makeMeasureSpec(mCatalogContentItemListView.getHeight(), MeasureSpec.EXACTLY);
        setMeasuredDimension(size, mCatalogContentItemListView.getHeight());
        super.onMeasure(widthMeasureSpec, newh);
    }

    /**
     * 移动时若自身顶部已到达父容器顶部，则阻止父容器拦截触摸事件
     * @param event The motion event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.e("","==zalsatia=="+event.getY());
        int action = event.getAction();
        if(action == MotionEvent.ACTION_MOVE){
            // Once this frame's top reaches its parent's top, move events stop the parent from
            // stealing the gesture; the frame still intercepts only as FrameLayout would.
            if(getTop() <=0 ){
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
