/*
 * Checks the given permissions and, if any is missing, requests them through RxPermissions,
 * passing a single all-granted result to the callback.
 */
package com.fenralia.app.newsmodule.utils;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.reslib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import permissions.dispatcher.PermissionUtils;

/**
 * 使用某项功能前申请权限，结果（是否全部授予）交给 call
 */
public class AppPermissionUtils {

    /**
     * @param showSettingTip 被永久拒绝时是否弹出去设置页开启权限的提示
     */
    public static void doAuthPermissionCall(final FragmentActivity activity, final Consumer<Boolean> call,
                                            String[] permissions, final boolean showSettingTip) {
        // With no activity, or if the check throws, the callback is never called.
        if (activity == null) {
            return;
        }
        try {
            // When all permissions are already held, the callback receives true at once and no
            // dialog is shown.
            if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
                call.accept(true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // 申请期间由 RxPermissions 处理权限回调
        setUseRxPermissions(activity, true);
        new RxPermissions(activity).requestEachCombined(permissions).subscribe(permission -> {
            // The flag is cleared before the callback runs, so normal permission handling is back
            // in place by then.
            setUseRxPermissions(activity, false);
            // The settings hint appears only after a refusal where no permission would show a
            // rationale, which Android reports after a permanent denial.
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale && showSettingTip) {
                PermissionUtil.INSTANCE.showPermissionPop(activity, "权限未开启",
                        activity.getResources().getString(R.string.note_give_permission), null);
            }
            call.accept(permission.granted);
        });
    }

    private static void setUseRxPermissions(FragmentActivity activity, boolean use) {
        // Activities other than FragmentActivityBase have no such flag and are skipped.
        if (activity instanceof FragmentActivityBase) {
            ((FragmentActivityBase) activity).useRxPermissions = use;
        }
    }
}
