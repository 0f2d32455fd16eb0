/*
 * Loads a page of the banner news list from the CMS endpoint, first calling matchLBSCataglogId,
 * then passing the user's tag as the city id, their recommendation keywords, the current page
 * number and their user id.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.user.model.UserInfo;

public class CMSNewsListWidthBannerFragment extends NewsListWidthBannerFragment{
    @Override
    protected void getNewsListData() {
        matchLBSCataglogId();
        String substring = UserRecommend.getUserKeyWords(getActivity());
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        String lbsCityId = userInfo.getTag();

        dataInvoker.getCMSArticleListById(lbsCityId,substring, pageNum,userInfo.getUserid(), true);
    }
}
