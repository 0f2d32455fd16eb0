/*
 * Base fragment for menu pages that records whether it belongs to the left menu. It can ask either
 * side menu to close by sending a local broadcast, and it gives initView an empty default.
 */
package com.fenralia.app.appfactory.fragment;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.nav2.fragment.HqyNavFragment;

public abstract class BaseMenuFragment extends HqyNavFragment {
    protected boolean isLeftMenu = false;

    public boolean isLeftMenu() {
        return isLeftMenu;
    }

    public void setLeftMenu(boolean leftMenu) {
        isLeftMenu = leftMenu;
    }
    /**
     * The broadcast reaches only receivers registered for CloseLeftMenu with this process's
     * LocalBroadcastManager. The fragment must be attached so that getActivity is not null.
     */
    protected void closeLeftMenu() {
        Intent intent = new Intent();
        intent.setAction("CloseLeftMenu");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Works like closeLeftMenu but sends the action CloseRightMenu.
     */
    protected void closeRightMenu() {
        Intent intent = new Intent();
        intent.setAction("CloseRightMenu");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void initView() {

    }

}
