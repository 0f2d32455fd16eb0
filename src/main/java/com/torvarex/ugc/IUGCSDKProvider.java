/*
 * ARouter service interface for a UGC module: initialize with a secret id and key, open recording,
 * and save a video to DCIM.
 */
package com.torvarex.ugc;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUGCSDKProvider extends IProvider {

    void initUGC(Context context, String secretId, String secretKey);

    void openUGCRecord(Context activity);

    void saveVideoToDCIM(Context context, String videoTitle, long insertDate, String videoCover);
}
