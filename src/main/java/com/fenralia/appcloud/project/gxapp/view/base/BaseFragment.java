/*
 * Base fragment that inflates getLayout() once and keeps the view in a field. Later onCreateView
 * calls on the same instance return that view without running initView and initData again. On the
 * first call it also gets HttpCent and, unless isImmersionBarEnabled returns false, sets up an
 * ImmersionBar. That bar is re-initialised when the fragment is shown again and destroyed with the
 * fragment. The data and refresh callbacks are empty defaults for subclasses to override.
 */
package com.fenralia.appcloud.project.gxapp.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenralia.appcloud.project.gxapp.model.api.HttpCent;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

public abstract class BaseFragment extends Fragment implements DataCallBack, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Set on the first onCreateView and never cleared here, which is what makes later calls reuse
     * it.
     */
    private View view;

    private Context context;
    private LayoutInflater mInflater;
    public HttpCent httpCent;
    //沉浸式
    protected ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything in this block runs once per fragment instance. Context, inflater, HttpCent
        // and the immersion bar are all set before initView, and initView receives the new view
        // before initData runs.
        if (view == null) {
            context = getActivity();
            mInflater = LayoutInflater.from(context);
            view = inflater.inflate(getLayout(), null);
            httpCent = HttpCent.getInstance(getActivity());
            //初始化沉浸式
            if (isImmersionBarEnabled())
                initImmersionBar();

            initView(view);
            initData();
        }
        return view;
    }



    @Override
    public void solve(String response) {

    }

    @Override
    public void dataBack(Object object, int pos) {

    }

    @Override
    public void errorBack(String msg, int pos) {

    }

    @Override
    public void finishBack() {

    }

    protected abstract int getLayout();

    /**
     * Subclasses return false to skip initImmersionBar. mImmersionBar then stays null, and the
     * hidden and destroy handlers do nothing.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    protected abstract void initView(View v);
    protected abstract void initData();

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getContext(), cls);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, String str) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("data", str);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, int a) {
        Intent intent = new Intent(getContext(), cls);
        // The int is stored under an empty-string key.
        intent.putExtra("", a);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, String str, String id) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("data", str);
        intent.putExtra("type", id);
        startActivity(intent);
    }

    /**
     * Has no empty check, unlike BaseActivity.mToast.
     */
    public void mToast(String s) {
        MyUtils.mToast(getActivity(), s);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 销毁沉浸式状态栏
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * 重新显示时再次初始化沉浸式状态栏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reinitialises only when the fragment becomes visible and a bar was set up.
        if (!hidden && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(getActivity());
        // Shared style for every fragment: keyboard handling on and the KitKat navigation-bar
        // option off.
        mImmersionBar
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false).init();
    }
}
