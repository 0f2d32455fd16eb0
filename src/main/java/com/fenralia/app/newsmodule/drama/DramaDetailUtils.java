package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Fetches a drama's detail (album, episodes, trailers and extras) through DataInvokeUtil and hands
 * the parsed DramaHelper back through the callback.
 */
public class DramaDetailUtils extends BaseDataInvoker
{
	public DramaDetailUtils(DataInvokeCallBack<DramaHelper> back)
	{
		// Parsed results reach back through the handler, typed as DramaHelper.
		this.dataReciver = new BaseDataReciverHandler<DramaHelper>(back);
	}

	public void getDramaDetail(String articleId)
	{
		// A fresh DramaHelper each call, so answers never share parsed state.
		DataInvokeUtil.getDramaDetail(articleId, dataReciver, new DramaHelper());
	}
}
