/*
 * Requests the subclass's must and normal permissions together as soon as the activity is created,
 * then reports through one of two abstract callbacks; only the must set decides which one.
 */
package com.fenralia.app.model.activity;

import android.os.Bundle;

import com.tbruyelle.rxpermissions2.RxPermissions;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限申请基类：创建时申请子类给出的必须权限与普通权限，
 * 必须权限全部通过时回调 allPermissionAllowed，否则回调 someOnePermissionDenied。
 */
public abstract class AbstractPermissionActivity extends FragmentActivity4ChangeTheme {

    /**
     * 必须的权限
     */
    public abstract String[] getMustPermissons();

    /**
     * 普通权限，拒绝也不影响页面
     */
    public abstract String[] getNormalPermissons();

    /**
     * 必须权限全部通过
     */
    public abstract void allPermissionAllowed();

    /**
     * 有必须权限不通过
     */
    public abstract void someOnePermissionDenied();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass whose onCreate calls super first may get its callback before its own setup
        // after that call, because when everything is already held allPermissionAllowed runs
        // inside this call.
        requestPermissions();
    }

    protected void requestPermissions() {
        final String[] must = getMustPermissons() == null ? new String[0] : getMustPermissons();
        String[] normal = getNormalPermissons() == null ? new String[0] : getNormalPermissons();
        String[] all = new String[must.length + normal.length];
        System.arraycopy(must, 0, all, 0, must.length);
        System.arraycopy(normal, 0, all, must.length, normal.length);
        if (all.length == 0 || PermissionUtils.hasSelfPermissions(this, all)) {
            allPermissionAllowed();
            return;
        }
        useRxPermissions = true;
        mCompositeDisposable.add(new RxPermissions(this).request(all).subscribe(granted -> {
            useRxPermissions = false;
            // granted is true only when every requested permission was granted; otherwise holding
            // just the must ones still counts, so denied normal permissions do not block the page.
            if (granted || PermissionUtils.hasSelfPermissions(this, must)) {
                allPermissionAllowed();
            } else {
                someOnePermissionDenied();
            }
        }));
    }
}
