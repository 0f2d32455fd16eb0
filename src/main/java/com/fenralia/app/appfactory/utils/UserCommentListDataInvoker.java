/*
 * Requests one page of a user's comments through DataInvokeUtil.user_comment, passing results to
 * the callback that the constructor wraps in a BaseNewsListDataReciver; each request creates a new
 * UserCommentDataReciver.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.UserCommentDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class UserCommentListDataInvoker extends BaseDataInvoker {
	
	
	public UserCommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack)
	{
		dataReciver = new BaseNewsListDataReciver<>(callBack);
		
	}
	
	public void getCommentList(String userid,int pageIndex) {
		DataInvokeUtil.user_comment(userid,pageIndex,dataReciver,new UserCommentDataReciver());
	}
	

}
