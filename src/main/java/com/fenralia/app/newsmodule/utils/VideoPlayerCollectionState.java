/*
 * Checks and toggles whether a news video is in the user's collection, through CollectionUtils
 * with the current user id. When the user is not logged in, the fixed id "UserInfo" is written
 * into the UserInfo first, so every guest collection entry is stored under that one id. On each
 * click the listener deletes the item if it is already collected and adds it otherwise.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.view.View;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.user.model.UserInfo;

/**
 * 功能：用来判断视频是否处于收藏的状态
 * 以及收藏与取消收藏的实现方法
 */

public class VideoPlayerCollectionState {

    public static void  setCollectionState(final Context context,final ArticleItem articleItem,final VideoPlayer refrence) {

        UserInfo info = UserInfo.getUserInfo(context);

        if (!info.isLogin()) {

            info.setUserid("UserInfo");

        }

        //查询收藏的状态
        CollectionUtils.hadCollectionNewsItem(context,info.getUserid(),articleItem);
//收藏的点击的监听
       VideoPlayerCollectionListener mCollectionListener=new VideoPlayerCollectionListener();
       mCollectionListener.articleItem=articleItem;
       mCollectionListener.context=context;
       mCollectionListener.refrence=refrence;
    }

    //点击时切换该视频的收藏状态
    public static class VideoPlayerCollectionListener implements CollectionListener {
        ArticleItem articleItem;
        Context context;
        VideoPlayer refrence;
        @Override
        public void onClick(View v, int collectState, int type) {
            // A click does nothing unless all three fields are set.
            if(refrence == null || articleItem == null ||context ==null)
                return;
            UserInfo info = UserInfo.getUserInfo(context);
            if (!info.isLogin()) {
                info.setUserid("UserInfo");
            }
            // The state is looked up again on every click instead of using collectState, so the
            // toggle follows what CollectionUtils has stored.
            if (CollectionUtils.hadCollectionNewsItem(context,info.getUserid(),articleItem)){
                CollectionUtils.deleteCollectionNewsItem(context,info.getUserid(),articleItem);

            }else {
                CollectionUtils.addCollectionNewsItem(context,info.getUserid(),articleItem);

            }
        }

    }
}
