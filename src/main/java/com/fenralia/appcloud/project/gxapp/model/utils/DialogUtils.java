/*
 * Keeps one shared SVProgressHUD and its context in static fields and offers static shortcuts for
 * loading, info, success and error messages. Each show method first calls initDialog, so a HUD
 * that is already up is dismissed before the new message appears. disMissDialog clears both
 * fields, so the next call builds a fresh HUD.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class DialogUtils {
    private static SVProgressHUD mDialog;
    private static Context mContext;

    public static void initDialog(Context context) {
        // An existing HUD is dismissed, and it is rebuilt when a different context is passed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialog == null || mContext != context) {
            mDialog = new SVProgressHUD(context);
            mContext = context;
        }
    }

    public void show() {
        mDialog.show();
    }

    public static void showWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showWithStatus(msg);
    }

    public static void showWithStatus(Context context) {
        initDialog(context);
        // A call without a message shows the fixed default text.
        mDialog.showWithStatus("请稍等");
    }

    public static void showWithStatus(Context context, boolean isLoad) {
        // With isLoad false nothing happens, and any HUD already on screen stays up.
        if (isLoad) {
            initDialog(context);
            mDialog.showWithStatus("请稍等");
        }
    }

    public static void showInfoWithStatus(String msg, Context context) {
        initDialog(context);
        // Info and error messages use the BlackCancel mask type; success uses the library's
        // default mask.
        mDialog.showInfoWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    public static void showSuccessWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showSuccessWithStatus(msg);
    }

    public static void showErrorWithStatus(String msg, Context context) {
        initDialog(context);
        mDialog.showErrorWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.BlackCancel);
    }

    public static void disMissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            mContext = null;
        }
    }

    /**
     * Unlike initDialog, this neither dismisses nor compares contexts: once a HUD exists, it is
     * returned even for a different context.
     */
    public static SVProgressHUD getDialog(Context context) {
        if (mDialog == null) {
            mDialog = new SVProgressHUD(context);
            mContext = context;
        }
        return mDialog;
    }

}
