/*
 * Supplies empty onCancelled and onFinished, so subclasses of this xUtils3 callback implement only
 * onSuccess and onError.
 */
package com.fenralia.app.reslib.util;

import org.xutils.common.Callback;

public abstract class XUtils3BaseCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
