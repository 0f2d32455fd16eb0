/*
 * Generic receiver for news-list messages that only narrows the type to BaseMessageReciver
 * subclasses and passes the callback to BaseDataReciverHandler.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;

public class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {

    public BaseNewsListDataReciver(DataInvokeCallBack<T> messageCallBack) {
        super(messageCallBack);
    }
}
