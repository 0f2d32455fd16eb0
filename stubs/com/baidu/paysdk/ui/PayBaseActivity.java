/*
 * Stand-in for the Baidu wallet SDK's base pay screen (not served; the tree holds one screen of
 * that SDK, PwdPayActivity, and none of its base). Keeps the open pay screens so that the pay
 * flow can close them all, shows the loading dialog (id 0) and the prompt dialogs (other ids)
 * through the activity's managed dialogs, and handles bean failures no screen handles itself: a
 * network error (-8) shows prompt 11, any other failure a toast.
 */
package com.baidu.paysdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PayBaseActivity extends Activity implements IBeanResponseCallback {
    private static final List<PayBaseActivity> OPEN = new ArrayList<>();

    /** Set by a screen that pays in one step with a bound card. */
    protected boolean isOneKeyPay;
    /** Message of the next prompt dialog. */
    protected String mDialogMsg;
    private String loadingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    /** Closes every open pay screen. */
    public static void finishAllPayActivities() {
        for (PayBaseActivity activity : new ArrayList<>(OPEN)) activity.finish();
    }

    /** Marks this screen as part of a pay flow started through the pay SDK. */
    protected void setFlagPaySdk() {
        // Every pay screen of this stand-in belongs to one flow; nothing to mark.
    }

    public Activity getActivity() {
        return this;
    }

    /** The most recently opened pay screen that is still open, or this one. */
    public Activity getTopActivity() {
        return OPEN.isEmpty() ? this : OPEN.get(OPEN.size() - 1);
    }

    public void setLoadingMessage(String message) {
        loadingMessage = message;
    }

    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
        GlobalUtils.safeDismissDialog(this, 0);
    }

    @Override
    public void handleFailure(int beanId, int errCode, String errMsg) {
        GlobalUtils.safeDismissDialog(this, 0);
        if (errCode == -8) {
            GlobalUtils.safeShowDialog(this, 11, "");
        } else if (!TextUtils.isEmpty(errMsg)) {
            GlobalUtils.toast(this, errMsg);
        }
    }

    /** A failure that came with details from the server; handled like any other failure. */
    protected void onBeanExecFailureWithErrContent(int beanId, int errCode, String errMsg, Object errContentResponse) {
        handleFailure(beanId, errCode, errMsg);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id == 0) {
            ProgressDialog loading = new ProgressDialog(this);
            loading.setCancelable(false);
            return loading;
        }
        return new PromptDialog(this);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 0 && dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(loadingMessage);
        }
    }
}
