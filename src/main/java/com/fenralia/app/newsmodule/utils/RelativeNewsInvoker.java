/*
 * Requests videos related to one id through DataInvokeUtil, always passing 20 as the second
 * argument. It delivers an ArticleListData to the callback held in the inherited dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class RelativeNewsInvoker extends BaseDataInvoker {

	public RelativeNewsInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
		dataReciver = new BaseNewsListDataReciver(back);
	}


	public void getRelativeVideoList(String id) {
		DataInvokeUtil.getRelativeVideoList(id, 20, dataReciver, new ArticleListData());
	}


}
