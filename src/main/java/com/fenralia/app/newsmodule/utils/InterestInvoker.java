/*
 * Adds an interest tag to an item: the constructor wraps the caller's callback in a
 * BaseNewsListDataReciver stored in the inherited dataReciver, and addInsterestTag passes the item
 * id, tag id, that receiver and a new BaseMessageReciver to DataInvokeUtil.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class InterestInvoker extends BaseDataInvoker {

    public InterestInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super();
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    public void addInsterestTag(String itemId, String tagId) {
        DataInvokeUtil.addInterestTag(itemId, tagId, dataReciver, new BaseMessageReciver());
    }
}
