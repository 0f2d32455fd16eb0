/*
 * Sends an article-list request through DataInvokeUtil.getArticleListById, passing news_id and
 * type as its two int arguments and null as the tag. The plain BaseMessageReciver result reaches
 * the caller's callback through the inner handler.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class NewsUrlFragmentDataInvoker extends BaseDataInvoker {

	public NewsUrlFragmentDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
		dataReciver = new BaseNewsListDataReciver(back);
	}

	public void getArticleById(String columnsId, int news_id, int type) {

		DataInvokeUtil.getArticleListById(columnsId, news_id, type, null, dataReciver, new BaseMessageReciver());
	}

	/**
	 * Adds nothing to BaseDataReciverHandler. It is created as a raw type, so any
	 * BaseMessageReciver callback fits.
	 */
	class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
		public BaseNewsListDataReciver(DataInvokeCallBack<T> back) {
			super(back);
		}
	}
}
