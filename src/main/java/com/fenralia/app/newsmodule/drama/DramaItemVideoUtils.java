/*
 * Wraps the given callback in a BaseDataReciverHandler at construction. getDramaVideoInfo then
 * asks DataInvokeUtil for one episode's video info, which is parsed into a new DramaVideoHelper
 * and delivered through that handler.
 */
package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class DramaItemVideoUtils extends BaseDataInvoker
{
	public DramaItemVideoUtils(DataInvokeCallBack<DramaVideoHelper> back)
	{
		this.dataReciver = new BaseDataReciverHandler<DramaVideoHelper>(back);
	}

	public void getDramaVideoInfo(String articleId, String catlogId)
	{
		DataInvokeUtil.getDramaVideoInfo(articleId, catlogId, dataReciver, new DramaVideoHelper());
	}
}
