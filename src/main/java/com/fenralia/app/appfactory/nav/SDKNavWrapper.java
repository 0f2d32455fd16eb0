/*
 * Hosts one catalog's module fragment as a child inside a navigation tab and creates it lazily.
 * initArgs reads the catalog from the arguments or from saved state. The child is built through
 * SDKNavUtils.getFragment and committed in onResume when the tab is selected or first, or 50 ms
 * after choosed. Once it exists, tab selection, refresh, scroll-to-top and scroll dispatch go to
 * the child when it implements the matching interface, and otherwise to the superclass.
 */
package com.fenralia.app.appfactory.nav;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.scroller.IListItemScroller;
import com.fenralia.app.scroller.IListItemScrollerParent;
import com.fenralia.app.scroller.IScrollerRangeChangeListener;
import com.fenralia.app.scroller.IScrollerRangeChangeObserver;

public class SDKNavWrapper extends HqyNavFragment implements ToolBarActionF5OrTop, IListItemScrollerParent {
    /**
     * Child built by SDKNavUtils. It stays null before init runs and when the catalog type maps to
     * no fragment.
     */
    Fragment fragment;
    boolean checkInited = false;
    boolean attached = false;

    @Override
    public void initView() {

    }

    CatalogItem catalog;

    @Override
    public int getLayoutResID() {
        return R.layout.sdknav_fragment_wrapper;
    }

    void init() {
        if (getActivity() != null && !attached && !checkInited) {
            // Both flags are set before the child is built, so a catalog that yields no fragment
            // is not retried on later resumes or selections.
            checkInited = true;
            attached = true;

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            fragment = SDKNavUtils.getFragment(catalog, getActivity());
            if (fragment == null) return;
            // Committing now while allowing state loss puts the child in place synchronously, even
            // after the host has saved state. The forwarding methods can therefore reach it right
            // away.
            ft.replace(R.id.guangxinav_fragmentContainer, fragment).commitNowAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    protected void initArgs() {
        if (getFragmentArguments() != null) {
            // Fresh arguments take priority and are kept as saveInstanceArguments. After a restore
            // without arguments, the saved bundle is used instead.
            saveInstanceArguments = getFragmentArguments();
            catalog = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalog = saveInstanceArguments.getParcelable("catalog");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!attached) {
            // hadChoosed and navigateIndex come from the superclass. Index 0 loads eagerly, so the
            // first tab has content before any selection.
            if (hadChoosed || navigateIndex == 0) {
                init();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (catalog != null) {
            // Stored under "catalog", the key initArgs reads back after a restore.
            outState.putParcelable("catalog", catalog);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SecondFloorHandlerKt.navPaddingTopMatch(this);

    }

    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() != null && !checkInited) {
            // Deferring by 50 ms lets the selection finish before the child is built. The child's
            // choosed runs after init, so a freshly created child still receives this selection.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                    if (fragment != null && fragment instanceof INaviateState) {
                        ((INaviateState) fragment).choosed();
                    }
                }
            }, 50);

        } else {
            if (fragment != null && fragment instanceof INaviateState) {
                ((INaviateState) fragment).choosed();
            }
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        if (fragment != null && fragment instanceof INaviateState) {
            ((INaviateState) fragment).unChosoed();
        }
    }

    @Override
    public void f5() {
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).f5();
        }
    }

    @Override
    public void gun() {
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).gun();
        }
    }

    @Override
    public boolean dispatchScroller() {
        // onInterceptScroller returns false here, so a child that implements IListItemScroller
        // handles the dispatch.
        if (!onInterceptScroller() && fragment instanceof IListItemScroller) {
            return ((IListItemScroller) fragment).dispatchScroller();
        }
        return super.dispatchScroller();
    }

    @Override
    public boolean onInterceptScroller() {
        return false;
    }

    @Override
    public void registerScrollerRangeChangeListener(IScrollerRangeChangeListener listener) {
        // A listener registered before the child exists goes to the superclass, because instanceof
        // is false for null.
        if (fragment instanceof IScrollerRangeChangeObserver) ((IScrollerRangeChangeObserver) fragment).registerScrollerRangeChangeListener(listener);
        else super.registerScrollerRangeChangeListener(listener);
    }

    @Override
    public void unregisterScrollerRangeChangeListener(IScrollerRangeChangeListener listener) {
        if (fragment instanceof IScrollerRangeChangeObserver) ((IScrollerRangeChangeObserver) fragment).unregisterScrollerRangeChangeListener(listener);
        else super.unregisterScrollerRangeChangeListener(listener);
    }

}
