package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.service.UpdateDownloadService;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.assembly.views.UpdateUiFactory;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.databinding.UpdateLayoutBinding;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class UpdateConfigs {
    public static final int IS_NEED_FORCE_UPDATE = 0x01;

    /**
     * mContext is used for string resources and to start the download activity, while the activity
     * passed to each method hosts the overlay; the two need not be the same object.
     */
    Activity mContext;
    OnContinueListener mOnContinueListener;
    public String mUpdate_url;

    public UpdateConfigs(Activity context) {
        mContext = context;
    }

    public void forceUpdate(Activity activity, String url, String message, String dataTime) {

        mUpdate_url = url;
        UpdateLayoutBinding updateBind = UpdateLayoutBinding.inflate(activity.getLayoutInflater());

        updateBind.t2.setText(dataTime + "发现新版本");
        updateBind.tvMessage.setText(message);
        updateBind.txMakesure.setText(StringUtils.loadResString(mContext, R.string.up_level));
        updateBind.txMakesure.setOnClickListener((v) -> {
            // The overlay's parent is the android.R.id.content group it is added to at the end of
            // this method, so removing it from there dismisses the prompt before the download
            // starts.
            ViewGroup parent = (ViewGroup) updateBind.getRoot().getParent();
            parent.removeView(updateBind.getRoot());
            toDownLoadApp();
        });

        updateBind.txCancel.setOnClickListener((v) -> {
            ViewGroup parent = (ViewGroup) updateBind.getRoot().getParent();
            parent.removeView(updateBind.getRoot());
            // Killing the process and calling System.exit ends the app, so declining a forced
            // update never returns control to the caller.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });

        ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        contentView.addView(updateBind.getRoot());

    }

    /**
     * 判断更新
     */
    public boolean isNeedUpdate(String newVersion) {
        // Returns true only when the server version is higher, compared part by part. For example,
        // "1.2.10" against a local "1.2.3" ties on 1 and 2, then 10 > 3 gives true. Empty or null
        // input gives false.
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        try {
            String[] serverVerion;
            if (newVersion.contains(".")) {
                serverVerion = newVersion.split("\\.");
            } else {
                serverVerion = new String[]{newVersion};
            }

            String localVerison = StringUtils.getAppInfo(mContext, 1);
            String[] localVersionStr = localVerison.split("\\.");

            // If all shared parts tie and the server has more parts, reaching the end of the local
            // parts returns true ("1.2.3" against "1.2"). With fewer or equal parts and all ties,
            // the loop ends and false is returned.
            for (int i = 0; i < serverVerion.length; i++) {
                if (i == localVersionStr.length) {
                    return true;
                }
                // A non-numeric part throws NumberFormatException, which the empty catch turns
                // into a false result.
                int serVer = Integer.parseInt(serverVerion[i]);
                int locVer = Integer.parseInt(localVersionStr[i]);
                if (serVer > locVer) {
                    return true;
                }
                if (serVer < locVer) {
                    return false;
                }

            }

        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Uses the same overlay as forceUpdate but with a different confirm label, and cancel hands
     * control back through onContinueListener instead of ending the app. The listener must be
     * non-null because it is called without a check.
     */
    public void updateInfo(Activity activity, OnContinueListener onContinueListener, String url, String message, String dataTime) {
        mUpdate_url = url;
        mOnContinueListener = onContinueListener;
        UpdateLayoutBinding updateBind = UpdateLayoutBinding.inflate(activity.getLayoutInflater());

        updateBind.t2.setText(dataTime + "发现新版本");
        updateBind.tvMessage.setText(message);
        updateBind.txMakesure.setText(StringUtils.loadResString(mContext, R.string._make_sure));
        updateBind.txMakesure.setOnClickListener((v) -> {
            ViewGroup parent = (ViewGroup) updateBind.getRoot().getParent();
            parent.removeView(updateBind.getRoot());
            toDownLoadApp();
        });

        updateBind.txCancel.setOnClickListener((v) -> {
            ViewGroup parent = (ViewGroup) updateBind.getRoot().getParent();
            parent.removeView(updateBind.getRoot());
            mOnContinueListener.onContinue();
        });

        ViewGroup contentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        contentView.addView(updateBind.getRoot());


    }

    /**
     * Reads message, APK URL and version from this activity's server config and lets
     * UpdateUiFactory build the dialog; updateInfoAfter differs only in calling
     * getUpdateDialogAfter.
     */
    public void updateInfo(Activity activity) {
        UpdateUiFactory uiFactory = new UpdateUiFactory();
        uiFactory.getUpdateDialog(activity, AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_message()
                , AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getApk_update_url()
                , AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_versio()
        );
    }
    public void updateInfoAfter(Activity activity) {
        UpdateUiFactory uiFactory = new UpdateUiFactory();
        uiFactory.getUpdateDialogAfter(activity, AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_message()
                , AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getApk_update_url()
                , AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_versio()
        );
    }
    /**
     * Unlike updateInfo, this takes the URL from getAndroid_update_url and sets the force flag on
     * the factory before the dialog is built.
     */
    public void forceUpdateInfo(Activity activity ,boolean isforce) {
        UpdateUiFactory uiFactory = new UpdateUiFactory();
        String message =AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_message();
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_url();
        String versio = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getAndroid_update_versio();
        uiFactory.setIsforece(isforce);
        uiFactory.getUpdateDialog(activity,message , url, versio);

    }
    /**
     * 跳转到外部程序下载
     */
    private void toDownLoadApp() {
        // Without a stored URL nothing happens; mUpdate_url is only set by forceUpdate and the
        // five-argument updateInfo.
        if (mUpdate_url == null) {
            return;
        }
        Uri uri = Uri.parse(mUpdate_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // The intent is started only if WebBrowser.WebClient.queryIntentActivities reports a
        // handler, and then the process is killed so the app closes while the download opens
        // elsewhere. If no handler is found, the overlay is already gone and the app stays open.
        boolean canDownload = WebBrowser.WebClient.queryIntentActivities(mContext, intent);

        if (canDownload) {
            mContext.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    /**
     * Delegates the download to UpdateDownloadService through the "url" extra, with "isWifi"
     * always set to true.
     */
    public void wifiToDownLoadApp(Context context, String url) {
        Intent updateIntent = new Intent(context, UpdateDownloadService.class);
        updateIntent.putExtra("url", url);
        updateIntent.putExtra("isWifi", true);
        context.startService(updateIntent);
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
