package com.fenralia.app.assembly.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.interfaces.OnUpdateClickListener;
import com.fenralia.app.assembly.service.UpdateDownloadService;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

public class UpdateUiFactory {

    /**
     * Read only when the user cancels the formal update dialog: true finishes the whole activity
     * instead of just closing the dialog, so it must be set before that tap.
     */
    public void setIsforece(boolean isforece) {
        this.isforece = isforece;
    }

    boolean isforece = false;
    /**
     * Assigned only by the two Activity-taking dialog methods; the JSON overload never sets it, so
     * the download and browser paths need one of those to have run.
     */
    Activity mContext;
    UpdateDialog mUpdateDialog;
    ProgressDialog mProgress;
    public static final String UPDATE_ACTION = "com.fenralia.app.chinalmcloud.updateapps";

    /**
     * Builds a non-cancelable horizontal progress dialog and starts an asynchronous download of
     * mDownLoadUrl to a fixed APK path. When the download succeeds, it asks the system to install
     * the file; when it fails, it falls back to opening the URL externally.
     */
    public void updateFcDialog() {
        mProgress = new ProgressDialog(mContext);
        mProgress.setTitle(mContext.getResources().getString(R.string.upgrade_downloading));
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCancelable(false);
        // The Cancel button both aborts the running download and finishes the host activity;
        // nothing happens if no download handler exists yet.
        mProgress.setButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != handler) {
                    try {
                        handler.cancel();
                        mContext.finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
        String downloadurl = mDownLoadUrl;
        HttpUtils httpUtils = new HttpUtils();
        // Always the same file name, so getUpdateDialogAfter can later find the file here without
        // being told the path.
        sdPath = FileUtil.FILEAPK + "/update.apk";
        File file = new File(sdPath);
        // Removes any earlier update.apk so the new download always writes a fresh file at this
        // path.
        if(file.exists()) {
            file.delete();
        }
        handler = httpUtils.download(downloadurl, sdPath, true, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Multiplying by 1f makes the division floating-point before truncation, e.g.
                // current 512 of total 2048 gives 0.25 * 100 = 25.
                int percent = (int) ((1f * current / total) * 100);
                Log.i("test", "onLoading:rate===>?" + percent);
                mProgress.setProgress(percent);
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android N, file URIs can't be shared with other apps, so the installer
                // needs a content URI and read permission granted on the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                Uri contentUri = Utility.getFileUrlSafety(mContext, sdPath);

                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.w("APPTAG", "update download failed:" + arg1);
                mProgress.dismiss();
                // A failed in-app download hands the user to an external app that can open the
                // URL.
                toDownLoadApp();
            }
        });
        mProgress.show();
    }

    public String url;

    /**
     * Parses a JSON response whose "data" object supplies the URL and dialog text; missing keys
     * become empty strings through optString, but a missing "data" object throws and is caught, so
     * no dialog appears.
     */
    public void getUpdateDialog(Context mContext, String result,
                                OnUpdateClickListener mOnUpdateClickListener) {
        Log.i("test", "update UpdateUiFactory ?result:" + result);
        try {
            JSONObject jsonobject = new JSONObject(result);
            JSONObject json = jsonobject.getJSONObject("data");
            // Stored in the public url field only; the download methods read mDownLoadUrl instead.
            url = json.optString("downloadURL");
            mUpdateDialog = new UpdateDialog(mContext,
                    json.optString("versionName"),
                    json.optString("releaseNote"), true);
            mUpdateDialog.setOnUpdateClickListener(mOnUpdateClickListener);
            mUpdateDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    private HttpHandler handler;

    String mDownLoadUrl = null;
    String sdPath;

    /**
     * Formal update prompt: confirming requests storage permission before anything is downloaded,
     * and cancelling depends on isforece.
     */
    public void getUpdateDialog(final Activity mContext, String mResourceurl,
                                String mDownLoadUrl, String versionName) {// 正式更新方法
        this.mContext = mContext;
        this.mDownLoadUrl = mDownLoadUrl;
        try {
            mUpdateDialog = new UpdateDialog(mContext, versionName,
                    mResourceurl, false);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {
                @Override
                public void onMakeSure() {
                    String[] ands = new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    // mContext must be a FragmentActivity for this cast. The request emits one
                    // Boolean, which is true when both storage permissions are granted.
                    new RxPermissions((FragmentActivity) mContext)
                            .request(ands)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean o)
                                        throws Exception {
                                    // The prompt is closed first in every outcome, then the flow
                                    // moves on to either the in-app download or the external
                                    // fallback.
                                    Dissmiss();
                                    if (o) {
                                        updateFcDialog();
                                    } else {
                                        toDownLoadApp();
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable o)
                                        throws Exception {
                                    Log.w("APPTAG",
                                            "invoke permission error:" + o.getMessage());
                                    Dissmiss();

                                    toDownLoadApp();
                                }
                            });

                }

                @Override
                public void onCancel() {

                    if (isforece) {
                        UpdateUiFactory.this.mContext.finish();
                    } else {
                        Dissmiss();
                    }

                }
            });
            mUpdateDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Opens mDownLoadUrl with ACTION_VIEW, and only when
     * WebBrowser.WebClient.queryIntentActivities returns true for the intent.
     */
    private void toDownLoadApp() {
        if (mDownLoadUrl == null)
            return;

        Uri uri = Uri.parse(mDownLoadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (WebBrowser.WebClient.queryIntentActivities(mContext, intent)) {
            mContext.startActivity(intent);

        }
    }

    /**
     * Deferred-update prompt: confirming installs the APK expected at the path updateFcDialog
     * writes, without downloading it again.
     */
    public void getUpdateDialogAfter(Activity mContext, String mResourceurl,
                                     String mDownLoadUrl, String versionName) {// 延后更新方法

        this.mContext = mContext;
        this.mDownLoadUrl = mDownLoadUrl;
        try {
            mUpdateDialog = new UpdateDialog(mContext, versionName,
                    mResourceurl, true);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {
                @Override
                public void onMakeSure() {
                    sdPath = FileUtil.FILEAPK + "/update.apk";
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    Uri contentUri = Utility.getFileUrlSafety(UpdateUiFactory.this.mContext, sdPath);

                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    UpdateUiFactory.this.mContext.startActivity(intent);
                    Dissmiss();
                }

                @Override
                public void onCancel() {
                    Dissmiss();
                }
            });
            mUpdateDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Delegates the download to UpdateDownloadService, passing the URL as the "url" extra; it does
     * nothing until a context and URL have been stored.
     */
    public void toDownAPKService() {
        if (mDownLoadUrl == null || mContext == null) {
            return;
        }
        Intent service = new Intent(mContext, UpdateDownloadService.class);
        service.putExtra("url", mDownLoadUrl);
        mContext.startService(service);
    }

    /**
     * Null-safe, so callbacks can call it even if the dialog was never built.
     */
    public void Dissmiss() {
        if (null != mUpdateDialog) {
            mUpdateDialog.dismiss();
        }
    }
}
