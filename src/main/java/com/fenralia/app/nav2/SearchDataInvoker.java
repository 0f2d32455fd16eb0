/*
 * Sends news searches and hot-search requests through DataInvokeUtil. Every response goes to the
 * one BaseDataReciverHandler that the constructor wraps around the caller's callback. Each request
 * passes its own new BaseMessageReciver instance.
 */
package com.fenralia.app.nav2;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SearchDataInvoker extends BaseDataInvoker{
    protected final String SearchData = "sarch.txt";
    public static final int HOT_BOTH = -1;//全部热词
    public static final int HOT_NEWS = 2;
    public static final int HOT_WORDS = 1;

    public SearchDataInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        super();
        dataReciver = new BaseDataReciverHandler<BaseMessageReciver>(dataInvokeCallBack);
    }

    public void search(String keyword, int page, int size){
        DataInvokeUtil.searchNews(keyword, page, size, dataReciver, new BaseMessageReciver());
    }

    /**
     * Maps HOT_WORDS to "1" and HOT_NEWS to "2". Any other value, HOT_BOTH included, skips both
     * cases and sends type still empty.
     */
    public void getSearchHot(int hotType){
        String type = "";
        switch (hotType){
            case HOT_WORDS:
                type = "1";//热词
                break;
            case HOT_NEWS:
                type = "2";//热新闻
                break;
        }
        DataInvokeUtil.hotSearch(type, dataReciver, new BaseMessageReciver());
    }

}
