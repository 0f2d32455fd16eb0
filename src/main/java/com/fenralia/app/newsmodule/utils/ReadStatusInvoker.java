/*
 * Reports article reads through DataInvokeUtil.readStatisticsCMS. A ReadDataReciver result is
 * delivered to the callback held in the inherited dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class ReadStatusInvoker extends BaseDataInvoker {

    public ReadStatusInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
        dataReciver = new BaseNewsListDataReciver(back);
    }


    /**
     * Passes -1 as the time when the caller gives none. ReadsInterfaceUtils uses this form with
     * type 1.
     */
    public void readStatistics(String id, int type) {
        DataInvokeUtil.readStatisticsCMS(id, type, -1, dataReciver, new ReadDataReciver());
    }

    public void readStatistics(String id, int type, int time) {
        DataInvokeUtil.readStatisticsCMS(id, type, time, dataReciver, new ReadDataReciver());
    }

}
