/*
 * Checks, before a download, that the network is up, that it is allowed for this task and that the
 * store path has room. The first failing check sets success to false with an error code and
 * message on the task instead of throwing.
 */
package com.taobao.update.apk.notify;

import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateTask;
import com.taobao.update.common.framework.Processor;
import com.taobao.update.common.utils.UpdateUtils;
import com.taobao.update.main.R;

public class PreCheckProcessor implements Processor<ApkUpdateTask> {
    @Override
    public void execute(ApkUpdateTask upt) {
        // A non-empty apkPath skips every check and leaves the task unchanged.
        if(!TextUtils.isEmpty(upt.apkPath)){
            return;
        }
        if (UpdateUtils.getNetworkType() == 0) {
            upt.success = false;
            upt.errorCode = -22;
            upt.errorMsg = UpdateUtils.getString(R.string.notice_update_err_nonetwork);
            return;
        }

        if(upt.isNetworkLimited()){
            upt.success = false;
            upt.errorCode = -23;
            upt.errorMsg = "不满足网络条件";
            return;
        }
        String storePath = UpdateUtils.getStorePath(upt.context);
        long size = upt.updateInfo.size;
        if (size == 0) {
            // An unknown size of 0 is treated as 100 MB, so 104,857,600 bytes must be free.
            size = 100 * 1024 * 1024;
        }
        if (!UpdateUtils.hasEnoughSpace(storePath, size)) {
            upt.success = false;
            upt.errorCode = -21;
            upt.errorMsg = UpdateUtils.getString(R.string.update_no_sdcard_space);

        }
    }

}
