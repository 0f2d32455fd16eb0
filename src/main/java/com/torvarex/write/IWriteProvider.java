/*
 * ARouter service interface for a write module: a push action, a simple-mode flag setter, and
 * openWrite taking id, article fields, type, notification message and app name.
 */
package com.torvarex.write;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IWriteProvider extends IProvider {

    void push();

    void appWriteIsSimple(boolean isSimple);

    void openWrite(Context activity, int cid, String title, String cover, String summary, String content, String type, String notificationMessage, String appName);
}
