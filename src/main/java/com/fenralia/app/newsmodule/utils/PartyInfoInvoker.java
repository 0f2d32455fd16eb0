/*
 * Wraps two party-info requests. The constructor puts the caller's callback in a
 * BaseNewsListDataReciver. Each method passes its arguments unchanged to DataInvokeUtil, together
 * with that receiver and a fresh result object.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.PartyInfoReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class PartyInfoInvoker extends BaseDataInvoker {

	public PartyInfoInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
		dataReciver = new BaseNewsListDataReciver(back);
	}

	//	添加党组织信息
	public void addPartyInfo(String partyName,String parentRelationId,String memberPasswordLiveId,String managePasswordLiveId,String logo,String partyIntroVideo,String partyIntro,String partyMembersId,String UserId) {
		// The result object is a plain BaseMessageReciver, unlike getPartyInfo, which uses a
		// PartyInfoReciver.
		DataInvokeUtil.addPartyInfoPost(partyName,parentRelationId,memberPasswordLiveId,managePasswordLiveId,logo,partyIntroVideo,partyIntro,partyMembersId,UserId, dataReciver, new BaseMessageReciver());
	}

	//	获取党组织信息
	public void getPartyInfo(String WorksId, String PartyType, String LanmelorId,String UserId) {
		// The parsed PartyInfoReciver is what the callback receives on success.
		DataInvokeUtil.getPartyInfo(WorksId, PartyType, LanmelorId, UserId, dataReciver, new PartyInfoReciver());

	}
}
