/*
 * Stand-in for the Baidu wallet SDK's GlobalUtils (not served): keyboard, toast and the
 * activity-managed dialogs of the pay screens ("safe": a closing activity shows nothing).
 */
package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.paysdk.ui.PayBaseActivity;

public class GlobalUtils {
    private GlobalUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the activity's dialog {@code id}; for a pay screen, msg is the loading dialog's text. */
    @SuppressWarnings("deprecation")
    public static void safeShowDialog(Activity activity, int id, String msg) {
        if (activity == null || activity.isFinishing()) return;
        if (activity instanceof PayBaseActivity) ((PayBaseActivity) activity).setLoadingMessage(msg);
        activity.showDialog(id);
    }

    @SuppressWarnings("deprecation")
    public static void safeDismissDialog(Activity activity, int id) {
        if (activity == null) return;
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException notShown) {
            // dismissDialog throws for a dialog that was never shown.
        }
    }
}
